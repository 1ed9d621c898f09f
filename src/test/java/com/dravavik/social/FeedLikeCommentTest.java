/*
 * Robolectric tests of the community feed's like, liker list and comment flows, run against a stub
 * server seeded with two users and one post by Ana while Ben is signed in. Each next screen is
 * built by hand from the intent the previous one started. Results are handed back with
 * receiveResult, because Robolectric does not pass results between activities built separately.
 * Waits go through FeedPostTest.waitFor, and the asserts check both what the views show and the
 * rows the stub server stores.
 */
package com.dravavik.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.standin.server.Seed;
import com.standin.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FeedLikeCommentTest {
    private Application app;
    /**
     * The feed fragment under test, attached in setUp to a bare AppCompatActivity host; its
     * adapter, lv_forumList and getActivity() are what the tests read.
     */
    private ForumDetailRecycler feed;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        Seed.user("ana@example.com", "secret1", "Ana", "Roy");
        Seed.user("ben@example.com", "secret1", "Ben", "Das");
        Seed.post("ana@example.com", "", "A long walk by the river");
        new AppSharedData(app).setisMegoUserSync(true);
        UserDetailEntity.getInstance(app).setEmail("ben@example.com", "test");
        UserDetailEntity.getInstance(app).setName("Ben");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        feed = new ForumDetailRecycler();
        // commitNow attaches the fragment synchronously, so its view exists before initView is
        // called on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        feed.initView();
        // Setup ends only once the seeded post has loaded, so each test starts with one row at
        // position 0.
        FeedPostTest.waitFor(() -> feed.adapter.getItemCount() == 1);
    }

    /**
     * Idles the main looper, then looks the view holder up afresh on each call, so callers see the
     * row as last bound. RecyclerView returns null for a position that is not laid out, and this
     * call then throws.
     */
    private View row() {
        shadowOf(Looper.getMainLooper()).idle();
        return feed.lv_forumList.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * Counts the like rows the stub server holds, returned as a string so it compares directly
     * with "1" and "0".
     */
    private static String likes() {
        return String.valueOf(Seed.rows("likes").size());
    }

    @Test
    public void aLikeCountsShowsTheLikerAndIsTakenBack() throws Exception {
        assertTrue(row().findViewById(R.id.ln_postLike).getHeight() > 0);   // a control the user can see and tap
        row().findViewById(R.id.ln_postLike).performClick();
        FeedPostTest.waitFor(() -> "1 Like".contentEquals(((TextView) row().findViewById(R.id.tv_comment_likes_counter)).getText()));
        assertEquals("1 Like", ((TextView) row().findViewById(R.id.tv_comment_likes_counter)).getText().toString());
        assertEquals("1", likes());

        row().findViewById(R.id.tv_comment_likes_counter).performClick();
        // Tapping the counter starts the liker list; that intent is taken from the host's shadow
        // and used to build LikeList.
        Intent who = shadowOf(feed.getActivity()).getNextStartedActivity();
        final LikeList list = Robolectric.buildActivity(LikeList.class, who).setup().get();
        final ListView names = list.findViewById(R.id.listView);
        FeedPostTest.waitFor(() -> names.getAdapter().getCount() == 1);
        // A null convertView makes the adapter inflate a fresh row for position 0; the expected
        // name joins the first and last names given to Seed.user.
        View liker = names.getAdapter().getView(0, null, names);
        assertEquals("Ben Das", ((TextView) liker.findViewById(R.id.tv_name)).getText().toString());

        row().findViewById(R.id.ln_postLike).performClick();   // unlike
        FeedPostTest.waitFor(() -> row().findViewById(R.id.tv_comment_likes_counter).getVisibility() == View.GONE);
        assertEquals(View.GONE, row().findViewById(R.id.tv_comment_likes_counter).getVisibility());
        assertEquals("0", likes());
    }

    @Test
    public void aCommentCountsAndCanBeEditedAndDeleted() throws Exception {
        row().findViewById(R.id.ln_postComment).performClick();
        // The comment screen is opened for a result, and this intent is kept so the same screen
        // can be reopened for the delete step.
        ShadowActivity.IntentForResult open = shadowOf(feed.getActivity()).getNextStartedActivityForResult();
        final ActivityController<CommentOnForum> screen = Robolectric.buildActivity(CommentOnForum.class, open.intent).setup();
        final CommentOnForum comments = screen.get();
        ((EditText) comments.findViewById(R.id.et_commentoncomment)).setText("Lovely place");
        comments.findViewById(R.id.tv_comment_send).performClick();
        FeedPostTest.waitFor(() -> comments.commentList.size() == 1);
        assertEquals("Lovely place", Seed.rows("comments").get(0).get("commentMesz"));

        // edit through the comment's menu
        answerMenu(comments, R.id.rl_favorite);
        ShadowActivity.IntentForResult edit = shadowOf(comments).getNextStartedActivityForResult();
        final CommunityCommentEdit editor = Robolectric.buildActivity(CommunityCommentEdit.class, edit.intent).setup().get();
        ((EditText) editor.findViewById(R.id.et_comment)).setText("Lovely place, went again");
        editor.findViewById(R.id.txtDone).performClick();
        FeedPostTest.waitFor(editor::isFinishing);
        // The editor's result code and intent are handed to the comment screen by hand, which is
        // how the edited text reaches commentList.
        shadowOf(comments).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("Lovely place, went again", comments.commentList.get(0).getCommentMesz());
        assertEquals("Lovely place, went again", Seed.rows("comments").get(0).get("commentMesz"));

        // back on the feed the post counts its comment
        comments.onBackPressed();
        // The feed's activity gets the comment screen's result, after which the post's row must
        // count one comment.
        shadowOf(feed.getActivity()).receiveResult(open.intent, shadowOf(comments).getResultCode(), shadowOf(comments).getResultIntent());
        // Runs of whitespace collapse to one space, so a count split across lines, such as
        // "1\nComment", still matches.
        assertEquals("1 Comment", ((TextView) row().findViewById(R.id.tv_comment_comment1)).getText().toString().replaceAll("\\s+", " "));

        // delete through the menu's second choice
        final ActivityController<CommentOnForum> again = Robolectric.buildActivity(CommentOnForum.class, open.intent).setup();
        // A fresh screen built from the kept intent loads its comments from the server, so this
        // wait also shows the edited comment was stored.
        FeedPostTest.waitFor(() -> again.get().commentList.size() == 1);
        answerMenu(again.get(), R.id.rl_share);
        FeedPostTest.waitFor(() -> again.get().commentList.isEmpty());
        assertEquals(0, again.get().commentList.size());
        assertEquals(0, Seed.rows("comments").size());
    }

    @Test
    public void aLikerWithoutAPictureDoesNotKeepTheRowsLastPicture() throws Exception {
        // A 40 by 30 bitmap is stored as a PNG file row, and Ana's user row points its profilepic
        // at that file's id, so of the two likers only Ana has a picture.
        Bitmap green = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        green.compress(Bitmap.CompressFormat.PNG, 100, png);
        Map<String, Object> file = Seed.insert("files", "data", png.toByteArray(), "type", "image/png");
        for (Map<String, Object> u : Seed.rows("users")) {
            if ("ana@example.com".equals(u.get("email"))) u.put("profilepic", "https://api.example/api/v3.0/file?id=" + file.get("id"));
        }
        Object feedId = Seed.post("ana@example.com", "", "The river at dawn").get("feedId");
        Seed.insert("likes", "type", "feed", "id", String.valueOf(feedId), "email", "ana@example.com");
        Seed.insert("likes", "type", "feed", "id", String.valueOf(feedId), "email", "ben@example.com");   // Ben has no picture
        LikeList list = Robolectric.buildActivity(LikeList.class,
                new Intent(app, LikeList.class).putExtra("id", Long.parseLong(String.valueOf(feedId)))).setup().get();
        final ListView names = list.findViewById(R.id.listView);
        // Waiting on the child count rather than the adapter count makes sure both rows are laid
        // out as views before row 0 is taken.
        FeedPostTest.waitFor(() -> names.getChildCount() == 2);
        View row = names.getChildAt(0);
        ImageView picture = row.findViewById(R.id.circular_image);
        // Polls up to 100 times, advancing the main looper's clock by 100 ms each round, until
        // Picasso has put its own drawable on the picture, which marks Ana's image as loaded.
        for (int i = 0; i < 100 && !picture.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // Picasso delivers its batch after a delay
            Thread.sleep(20);
        }
        Drawable anas = picture.getDrawable();

        // Passing the existing row as convertView makes the adapter rebind it for position 1, as a
        // recycled row would be; its drawable must then differ from Ana's.
        names.getAdapter().getView(1, row, names);   // the row scrolled to Ben
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Ben Das", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertNotSame(anas, picture.getDrawable());
    }

    /** Opens the comment's menu and answers it with one of its two choices. */
    private static void answerMenu(CommentOnForum comments, int choice) {
        // Taps the edit option on the first comment, builds the HealthyTipsPrompt this starts,
        // taps the given choice and hands the prompt's result back. In the tests, rl_favorite
        // leads to editing and rl_share to deleting.
        ListView list = comments.findViewById(R.id.lv_commentsoncomment);
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_editOption).performClick();
        ShadowActivity.IntentForResult menu = shadowOf(comments).getNextStartedActivityForResult();
        Activity prompt = Robolectric.buildActivity(HealthyTipsPrompt.class, menu.intent).setup().get();
        prompt.findViewById(choice).performClick();
        shadowOf(comments).receiveResult(menu.intent, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());
    }
}
