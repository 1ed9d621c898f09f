/*
 * Lets the user pick one of two options, each shown as a row with an icon and a label, and hands
 * the choice back to the activity that started this screen. An optional "gender" string extra
 * pre-highlights the matching row. Tapping a row marks it by swapping both rows' icons and label
 * colours, puts that row's label text under the "Gender" key of a result intent, returns RESULT_OK
 * and closes. If the user leaves by other means, no result intent is set and the caller gets the
 * platform default, RESULT_CANCELED with no data.
 */
package com.dravavik.userlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsavia.bledemo.R;

public class GenderPrompt extends Activity {

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gender_prompt);
        mContext = this;

        initView();
    }

    private void initView() {
        LinearLayout iv_male = (LinearLayout) findViewById(R.id.iv_male);
        LinearLayout iv_female = (LinearLayout) findViewById(R.id.iv_female);

        final ImageView male = (ImageView) findViewById(R.id.male);
        final ImageView female = (ImageView) findViewById(R.id.female);
        final TextView male_text = (TextView) findViewById(R.id.male_text);
        final TextView female_text = (TextView) findViewById(R.id.female_text);

        // The incoming key is lowercase "gender" while the result uses "Gender", so a caller must
        // write and read the two keys exactly as spelled here.
        String initialGender = getIntent().getStringExtra("gender");

        // Matching ignores case, so "male" or "MALE" also highlight. Any other value, or a missing
        // extra, leaves both rows in their layout defaults with nothing selected.
        if(initialGender != null){
            if(initialGender.equalsIgnoreCase("Male")){
                male.setImageResource(R.drawable.profile_male_s);
                male_text.setTextColor(ContextCompat.getColor(GenderPrompt.this, R.color.yellowbackground));
            }else if(initialGender.equalsIgnoreCase("Female")){
                female.setImageResource(R.drawable.profile_female_s);
                female_text.setTextColor(ContextCompat.getColor(GenderPrompt.this, R.color.yellowbackground));
            }
        }


        iv_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                male.setImageResource(R.drawable.profile_male_s);
                male_text.setTextColor(ContextCompat.getColor(mContext, R.color.yellowbackground));
                female.setImageResource(R.drawable.profile_female);
                female_text.setTextColor(ContextCompat.getColor(mContext, R.color.text_grey_color));

                Intent resultIntent = new Intent();
                // The extra holds the resolved text of R.string.male in the current locale, not a
                // fixed token, so callers comparing it must use the same resource.
                resultIntent.putExtra("Gender",getResources().getString(R.string.male));
                GenderPrompt.this.setResult(Activity.RESULT_OK, resultIntent);
                // finish() right after setResult closes the screen, so the icon swap above is only
                // briefly visible.
                finish();
            }
        });

        // Mirror of the male handler: it selects the female row, greys out the male row and
        // returns R.string.female's text.
        iv_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                male.setImageResource(R.drawable.profile_male);
                male_text.setTextColor(ContextCompat.getColor(mContext, R.color.text_grey_color));
                female.setImageResource(R.drawable.profile_female_s);
                female_text.setTextColor(ContextCompat.getColor(mContext, R.color.yellowbackground));

                Intent resultIntent = new Intent();
                resultIntent.putExtra("Gender", getResources().getString(R.string.female));
                GenderPrompt.this.setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        });
    }

}
