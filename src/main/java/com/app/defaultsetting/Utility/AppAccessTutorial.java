/*
 * Full-screen hint started by Utility.startWindowNoti after a settings screen opens. Its boolean
 * "type" extra picks the image: true gives the startup-manager picture, while false or a missing
 * extra gives the battery picture.
 */
package com.app.defaultsetting.Utility;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.app.publish.defaultsetting.R;

public class AppAccessTutorial extends AppCompatActivity {
  private ImageView animImage;
  private Runnable animRunnable;
  private Handler animHandler;
  private Button gotIt;
  private int anim_counter = -1;
  private boolean type;

  @Override
  protected void onCreate (@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    type = getIntent().getBooleanExtra("type",false);
    setContentView(R.layout.app_access_check);

     gotIt = (Button) findViewById(R.id.gotIt);
     animImage = (ImageView)findViewById(R.id.image_);
    // The gotIt button is the only control and simply finishes the activity, returning to whatever
    // lies beneath.
    gotIt.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick (View v) {
        finish();

      }
    });
    if (type)
    {
      animImage.setBackgroundResource(R.drawable.oppo_startmanager);
    }
    else
    {
      animImage.setBackgroundResource(R.drawable.battery_oppo);

      
    }

  }
}
