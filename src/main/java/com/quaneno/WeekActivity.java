package com.quaneno;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The weeks of a weekly diet plan ("Diet": the DietPlanModel): one row per started seven days of
 * the plan; a row opens that week's meals on DietPlanDetailActivity.
 */
public class WeekActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final DietPlanModel dietPlanModel = (DietPlanModel) getIntent().getSerializableExtra("Diet");
        setTitle(dietPlanModel.getPlanName());
        LinearLayout weeks = new LinearLayout(this);
        weeks.setOrientation(LinearLayout.VERTICAL);
        // 8 days make two weeks, the second of one day.
        int noOfWeeks = Math.max(1, (dietPlanModel.getNoOfDays() + 6) / 7);
        for (int i = 1; i <= noOfWeeks; i++) {
            final int week = i;
            TextView row = new TextView(this);
            row.setText("Week " + week);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WeekActivity.this, DietPlanDetailActivity.class);
                    intent.putExtra("WeekId", String.valueOf(dietPlanModel.getId()));
                    intent.putExtra("type", "week");
                    intent.putExtra("week", week);
                    intent.putExtra("dietname", dietPlanModel.getPlanName() + " - Week " + week);
                    startActivity(intent);
                }
            });
            weeks.addView(row);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(weeks);
        setContentView(scroll);
    }
}
