package com.quaneno;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.standin.server.Seed;
import com.standin.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class FoodDashboardTest {

    @Test
    public void theDashboardShowsTheServersRecipesAndATapOpensThatRecipe() throws Exception {
        StubServer.start();
        Seed.insert("recipes", "id", 7, "recipesName", "Oat Porridge", "recipesUrl", "NA", "calories", "210");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserDetailEntity.getInstance(host).setEmail("ravi@mail.example", "test");

        QuaneNoMainFragment food = new QuaneNoMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, food).commitNow();
        RecyclerView recipes = food.getView().findViewById(R.id.menurecycle);
        for (int i = 0; i < 200 && recipes.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        recipes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        recipes.layout(0, 0, 1080, 600);
        assertEquals(1, recipes.getAdapter().getItemCount());
        View card = recipes.getChildAt(0);
        assertEquals("Oat Porridge", ((TextView) card.findViewById(R.id.headtxtView)).getText().toString());
        card.findViewById(R.id.highlight_main).performClick();

        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(RecipieDetailNew.class.getName(), open.getComponent().getClassName());
        assertEquals(7L, open.getLongExtra("receipe_id", 0));
    }
}
