package com.example.mevoblogs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.standin.server.Seed;
import com.syrofen.megoauth.AuthorisedPreference;
import com.standin.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BlogListDetailTest {

    @Before
    public void forgetTheBlogClientOfAnEarlierTest() {
        // the blog client keeps the first application it saw; each test has its own
        com.fenririx.app.megoblogs.BlogServiceHandler.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).clearblogContext();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theServersBlogsAreListedAndOneOpens() throws Exception {
        StubServer.start();
        Seed.blog("Fitness", "Walk before breakfast", "Mira", "<p>Ten minutes is enough.</p>");
        Seed.blog("Food", "Greens every day", "Omar", "<p>Half the plate.</p>");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // the base URL the authorisation hands out at the program's start
        new AuthorisedPreference(home).setString("megobasekey", "https://api.example/");
        new MevoBlogManager(home).callMevoBlogListActivity("all", "NA", "NA", "NA", "Blogs");
        MevoBlogListActivity listScreen = Robolectric.buildActivity(MevoBlogListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final RecyclerView list = listScreen.findViewById(R.id.blog_list_community);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals(2, list.getAdapter().getItemCount());

        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.getChildAt(0).findViewById(R.id.rootLl).performClick();
        Intent open = shadowOf(listScreen).getNextStartedActivity();
        assertEquals(MevoBlogDescriptionActivity.class.getName(), open.getComponent().getClassName());
        String title = ((com.fenririx.app.bean.incoming.Blogs) open.getSerializableExtra("blog_list_key")).blogTitle;
        assertEquals(true, title.equals("Walk before breakfast") || title.equals("Greens every day"));
    }
}
