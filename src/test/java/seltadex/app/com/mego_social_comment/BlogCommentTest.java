/*
 * Exercises the blog comment fragment against the stub server. The helper open attaches the
 * fragment to a bare activity for one post and a given user id, then waits for the first request
 * and the list adapter. The first test posts a comment as one user and sees it from a second
 * activity as another user. It then deletes the comment with a long press and the confirm dialog,
 * which also removes the server row. The second test seeds another user's comment and checks that
 * the reader's long press on it is not handled.
 */
package seltadex.app.com.mego_social_comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.standin.server.Seed;
import com.standin.server.StubServer;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megouser.MegoUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import seltadex.app.com.mego_social_comment.fragment.CommentBlogFragment;
import seltadex.app.com.mego_social_comment.utility.SocialPrefernce;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlogCommentTest {

    /**
     * Runs before each test, ahead of the activities it builds; the first test expects the post to
     * start with no comments.
     */
    @Before
    public void server() {
        StubServer.start();
    }

    /**
     * Idles the main looper and sleeps 25 ms up to 200 times, about five seconds, until done
     * holds. It then idles once more so work posted by the last step runs too. It returns even if
     * done never holds, leaving the failure to the caller's assertion.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView open(AppCompatActivity activity, String user) throws Exception {
        // the account SDK is set up at the program's start
        MegoUser.getInstance(activity);
        new AuthorisedPreference(activity).setString("megobasekey", "https://api.example/");
        // SocialPrefernce holds the current user id, which decides whose comments count as the
        // user's own.
        SocialPrefernce.getInstance(activity).setString("userid", user);
        CommentBlogFragment fragment = new CommentBlogFragment();
        Bundle args = new Bundle();
        // The fragment reads the post, cube and userapplicable flag from its arguments. Every call
        // of open uses the same post, so both activities see the same comments.
        args.putString("postid", "blog-7");
        args.putString("cubeid", "cube-1");
        args.putBoolean("userapplicable", true);
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, so its view exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.comment_list);
        // Waits until the server has logged a request and the list has an adapter.
        waitFor(() -> StubServer.get().log.size() > 0 && list.getAdapter() != null);
        // The short sleep and idle let a response that arrives just after the adapter was set
        // reach the list before counting.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void aCommentIsPostedListedForAnotherReaderAndDeleted() throws Exception {
        AppCompatActivity writer = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final RecyclerView list = open(writer, "ana@example.com");
        assertEquals(0, list.getAdapter().getItemCount());

        EditText box = writer.findViewById(R.id.comment);
        assertEquals("Write a comment", box.getHint().toString());
        box.setText("Great read today");
        TextView post = writer.findViewById(R.id.post);
        assertEquals("Post", post.getText().toString());
        post.performClick();
        // Posting returns before the server answers, so the test waits for the list to show the
        // comment.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());

        // A second activity reads the same server, standing for another user's phone.
        AppCompatActivity reader = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final RecyclerView readerList = open(reader, "ben@example.com");
        waitFor(() -> readerList.getAdapter().getItemCount() == 1);
        assertEquals(1, readerList.getAdapter().getItemCount());
        // The rows exist only after measure and layout, so getChildAt(0) needs these calls.
        readerList.measure(0, 0);
        readerList.layout(0, 0, 1000, 2000);
        TextView text = (TextView) readerList.getChildAt(0).findViewById(R.id.comment_text);
        assertEquals("Great read today", text.getText().toString());

        // back on the writer's phone: she deletes it with a long press
        SocialPrefernce.getInstance(writer).setString("userid", "ana@example.com");
        // The writer's id is stored again above because open for the reader wrote the reader's id.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // True means the long press was handled for the author's own comment, and it opens the
        // confirm dialog.
        assertTrue(list.getChildAt(0).performLongClick());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
        // The server row is gone too, not just the list item.
        assertEquals(0, StubServer.get().store.all("blogComments", "postid", "blog-7").size());
    }

    @Test
    public void aReaderIsOfferedNoDeleteOfAnotherReadersComment() throws Exception {
        // One comment on the same post, written by a different user id from the reader's.
        Seed.insert("blogComments", "commentId", "9", "postid", "blog-7", "userid", "ana@example.com", "comment", "R3JlYXQgcmVhZA==");
        AppCompatActivity reader = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final RecyclerView list = open(reader, "ben@example.com");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // False means no long-click handler took the press, so the reader is offered no delete.
        assertFalse(list.getChildAt(0).performLongClick());
    }
}
