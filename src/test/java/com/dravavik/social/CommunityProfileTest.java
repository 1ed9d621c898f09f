/*
 * Exercises the community screens against the stub server: a member's profile and its tabs, forum
 * pages, full-screen pictures, comment likes, challenges and the leaderboard. setUp seeds two
 * users and signs in Ben, so Ana's pages are seen as another member's. openFeed attaches a
 * ForumDetailRecycler to a plain AppCompatActivity and waits for its single post. openAnasProfile
 * builds on openFeed by tapping the poster's name and building ProfileActivity from the intent
 * that tap started. The host field, assigned by these helpers and by some tests, is where started
 * intents are read. The static ProfileActivity.name is reset after each test.
 */
package com.dravavik.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravavik.Utility;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.challengesnew.ChallengeIndividualDetailNew;
import com.dravavik.challengesnew.ChallengesOwnFragment;
import com.dravavik.challengesnew.ChallengesViewPagerFragment;
import com.dravavik.challengesnew.RulesActvity;
import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.melnonor.LedearboardActivityNew;
import com.syrofen.megoauth.AuthorisedPreference;
import com.standin.server.Seed;
import com.standin.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CommunityProfileTest {
    private Application app;
    /**
     * The activity whose started intents the tests read; helpers and some tests replace it.
     */
    private AppCompatActivity host;

    @Before
    public void setUp() {
        // The server starts before the users are seeded into it.
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        Seed.user("ana@example.com", "secret1", "Ana", "Roy");
        Seed.user("ben@example.com", "secret1", "Ben", "Das");
        new AppSharedData(app).setisMegoUserSync(true);
        // Ben is the signed-in user throughout, with Ana as the other member.
        UserDetailEntity.getInstance(app).setEmail("ben@example.com", "test");
        UserDetailEntity.getInstance(app).setName("Ben");
    }

    @After
    public void tearDown() {
        // A static survives between tests in the same JVM, so it is cleared to keep one test's
        // profile from leaking into the next.
        ProfileActivity.name = null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Ben's feed, opened as the home page does, once it shows its one post. */
    private ForumDetailRecycler openFeed() throws Exception {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final ForumDetailRecycler feed = new ForumDetailRecycler();
        // commitNow attaches the fragment at once, so its view exists before initView runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        feed.initView();
        // The caller expects exactly one post, so the wait is for a count of one.
        FeedPostTest.waitFor(() -> feed.adapter.getItemCount() == 1);
        return feed;
    }

    /** Ben opens the feed and taps the name on Ana's post, as a reader does. */
    private ProfileActivity openAnasProfile() throws Exception {
        Seed.post("ana@example.com", "", "A long walk by the river");
        ForumDetailRecycler feed = openFeed();
        // Position 0 holds Ana's post; the tap on its commenter name starts the profile screen
        // from the host.
        feed.lv_forumList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_commenter_name).performClick();
        return Robolectric.buildActivity(ProfileActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static View tab(Class<? extends Fragment> type) {
        // Searches the child fragments of the profile's pager for the first instance of the
        // requested type. If no tab matches, it throws an AssertionError naming the type.
        for (Fragment f : ForumDetialPagerFragment.getInstance().getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName() + " tab");
    }

    @Test
    public void aMembersProfileShowsTheirDetailsAndPosts() throws Exception {
        Seed.coins("ana@example.com", 40, "Walks");
        // The profile is expected to have no support action bar.
        assertNull(openAnasProfile().getSupportActionBar());   // its own title row is the only bar
        final View general = tab(UserGeneralInfo.class);
        // Waits until the post count reads 1, so that the profile has loaded before its name and
        // credits are checked.
        FeedPostTest.waitFor(() -> text(general, R.id.txt_totalpost).equals("1"));
        assertEquals("Ana Roy", text(general, R.id.txt_name));
        assertEquals("1", text(general, R.id.txt_totalpost));
        // Matches the 40 coins seeded for Ana above.
        assertEquals("40", text(general, R.id.txt_credit));

        final ListView posts = tab(ForumDetail.class).findViewById(R.id.lv_forumList);
        FeedPostTest.waitFor(() -> posts.getAdapter().getCount() == 1);
        // getView is called straight on the adapter, which builds the row without needing the list
        // to lay it out.
        View row = posts.getAdapter().getView(0, null, posts);
        assertEquals("A long walk by the river", text(row, R.id.tv_comment_mesz));
    }

    /** The request for posts that a forum page sent to the server, once it is sent. */
    private static String forumPostRequest() throws Exception {
        // Waits until any getForumPost call is logged, then joins every such call, one per line,
        // so an assertion sees all of them.
        FeedPostTest.waitFor(() -> StubServer.get().log.toString().contains("getForumPost"));
        String asked = "";
        for (String call : StubServer.get().log) if (call.contains("getForumPost")) asked += call + "\n";
        return asked;
    }

    @Test
    public void aForumsPageShowsThatForumsPosts() throws Exception {
        Seed.post("ana@example.com", "", "Any walk");
        // Only this post carries forumId 5; the forum page is expected to list it and leave out
        // the other.
        Seed.post("ana@example.com", "", "Trail run at six").put("forumId", 5L);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ForumDetail forum = new ForumDetail();
        Bundle args = new Bundle();
        args.putString("from", "forum");   // as CommunityMainNew opens a forum's page
        args.putLong("forumid", 5);
        args.putString("type", "Running");
        forum.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, forum).commitNow();
        final ListView posts = forum.getView().findViewById(R.id.lv_forumList);
        FeedPostTest.waitFor(() -> posts.getAdapter().getCount() == 1);
        assertEquals("Trail run at six", text(posts.getAdapter().getView(0, null, posts), R.id.tv_comment_mesz));
    }

    /** A forum's own screen, opened with its id and type, its forum list already cached. */
    private CommunityMainNew openForumScreen() {
        // An empty JSON object is cached as the forum list, so the screen has data at creation.
        new CacheSharedData(app).setCommunityForum("{}");
        return Robolectric.buildActivity(CommunityMainNew.class, new Intent(app, CommunityMainNew.class)
                .putExtra("forumid", 5L).putExtra("type", "Running")).setup().get();
    }

    @Test
    public void aForumsScreenShowsItsForumsTab() {
        // The first child of the tab layout holds the tab views; exactly one is expected, titled
        // with the type passed in.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) openForumScreen().findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(1, tabs.getChildCount());
        assertEquals("Running", ((TextView) tabs.getChildAt(0)).getText().toString());
    }

    @Test
    public void aForumsScreenStillOpensANewPostAfterLowMemory() {
        CommunityMainNew forum = openForumScreen();
        // Low memory is signalled before the tap; the new-post button must still start PostForum.
        forum.onLowMemory();   // the system runs low on memory while the screen is shown
        forum.findViewById(R.id.new_commentlayout).performClick();
        assertEquals(PostForum.class.getName(), shadowOf(forum).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aForumOpenedInTheProfilePagesAsksForThatForumsPosts() throws Exception {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ForumDetialPagerFragment pages = new ForumDetialPagerFragment();
        Bundle args = new Bundle();
        args.putString("from", "forum");
        args.putLong("forumid", 5);
        args.putString("type", "Running");
        pages.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pages).commitNow();
        String asked = forumPostRequest();
        // The request is expected to carry forumId as the string "5" alongside the type.
        assertTrue(asked, asked.contains("\"forumId\":\"5\"") && asked.contains("\"type\":\"Running\""));
    }

    @Test
    public void aPostsPictureOpensFullScreen() throws Exception {
        // A 40 by 30 bitmap is stored as PNG. Its size later proves that the full-screen view
        // shows this picture and not some other drawable.
        Bitmap green = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        green.compress(Bitmap.CompressFormat.PNG, 100, png);
        Map<String, Object> file = Seed.insert("files", "data", png.toByteArray(), "type", "image/png");
        // The post's image URL points at the stored file's id, so loading the picture goes through
        // the stub server.
        Seed.post("ana@example.com", "", "The river at dawn").put("image", "https://api.example/api/v3.0/file?id=" + file.get("id"));
        ForumDetailRecycler feed = openFeed();
        ImageView picture = feed.lv_forumList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_comment_pic);
        // Tries up to 100 rounds, each advancing the main looper 100 ms and sleeping 20 ms, until
        // the picture has a drawable.
        for (int i = 0; i < 100 && picture.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // Picasso delivers its batch after a delay
            Thread.sleep(20);
        }
        picture.performClick();

        FullImage full = Robolectric.buildActivity(FullImage.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ViewGroup zoom = (ViewGroup) ((ViewGroup) full.findViewById(R.id.rl_mainContainer)).getChildAt(0);
        Drawable shown = ((ImageView) zoom.getChildAt(0)).getDrawable();
        // A width of 40 and a height of 30 match the seeded bitmap.
        assertEquals(40, shown.getIntrinsicWidth());
        assertEquals(30, shown.getIntrinsicHeight());
        full.findViewById(R.id.iv_cancel).performClick();
        // The cancel button is expected to finish the screen.
        assertTrue(full.isFinishing());
    }

    @Test
    public void aCommentsLikeCountListsWhoLikedIt() throws Exception {
        Map<String, Object> post = Seed.post("ana@example.com", "", "A long walk by the river");
        // Comment 77 belongs to the seeded post; feedId is stored as a string.
        Seed.insert("comments", "commentId", 77L, "feedId", String.valueOf(post.get("feedId")), "commenterEmail", "ana@example.com",
                "commentMesz", "Lovely place", "image", "", "commentDate", 0L);
        // One like on comment 77, given by Ben, so the count reads "1 Like" and the likers list
        // holds his full name.
        Seed.insert("likes", "type", "comment", "id", "77", "email", "ben@example.com");
        ForumDetailRecycler feed = openFeed();
        feed.lv_forumList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ln_postComment).performClick();
        // The comment screen is started for a result, so its intent is taken from the
        // started-for-result queue.
        final CommentOnForum comments = Robolectric.buildActivity(CommentOnForum.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        FeedPostTest.waitFor(() -> comments.commentList.size() == 1);
        ListView list = comments.findViewById(R.id.lv_commentsoncomment);
        TextView count = list.getAdapter().getView(0, null, list).findViewById(R.id.iv_likeCountnumber);
        assertEquals("1 Like", count.getText().toString());
        count.performClick();

        CommentListDetail likers = Robolectric.buildActivity(CommentListDetail.class, shadowOf(comments).getNextStartedActivity()).setup().get();
        final ListView names = likers.findViewById(R.id.listView);
        FeedPostTest.waitFor(() -> names.getAdapter().getCount() == 1);
        assertEquals(1, names.getAdapter().getCount());
        // The name is the seeded first and last name of the liker.
        assertEquals("Ben Das", text(names.getAdapter().getView(0, null, names), R.id.tv_name));
    }

    @Test
    public void theChallengesTabListsTheMembersChallenges() throws Exception {
        // The seeded numbers appear in the app's texts: 100 as "Win 100", and 70000 and 7 as
        // "Reach 70000 steps in 7 days." in the rules test below.
        Map<String, Object> c = Seed.challenge("Ten thousand a day", "steps", 0, 100, 70000, 7);
        Seed.insert("joins", "email", "ana@example.com", "challengeId", String.valueOf(c.get("challengeId")), "status", "Active", "joined", 0L);
        // A second challenge that Ana has not joined must not appear, so the list must hold
        // exactly one entry.
        Seed.challenge("Marathon month", "distance", 0, 300, 42, 30);   // not joined by Ana
        openAnasProfile();
        // Page 2 is the page whose fragment is ForumOwnChallenge.
        ForumDetialPagerFragment.getInstance().viewPager.setCurrentItem(2);
        final RecyclerView list = tab(ForumOwnChallenge.class).findViewById(R.id.rvChallenges);
        FeedPostTest.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ten thousand a day", text(row, R.id.tvChallengeTitle));
        // The status and the 7 days left are joined by a bare comma.
        assertEquals("Active,7 days to go", text(row, R.id.tv_challenge_status));
    }

    @Test
    public void aJoinedChallengesRulesShowTheServersText() throws Exception {
        Map<String, Object> c = Seed.challenge("Ten thousand a day", "steps", 0, 100, 70000, 7);
        // This time Ben joins, since he is the signed-in user whose own challenges are listed.
        Seed.insert("joins", "email", "ben@example.com", "challengeId", String.valueOf(c.get("challengeId")), "status", "Active", "joined", 0L);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ChallengesViewPagerFragment challenges = new ChallengesViewPagerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, challenges).commitNow();
        challenges.setChallengeData();   // as the home page does when its tab is shown
        shadowOf(Looper.getMainLooper()).idle();
        // Page 1 holds the user's own challenges.
        challenges.viewPager.setCurrentItem(1);   // the user's own challenges
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView found = null;
        // found stays null when no ChallengesOwnFragment is attached, and the wait below then
        // fails.
        for (Fragment f : challenges.getChildFragmentManager().getFragments()) {
            if (f instanceof ChallengesOwnFragment) found = f.getView().findViewById(R.id.rvChallenges);
        }
        // A final copy lets the lambda capture the list.
        final RecyclerView own = found;
        FeedPostTest.waitFor(() -> own.getAdapter().getItemCount() == 1);
        own.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cvChallenge).performClick();

        final ChallengeIndividualDetailNew detail = Robolectric.buildActivity(ChallengeIndividualDetailNew.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits for "Win 100" as a sign that the detail screen has loaded the challenge from the
        // server.
        FeedPostTest.waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tvDaysLeft).contains("Win 100"));
        detail.findViewById(R.id.tvRules).performClick();
        RulesActvity rules = Robolectric.buildActivity(RulesActvity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // The text is trimmed, so surrounding whitespace does not affect the match.
        assertEquals("Reach 70000 steps in 7 days.", text(rules.getWindow().getDecorView(), R.id.tvRules).trim());
    }

    @Test
    public void theNewLeaderboardListsTheServersRanking() throws Exception {
        // With coins of 80 for Ana, 30 for Ben and 10 for Cy, the ranking is Ana, Ben, Cy, and
        // Ben, the signed-in user, is second with 30.
        Seed.coins("ana@example.com", 80, "Walks");
        Seed.coins("ben@example.com", 30, "Walks");
        Seed.user("cy@example.com", "secret1", "Cy", "Lee");
        Seed.coins("cy@example.com", 10, "Walks");
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The base key is stored before the leaderboard opens, so its requests reach the stub
        // server.
        new AuthorisedPreference(host).setString("megobasekey", "https://api.example/");   // as the authorisation stores it
        Utility.openLederboardpopup(host, "NA", "Ana Roy", "May", "80", "1");   // the side menu's winner-of-the-month prompt, as MainWristActivity opens it
        shadowOf(Looper.getMainLooper()).idle();
        // A non-zero height means the button was laid out on screen, not just present.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.checknow).getHeight() > 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.checknow).performClick();
        final LedearboardActivityNew board = Robolectric.buildActivity(LedearboardActivityNew.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The board's first fragment is the one checked for the top three.
        final View month = board.getSupportFragmentManager().getFragments().get(0).getView();
        // Waits until the first place's name has been filled in.
        FeedPostTest.waitFor(() -> text(month, R.id.txt_first_name).length() > 0);
        assertEquals("Ana", text(month, R.id.txt_first_name));
        assertEquals("80 Credits", text(month, R.id.txt_first_credits));
        assertEquals("Ben", text(month, R.id.txt_second_name));
        assertEquals("Cy", text(month, R.id.txt_third_name));

        board.findViewById(R.id.info_img).performClick();   // the user's own place
        Dialog mine = ShadowDialog.getLatestDialog();
        // Ben's own row shows rank 2 and 30 credits, matching the seeded coins.
        assertEquals("Rank 2", text(mine.getWindow().getDecorView(), R.id.rank));
        assertEquals("Credits 30", text(mine.getWindow().getDecorView(), R.id.credits));
    }
}
