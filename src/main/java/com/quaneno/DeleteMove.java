package com.quaneno;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.MyLogger;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

/**
 * Asks whether a saved meal is to be deleted. MyMealAdapter's long press starts it for result with
 * "module" 11 and the meal (a JuicerEntity of the juicer table) under "meal". Delete removes that
 * mixture and returns RESULT_OK, so MyMeal reloads its list; Cancel returns RESULT_CANCELED.
 */
public class DeleteMove extends AppCompatActivity {

    TextView mealName, delete, cancel;
    JuicerEntity meal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_move);
        meal = (JuicerEntity) getIntent().getSerializableExtra("meal");
        MyLogger.println("Delete move module == " + getIntent().getIntExtra("module", 0) + "==" + meal);

        mealName = (TextView) findViewById(R.id.tv_mealName);
        delete = (TextView) findViewById(R.id.tv_delete);
        cancel = (TextView) findViewById(R.id.tv_cancel);
        mealName.setText(meal.getJuiceName());
        delete.setOnClickListener(mClick);
        cancel.setOnClickListener(mClick);
    }

    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == delete.getId()) {
                int deleted = new JuicerDaoImpl(DeleteMove.this).deleteJuice(meal.getId());
                MyLogger.println("Meal deleted == " + meal.getJuiceName() + "==" + deleted);
                setResult(Activity.RESULT_OK);
            } else {
                setResult(Activity.RESULT_CANCELED);
            }
            finish();
        }
    };
}
