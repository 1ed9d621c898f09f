/*
 * Offers troubleshooting help for three phone brands. Each brand row opens ImageViewPagerActivity
 * with a "from" extra naming the image pair to show, and the back icon closes the screen.
 */
package com.dalnolor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melsavia.bledemo.R;

public class Troubleshoot extends AppCompatActivity {

    LinearLayout oppo,Xiaomi,vivo;
    ImageView back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_troubleshoot);
        oppo = (LinearLayout)findViewById(R.id.oppo);
        Xiaomi = (LinearLayout)findViewById(R.id.Xiaomi);
        vivo = (LinearLayout)findViewById(R.id.vivo);
        back = (ImageView)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        oppo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row starts a new activity on top of this one, so going back from the
                // slideshow returns here.
                Intent i  = new Intent(Troubleshoot.this ,ImageViewPagerActivity.class);
                i.putExtra("from","oppo");
                startActivity(i);
            }
        });
        Xiaomi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i  = new Intent(Troubleshoot.this ,ImageViewPagerActivity.class);
                // The Xiaomi row sends "mi"; "oppo", "mi" and "vivo" are the only values
                // ImageViewPagerActivity matches, so a new row needs a matching branch there.
                i.putExtra("from","mi");
                startActivity(i);
            }
        });
        vivo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i  = new Intent(Troubleshoot.this ,ImageViewPagerActivity.class);
                i.putExtra("from","vivo");
                startActivity(i);
            }
        });
    }
}
