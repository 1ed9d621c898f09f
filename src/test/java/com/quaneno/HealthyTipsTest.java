/*
 * Checks the tips screens against seeded server tables. It covers the tip categories screen
 * filtered by type, the tips of a tapped category, and the Tips tab of the favourites screen,
 * which lists only the signed-in user's tips and opens a share prompt. Each screen is built from
 * the intent the previous one queued. shown waits for the tips list to fill and lays it out so its
 * rows exist. The user entity is set to null after each test.
 */
package com.quaneno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravavik.newsocial.CustomDialogMeassageWait;
import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.standin.server.Seed;
import com.standin.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HealthyTipsTest {

    @After
    public void signOut() {
        UserDetailEntity.setUserDetailEntity(null);
    }

    /**
     * Polls for up to 200 rounds of 50 ms until the adapter exists and holds at least one item. It
     * then measures and lays out the list at 1080 by 1200 so its child rows are created. A list
     * still empty after the last round falls through to the caller's assertions.
     */
    private RecyclerView shown(Activity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.rv_tips);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        return list;
    }

    @Test
    public void theFoodTipCategoriesComeFromTheServerAndATapShowsThatCategorysTips() throws Exception {
        StubServer.start();
        // Two categories of different types are seeded. Opened with tipstype food, only Hydration
        // may appear, so a count of 1 shows the filter works.
        Seed.insert("tipCategories", "id", 3, "catName", "Hydration", "catIcon", "NA", "type", "food");
        Seed.insert("tipCategories", "id", 4, "catName", "Stretching", "catIcon", "NA", "type", "workout");
        // There is one tip per category, so the tips screen for category 3 must show only the
        // first.
        Seed.insert("tips", "id", 1, "catId", 3, "title", "Start with water", "description", "Drink a glass on waking.");
        Seed.insert("tips", "id", 2, "catId", 4, "title", "Warm up", "description", "Five minutes first.");

        TipsCategoryActivity categories = Robolectric.buildActivity(TipsCategoryActivity.class,
                new Intent().putExtra("tipstype", "food")).setup().get();
        RecyclerView list = shown(categories);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Hydration", ((TextView) list.getChildAt(0).findViewById(R.id.tv_tipTitle)).getText().toString());
        list.getChildAt(0).performClick();
        Intent open = null;
        // A tap may start more than one activity; this drains the queue and keeps the last intent
        // aimed at TipsActivityNew.
        for (Intent next; (next = shadowOf(categories).getNextStartedActivity()) != null; ) {
            if (TipsActivityNew.class.getName().equals(next.getComponent().getClassName())) open = next;
        }
        // The category id 3 travels as a long extra named id.
        assertEquals(3L, open.getLongExtra("id", 0));

        TipsActivityNew tips = Robolectric.buildActivity(TipsActivityNew.class, open).setup().get();
        list = shown(tips);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Start with water", ((TextView) list.getChildAt(0).findViewById(R.id.tv_tipTitle)).getText().toString());
        assertEquals("Drink a glass on waking.", ((TextView) list.getChildAt(0).findViewById(R.id.tv_tipDesc)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // titles measured as drawn
    public void theFavouritesTipsTabListsTheUsersHealthTipsAndATapSharesOne() throws Exception {
        StubServer.start();
        // Tips are seeded for two emails; only the one matching the signed-in email should be
        // listed.
        Seed.insert("healthTips", "email", "ravi@mail.example", "title", "Sleep early", "description", "Aim for eight hours.");
        Seed.insert("healthTips", "email", "mira@mail.example", "title", "Not yours", "description", "Someone else's tip.");
        UserDetailEntity.getInstance(RuntimeEnvironment.getApplication()).setEmail("ravi@mail.example", "test");

        // As the side menu opens it, then the "Tips" tab.
        FavouritesActvityNew favourites = Robolectric.buildActivity(FavouritesActvityNew.class,
                new Intent().putExtra("from", "Recipe")).setup().get();
        // The first child of the sliding tab view holds the tab labels, with Tips at index 1 and
        // Challenges at index 2.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) favourites.findViewById(R.id.slidingtab)).getChildAt(0);
        assertEquals("Tips", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(1, ((TextView) tabs.getChildAt(2)).getLineCount());   // "Challenges" reads whole
        // Tapping the label switches to the Tips tab before its list is read.
        tabs.getChildAt(1).performClick();
        RecyclerView list = shown(favourites);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Sleep early", ((TextView) list.getChildAt(0).findViewById(R.id.tv_tipTitle)).getText().toString());
        assertEquals("Aim for eight hours.", ((TextView) list.getChildAt(0).findViewById(R.id.tv_tipDesc)).getText().toString());

        list.getChildAt(0).performClick();
        Intent open = shadowOf(favourites).getNextStartedActivity();
        assertEquals(ShareTipsPrompt.class.getName(), open.getComponent().getClassName());
        // The share prompt receives the tip's description, not its title, in the tip extra.
        assertEquals("Aim for eight hours.", open.getStringExtra("tip"));

        // The prompt shows the tip, waits under CustomDialogMeassageWait, then shares it as an image.
        ShareTipsPrompt prompt = Robolectric.buildActivity(ShareTipsPrompt.class, open).setup().get();
        // In the prompt, the heading view shows the description and the title view shows the
        // title.
        assertEquals("Aim for eight hours.", ((TextView) prompt.findViewById(R.id.heading)).getText().toString());
        assertEquals("Sleep early", ((TextView) prompt.findViewById(R.id.title)).getText().toString());
        // The wait screen is started first, before the share chooser.
        assertEquals(CustomDialogMeassageWait.class.getName(), shadowOf(prompt).getNextStartedActivity().getComponent().getClassName());
        // Advancing the main looper's clock by two seconds runs delayed work posted in that
        // window, after which the chooser has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent chooser = shadowOf(prompt).getNextStartedActivity();
        // The chooser carries the actual share intent in EXTRA_INTENT, and its action must be
        // ACTION_SEND.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertTrue(prompt.isFinishing());
    }
}
