package com.quaneno;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * The days of a diet plan ("Diet": the DietPlanModel), listed by DietPlanDaysAdapter under the
 * plan's banner. A day marked done on its detail screen (request code 200) is shown done here and
 * RESULT_OK goes back to the plan list, which then reloads the plans.
 */
public class DietPlanDaysActivity extends AppCompatActivity {
    DietPlanModel dietPlanModel;
    DietPlanDaysAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dietPlanModel = (DietPlanModel) getIntent().getSerializableExtra("Diet");
        setTitle(dietPlanModel.getPlanName());
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DietPlanDaysAdapter(this, dietPlanModel);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == Activity.RESULT_OK && data != null) {
            int day = Integer.parseInt(data.getStringExtra("day"));
            dietPlanModel.getDays()[day - 1] = true;
            adapter.notifyDataSetChanged();
            setResult(Activity.RESULT_OK);
        }
    }
}
