/*
 * Builds Bluetooth troubleshooting dialogs for either an Activity or a background Context, and
 * reports the user's choices through one ITroubleshooterCallback. Which constructor runs decides
 * which weak reference is set. The consent dialog works with either reference, while the error
 * dialogs and the settings launch read only the Activity reference. The type A path runs in this
 * order: the dialog's OK button, then onClickOkTypeA opening Bluetooth settings for a result, then
 * the host activity passing its result to handleActivityRequest, which fires onOkayClickTypeA.
 */
package com.melsavia;

import com.dravavik.ITroubleshooterCallback;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.lang.ref.WeakReference;

public class TroubleShooter {
    public static final String ErrorTypeA = "Your phone Bluetooth is creating problem." +
            "Please Manually unPair it";
    public static final String ErrorTypeb = "Your Bluetooth and phone OS are showing unstable bluetooth behaviour." +
            "Please Reboot your phone for stable conditions.";
    /**
     * Request code for the settings launch. It is read at call time both when starting the
     * settings screen and when matching the result, so both reads must see the same value.
     */
    public static int TYPEARESPONSECODE = 10001;
    /**
     * Set only by the Activity constructor and left null by the Context constructor, which is how
     * showUserConcentDialog tells the two cases apart.
     */
    private WeakReference<Activity> contextWeakReference;
    /**
     * Set only by the Context constructor. Being weak, it does not keep the service alive, and
     * get() returns null once the service has been collected.
     */
    private WeakReference<Context> serviceWeakReference;
    /**
     * Held strongly and invoked from dialog listeners, so it has to be non-null by the time any
     * button or cancel fires.
     */
    private ITroubleshooterCallback iTroubleshooterCallback;
    /**
     * Also used as the prompt text by TroubleshootAlert.
     */
    public static final String ErrorTypeC = "Connection issue found.\n\n To troubleshoot please continue";


    /**
     * Java picks this overload when the argument's static type is Activity, even though an
     * Activity is also a Context. Only this constructor makes the error dialogs and onClickOkTypeA
     * usable.
     */
    public TroubleShooter(Activity context, ITroubleshooterCallback iTroubleshooterCallback) {
        this.contextWeakReference = new WeakReference<Activity>(context);
        this.iTroubleshooterCallback = iTroubleshooterCallback;
    }

    /**
     * Any Context-typed argument lands here, including an Activity held in a Context variable.
     * After this constructor only showUserConcentDialog can be used, since the other dialogs read
     * the Activity reference.
     */
    public TroubleShooter(Context service, ITroubleshooterCallback iTroubleshooterCallback) {
        this.serviceWeakReference = new WeakReference<Context>(service);
        this.iTroubleshooterCallback = iTroubleshooterCallback;
    }

    public void showErrorTypeA() {
    }


    public void showErrorTypeB() {
    }


    /**
     * call on OK click
     */
    public void onClickOkTypeA() {
        // Needs the Activity constructor and an activity that has not yet been collected. The
        // result comes back to that activity's onActivityResult, not to this object.
        contextWeakReference.get().startActivityForResult(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS),
                TYPEARESPONSECODE);
    }

    /**
     * handle response code in activity
     *
     * @param requsetCode
     * @param responsecode
     * @param pdata
     */
    public void handleActivityRequest(int requsetCode, int responsecode, Intent pdata) {
        // the Bluetooth settings screen returns RESULT_CANCELED when the user leaves it
        if (requsetCode == TYPEARESPONSECODE && responsecode == 0) {
            // A request code other than TYPEARESPONSECODE, or any other result value, falls
            // through with no callback.
            iTroubleshooterCallback.onOkayClickTypeA();
        }


    }

    /**
     * Works with either constructor and shows the dialog itself, unlike the type A and B builders,
     * which return theirs unshown.
     */
    public void showUserConcentDialog() {
        final Dialog dialog = new Dialog(contextWeakReference != null ? contextWeakReference.get() : serviceWeakReference.get());
        // A service has no window token, so its dialog shows as an overlay window.
        if (contextWeakReference == null)
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        // The no-title feature has to be requested before setContentView, because window features
        // are fixed once content is installed.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.register_dialog);
        TextView tittle = (TextView) dialog.findViewById(R.id.text_is);
        tittle.setText(ErrorTypeC);

        dialog.setCancelable(true);
        // Cancellable but not by a touch outside, so only the back key reaches the cancel listener
        // below.
        dialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps every other window setting and changes only
        // the size: full screen width, with height fitted to the layout.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        // Replaces the default dialog frame so that only the layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Runs only on a back-key cancel. dismiss() in the Continue handler does not fire
                // cancel listeners, so one user action produces exactly one callback.
                iTroubleshooterCallback.onUserConsentCancel();
            }
        });

        final TextView txtOk = (TextView) dialog.findViewById(R.id.connect_ok);
        txtOk.setText("Continue");
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs first, while the dialog is still attached, and the dialog
                // closes afterwards.
                iTroubleshooterCallback.onUserConsentClick();
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * Returns the dialog unshown for the caller to show. It is not cancellable, so the OK button
     * is its only exit, and it needs the Activity constructor.
     */
    protected Dialog dialogErrorTypeA() {
        final Dialog dialog = new Dialog(contextWeakReference.get());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.register_dialog);
        TextView tittle = (TextView) dialog.findViewById(R.id.text_is);
        String text = ErrorTypeA;
        tittle.setText(text);
        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        final TextView txtOk = (TextView) dialog.findViewById(R.id.connect_ok);
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens Bluetooth settings. The type A callback arrives later through
                // handleActivityRequest, not from this click.
                onClickOkTypeA();
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Shows itself at once with the ErrorTypeb text. Its button only closes it and reports nothing
     * to the callback.
     */
    public void dialogErrorTypeC() {
        final Dialog dialog = new Dialog(contextWeakReference.get());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.register_dialog);
        TextView tittle = (TextView) dialog.findViewById(R.id.text_is);
        String text = ErrorTypeb;
        tittle.setText(text);
        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        final TextView txtOk = (TextView) dialog.findViewById(R.id.connect_ok);
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Returned unshown like the type A builder, but here the button calls onOkayClickTypeB
     * directly instead of waiting for an activity result.
     */
    protected Dialog dialogErrorTypeB() {

        final Dialog dialog = new Dialog(contextWeakReference.get());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.register_dialog);
        TextView tittle = (TextView) dialog.findViewById(R.id.text_is);
        String text = ErrorTypeb;
        tittle.setText(text);
        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        final TextView txtOk = (TextView) dialog.findViewById(R.id.connect_ok);
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iTroubleshooterCallback.onOkayClickTypeB();
                dialog.dismiss();
            }
        });
        return dialog;
    }

}
