package com.quaneno;

import java.util.ArrayList;

/** Server reply to a follow/unfollow: the plan as it now stands. */
public class FollowResponse  {
    private DietPlanModel data;

    public DietPlanModel getData() {
        return data;
    }

    public void setData(DietPlanModel data) {
        this.data = data;
    }

}
