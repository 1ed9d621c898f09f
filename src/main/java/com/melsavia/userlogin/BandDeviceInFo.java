/*
 * Shows a device information screen whose picture matches the band type stored in
 * FitSharedPrefreces, then moves on to MainWristActivity. Both the got-it image and the continue
 * button show a loading dialog, open MainWristActivity after two seconds, and finish this screen
 * after a further delay. The progressdialog field also works as a one-time guard, so only the
 * first tap on either control starts the move.
 */
package com.melsavia.userlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.melsavia.bledemo.R;
import com.melsavia.bledemo.dravavik.ActionBarClicks;
import com.melsavia.bledemo.dravavik.FitSharedPrefreces;
import com.melsavia.bledemo.dravavik.MainWristActivity;

import dmax.dialog.SpotsDialog;

public class BandDeviceInFo extends Activity implements ActionBarClicks {

    ImageView got_it;
    SpotsDialog progressdialog;
    View main_image;
    FitSharedPrefreces fitSharedPrefreces;
    Button id_continue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_info_new);
        fitSharedPrefreces = new FitSharedPrefreces(this);
        got_it = (ImageView) findViewById(R.id.got_it);
        main_image = findViewById(R.id.main_image);
        id_continue = (Button) findViewById(R.id.id_continue);

        // The checks run in the order drive, slim, bold, and the first match wins; if none
        // matches, the layout's own background stays.
        if (fitSharedPrefreces.isDriveDevice()) {
            main_image.setBackground(getResources().getDrawable(R.drawable.device_info_drive));

        } else if (fitSharedPrefreces.isSlimDevice()) {
            main_image.setBackground(getResources().getDrawable(R.drawable.device_info_slim));

        } else if (fitSharedPrefreces.isBoldDevice()) {
            main_image.setBackground(getResources().getDrawable(R.drawable.device_info_bold));
        }
        got_it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing sets progressdialog back to null, so after the first tap every later tap
                // on either control returns here, even if the user cancelled the dialog.
                if (progressdialog != null) {
                    return;
                }
                progressdialog = startProgressDialog(BandDeviceInFo.this, "Loading.....");
                progressdialog.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent in = new Intent(BandDeviceInFo.this, MainWristActivity.class);
                        startActivity(in);
                        // Finishing waits one more second after startActivity, so this screen and
                        // its dialog stay up about three seconds from the tap.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                                progressdialog.dismiss();
                            }
                        }, 1000);
                    }
                }, 2000);
            }
        });

        id_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressdialog != null) {
                    return;
                }
                progressdialog = startProgressDialog(BandDeviceInFo.this, "Loading.....");
                progressdialog.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent in = new Intent(BandDeviceInFo.this, MainWristActivity.class);
                        startActivity(in);
                        // Same as the got-it path except that this second delay is 2 seconds,
                        // about four seconds from tap to finish.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                                progressdialog.dismiss();
                            }
                        }, 2000);
                    }
                }, 2000);
            }
        });
    }

    /**
     * Only back closes the screen; the other ActionBarClicks callbacks do nothing.
     */
    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    /**
     * Returns the dialog without showing it, so the caller must call show(). A back press or a
     * touch outside the dialog cancels it.
     */
    public SpotsDialog startProgressDialog(Context context, String tittle) {
        SpotsDialog dialog = new SpotsDialog(context, tittle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
