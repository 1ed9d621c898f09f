/*
 * Screen for one finished ECG measurement. It reads an EcgBean and a comma-separated sample string
 * from the intent, shows HR and BP from the bean and counts the samples. The Details button and
 * EcgHistoryAdapter both build the indices card through detailsIntent, which defines the extra
 * names the card reads.
 */
package com.telvetia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.telvetia.bean.EcgBean;

/**
 * The result of one ECG measurement: heart rate, blood pressure and the number of samples taken;
 * "Details" opens the health indices card.
 */
public class EcgReportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg_report);
        // Either extra may be absent; the code below checks both for null.
        final EcgBean ecgBean = (EcgBean) getIntent().getSerializableExtra("ecgobj");
        String samples = getIntent().getStringExtra("presentation_put_ecg_data");

        TextView hr = findViewById(R.id.ecg_report_hr);
        TextView bp = findViewById(R.id.ecg_report_bp);
        TextView count = findViewById(R.id.ecg_report_samples);
        // With no bean, the HR and BP views keep the text the layout gives them.
        if (ecgBean != null) {
            hr.setText("HR: " + ecgBean.getEcgBeanHR() + " BPM");
            bp.setText("BP: " + ecgBean.getEcgBeanSBP() + "/" + ecgBean.getEcgBeanDBP() + " mmHg");
        }
        int sampleCount = 0;
        // A null or blank string counts as 0 samples rather than 1.
        if (samples != null && !samples.trim().isEmpty()) {
            // Counts comma-separated parts, for example "0.1,0.2,0.3" gives 3; split drops
            // trailing empty parts, so "1,2," gives 2.
            sampleCount = samples.split(",").length;
        }
        count.setText("Samples: " + sampleCount);

        findViewById(R.id.ecg_report_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a bean there are no indices to show, so the button does nothing.
                if (ecgBean != null) {
                    startActivity(detailsIntent(EcgReportActivity.this, ecgBean.getHealthFatigueIndex(), ecgBean.getHealthLoadIndex(),
                            ecgBean.getHealthBodyIndex(), ecgBean.getHealthHrvIndex(), ecgBean.getHealtHeartIndex()));
                }
            }
        });
    }

    /** The intent of the indices card, with each index as the text extra it reads. */
    static Intent detailsIntent(Context context, int fatigue, int load, int fitness, int cardiac, int heart) {
        // Each index becomes a text extra, for example 45 becomes "45"; the card therefore
        // receives strings, not ints.
        Intent intent = new Intent(context, EcgDetailsCardActivity.class);
        intent.putExtra("fatigue", String.valueOf(fatigue));
        intent.putExtra("load", String.valueOf(load));
        intent.putExtra("fitness", String.valueOf(fitness));
        intent.putExtra("cardiac", String.valueOf(cardiac));
        intent.putExtra("heart", String.valueOf(heart));
        return intent;
    }
}
