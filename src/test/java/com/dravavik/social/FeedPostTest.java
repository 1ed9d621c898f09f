/*
 * Robolectric tests of posting to the community feed and reading it back. A post by one user shows
 * in another user's feed and opens its detail page, and comments are counted on that page. The
 * cached feed stays usable offline, and a repeated notification for an open post keeps the post
 * shown. Each test starts the stub server with Ana and Ben seeded and hosts feeds through
 * openFeed. waitFor, shared with FeedLikeCommentTest, is the polling helper every asynchronous
 * step relies on.
 */
package com.dravavik.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.userlogin.UserDetailEntity;
import com.google.gson.Gson;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.standin.server.Seed;
import com.standin.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class FeedPostTest {
    private Application app;

    /**
     * Seeds two users and no posts; tests that need a post seed it themselves.
     */
    @Before
    public void setUp() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        Seed.user("ana@example.com", "secret1", "Ana", "Roy");
        Seed.user("ben@example.com", "secret1", "Ben", "Das");
        new AppSharedData(app).setisMegoUserSync(true);
    }

    /**
     * Calls done up to 200 times, idling the main looper and sleeping 50 ms between calls, so
     * after about ten seconds it gives up without failing, and callers assert afterwards. The last
     * idle runs tasks posted as the condition became true, so the views reflect it. An exception
     * thrown by done reaches the test.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the signed-in email before creating the fragment, and commitNow attaches it at once so
     * initView finds its views. Each call builds a new host and a new fragment.
     */
    private ForumDetailRecycler openFeed(String email) {
        UserDetailEntity.getInstance(app).setEmail(email, "test");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ForumDetailRecycler feed = new ForumDetailRecycler();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        feed.initView();   // as the home page does when its tab is shown
        return feed;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // texts measured as drawn
    public void aPostAppearsInAnotherReadersFeed() throws Exception {
        UserDetailEntity.getInstance(app).setName("Ana");
        ForumDetailRecycler mine = openFeed("ana@example.com");
        final View profileLink = mine.getView().findViewById(R.id.view_profile_id);
        // A nonzero height means the layout pass has run before the sizes are compared.
        waitFor(() -> profileLink.getHeight() > 0);
        assertTrue(profileLink.getHeight() > 0 && mine.getView().findViewById(R.id.new_commentlayout).getHeight() > 0);   // the user can see and tap them
        assertTrue(((TextView) profileLink).getLayout().getHeight() <= profileLink.getHeight());   // "View profile" is not cut
        mine.getView().findViewById(R.id.new_commentlayout).performClick();
        Intent write = shadowOf(mine.getActivity()).getNextStartedActivity();
        final ActivityController<PostForum> post = Robolectric.buildActivity(PostForum.class, write).setup();
        ((EditText) post.get().findViewById(R.id.et_chal_comment)).setText("A long walk by the river this morning");
        // onPremiumClick is called directly to submit the post; the wait after it ends when
        // PostForum finishes.
        post.get().onPremiumClick();
        waitFor(() -> post.get().isFinishing());
        assertTrue(post.get().isFinishing());

        // A second feed, signed in as Ben, must fetch Ana's post from the server with her email as
        // its author.
        final ForumDetailRecycler feed = openFeed("ben@example.com");
        waitFor(() -> feed.adapter.getItemCount() == 1);
        assertEquals(1, feed.adapter.getItemCount());
        assertEquals("A long walk by the river this morning", feed.forumDetailList.get(0).getDescription());
        assertEquals("ana@example.com", feed.forumDetailList.get(0).getEmail());

        shadowOf(Looper.getMainLooper()).idle();
        // The idle lets the RecyclerView lay out its row before the view holder at position 0 is
        // looked up.
        feed.lv_forumList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ln_mainLayout).performClick();   // the post opens its detail
        Intent detail = shadowOf(feed.getActivity()).getNextStartedActivity();
        ForumDetailPage page = Robolectric.buildActivity(ForumDetailPage.class, detail).setup().get();
        assertTrue(((TextView) page.findViewById(R.id.webView_detail)).getText().toString().contains("A long walk by the river this morning"));
    }

    @Test
    public void aCommentMadeFromThePostsPageIsCountedThere() throws Exception {
        Seed.post("ana@example.com", "", "A long walk by the river");
        UserDetailEntity.getInstance(app).setName("Ben");
        final ForumDetailRecycler feed = openFeed("ben@example.com");
        waitFor(() -> feed.adapter.getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        feed.lv_forumList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ln_mainLayout).performClick();
        ForumDetailPage page = Robolectric.buildActivity(ForumDetailPage.class, shadowOf(feed.getActivity()).getNextStartedActivity()).setup().get();

        page.findViewById(R.id.ln_postComment).performClick();
        // The comment screen is started for a result from the detail page, so its result goes back
        // to the page, not to the feed.
        ShadowActivity.IntentForResult open = shadowOf(page).getNextStartedActivityForResult();
        final CommentOnForum comments = Robolectric.buildActivity(CommentOnForum.class, open.intent).setup().get();
        ((EditText) comments.findViewById(R.id.et_commentoncomment)).setText("Lovely place");
        comments.findViewById(R.id.tv_comment_send).performClick();
        waitFor(() -> comments.commentList.size() == 1);
        comments.onBackPressed();
        shadowOf(page).receiveResult(open.intent, shadowOf(comments).getResultCode(), shadowOf(comments).getResultIntent());
        assertEquals("1 Comment", ((TextView) page.findViewById(R.id.tv_comment_comment1)).getText().toString().replaceAll("\\s+", " "));
    }

    @Test
    public void aPostAddedOfflineKeepsTheCachedFeed() throws Exception {
        Seed.post("ana@example.com", "", "A long walk by the river");
        Seed.post("ana@example.com", "", "Morning run in the park");
        final ForumDetailRecycler online = openFeed("ben@example.com");
        // Waiting for both posts also lets the feed write them to the communityPosts cache that is
        // checked next.
        waitFor(() -> online.adapter.getItemCount() == 2);   // the feed is cached as it comes
        assertEquals(2, new AppSharedData(app).communityPosts().size());

        // With no active network the ConnectivityManager reports the phone as offline, so the next
        // feed must come from the cache.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ForumDetailRecycler feed = openFeed("ben@example.com");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, feed.adapter.getItemCount());   // the cached posts show offline
        // The Gson round trip turns the cached entry into a separate CommunityForumEntityNew; the
        // new feedId and Ben's email make it a distinct post.
        CommunityForumEntityNew mine = new Gson().fromJson(new Gson().toJson(new AppSharedData(app).communityPosts().get(0)), CommunityForumEntityNew.class);
        mine.setFeedId(9001);
        mine.setEmail("ben@example.com");
        // Delivers the post as JSON under "Object" with request code 200, as the post screen's
        // result would be; both the adapter and the cache must then grow from 2 to 3 while
        // offline.
        feed.onActivityResult(200, Activity.RESULT_OK, new Intent().putExtra("Object", new Gson().toJson(mine)));   // the new post comes back from its screen

        assertEquals(3, feed.adapter.getItemCount());
        assertEquals(3, new AppSharedData(app).communityPosts().size());
    }

    @Test
    public void aNewNotificationForTheOpenPostKeepsThePostShown() throws Exception {
        Object river = Seed.post("ana@example.com", "", "A long walk by the river").get("feedId");
        UserDetailEntity.getInstance(app).setEmail("ben@example.com", "test");
        // The extras mark the page as opened from a notification about the seeded post, with
        // module "PostLike" and the feed id passed as a string.
        Intent notification = new Intent(app, ForumDetailPage.class).putExtra("notificationAPN", true)
                .putExtra("from", "notificationAPN").putExtra("feedID", String.valueOf(river)).putExtra("module", "PostLike");
        final ActivityController<ForumDetailPage> page = Robolectric.buildActivity(ForumDetailPage.class, notification).setup();
        waitFor(() -> ((TextView) page.get().findViewById(R.id.webView_detail)).getText().toString().contains("river"));

        // newIntent delivers the same intent to the running page, and the wait then checks the
        // post's text is still shown once it is handled.
        page.newIntent(notification);   // another notification about the post, while its page is open
        waitFor(() -> ((TextView) page.get().findViewById(R.id.webView_detail)).getText().toString().contains("river"));
        assertTrue(((TextView) page.get().findViewById(R.id.webView_detail)).getText().toString().contains("A long walk by the river"));
    }
}
