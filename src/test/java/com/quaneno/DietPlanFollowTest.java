package com.quaneno;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.google.gson.Gson;
import com.standin.server.Seed;
import com.standin.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DietPlanFollowTest {

    private static final String PLAN = "{\"diet\":[{\"id\":4,\"planName\":\"Balanced\",\"planType\":\"day\",\"heading\":\"h\","
            + "\"notes\":\"\",\"tips\":\"\",\"isNew\":\"false\",\"followStatus\":false,\"purchaseStatus\":true,"
            + "\"days\":[false],\"noOfDays\":1}]}";

    private static TextView followButton(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0).findViewById(R.id.tvDietFollow);
    }

    private static void waitForText(RecyclerView list, String text) throws Exception {
        for (int i = 0; i < 200 && !text.equals(followButton(list).getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void aPlanIsFollowedOnTheServerAndUnfollowedAgain() throws Exception {
        StubServer.start();
        Seed.insert("diets", "id", 4, "planName", "Balanced", "planType", "day", "heading", "h", "notes", "", "tips", "",
                "isNew", "false", "purchaseStatus", true, "noOfDays", 1);
        FoodWorkOutEntity.setFoodWorkOutData(new Gson().fromJson(PLAN, FoodWorkOutEntity.class));
        DietPlanActivity plans = Robolectric.buildActivity(DietPlanActivity.class).setup().get();
        UserDetailEntity.getInstance(plans).setEmail("ravi@mail.example", "test");
        RecyclerView list = findList(plans.getWindow().getDecorView());
        TextView follow = followButton(list);
        assertEquals(View.VISIBLE, follow.getVisibility());
        assertEquals("FOLLOW", follow.getText().toString());

        follow.performClick();
        waitForText(list, "UNFOLLOW");
        assertEquals("UNFOLLOW", followButton(list).getText().toString());
        assertEquals(1, Seed.rows("dietFollows").size());
        assertEquals("ravi@mail.example", Seed.rows("dietFollows").get(0).get("email"));

        followButton(list).performClick();
        waitForText(list, "FOLLOW");
        assertEquals("FOLLOW", followButton(list).getText().toString());
        assertEquals(0, Seed.rows("dietFollows").size());
    }

    private static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findList(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
