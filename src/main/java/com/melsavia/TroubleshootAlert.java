/*
 * An activity that only shows the connection consent prompt and hands off to
 * ManageBluetoothOnOffManually. It marks manual troubleshooting as running through that class's
 * static flag. The flag is set on creation and cleared on cancel or back, but is left set when the
 * user continues.
 */
package com.melsavia;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

public class TroubleshootAlert extends Activity {

    public String errorMsg = "Unpairing Device may cause problem in connection";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the dialog appears, so other code reading the flag sees troubleshooting as
        // active for the whole time the prompt is up.
        ManageBluetoothOnOffManually.isManualTroubleShooitngRuning = true;
        dialogErrorTypeA().show();

    }


    protected Dialog dialogErrorTypeA() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.register_dialog);
        TextView tittle = (TextView) dialog.findViewById(R.id.text_is);
        String text = TroubleShooter.ErrorTypeC;
        tittle.setText(text);
        // Cancellable, so a back key press while the dialog shows goes to the cancel listener
        // instead of onBackPressed.
        dialog.setCancelable(true);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        final TextView txtOk = (TextView) dialog.findViewById(R.id.connect_ok);
        txtOk.setText("Continue");
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The activity has no content of its own, so closing the prompt also ends the
                // activity.
                finish();
                ManageBluetoothOnOffManually.isManualTroubleShooitngRuning = false;
            }
        });
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new instance is not kept, and the running flag stays set on this path.
                new ManageBluetoothOnOffManually(TroubleshootAlert.this);
                dialog.dismiss();
                finish();
            }
        });
        return dialog;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reached when back is pressed while the dialog is not showing, for example after it was
        // dismissed.
        ManageBluetoothOnOffManually.isManualTroubleShooitngRuning = false;
    }

}
