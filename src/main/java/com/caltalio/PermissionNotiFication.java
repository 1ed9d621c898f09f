/*
 * Reports which of five permissions or settings the app lacks and, when any is lacking, shows a
 * fixed alert dialog asking the user to enable them. getDailog drives the flow: it calls
 * getPermissionStatus, which runs the five private checks in a fixed order and joins the names of
 * the failed ones, and it opens showDialog only if that text is non-empty. Every check reads the
 * context through one shared weak reference. Two checks fall back to flags in FitSharedPrefreces
 * below Android 6.0, where the platform has no query. destroy clears the reference, so it belongs
 * after all other calls.
 */
package com.caltalio;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.lang.ref.WeakReference;

public class PermissionNotiFication
{


    Dialog dialognodevice;
    /**
     * Held weakly so this helper does not keep an activity alive; get() returns null once the
     * context is collected or destroy has run.
     */
    WeakReference<Context> context;
    FitSharedPrefreces fitSharedPrefreces;
    String strpermission="ALERT: The permissions required for smoother" +
        " connection between the device and the app are not enabled. Enable them now?";
    public static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
    public PermissionNotiFication(Context context_)
    {
        context= new WeakReference<>(context_);
        fitSharedPrefreces=new FitSharedPrefreces(context.get());
    }

    private boolean checkSMSNotiPermission()
    {
        boolean canIReadSms = true;
        int smsPermissionGranted = ContextCompat.checkSelfPermission(context.get(), Manifest.permission.READ_SMS);
        MyLogger.println("check>>>>>sms and call permission>sms>>"+smsPermissionGranted);
        // True only for PERMISSION_GRANTED; a denied result makes getPermissionStatus list "SMS ".
        canIReadSms =  (smsPermissionGranted == PackageManager.PERMISSION_GRANTED)?true:false;

        return canIReadSms;
    }
    private boolean checkCallNotiPermission()
    {
        boolean canIReadcall = true;
        int callLogPermissionCheck = ContextCompat.checkSelfPermission(context.get(), Manifest.permission.READ_CALL_LOG);
        MyLogger.println("check>>>>>sms and call permission>call>>"+callLogPermissionCheck );
        canIReadcall =  (callLogPermissionCheck == PackageManager.PERMISSION_GRANTED)?true:false;
        return canIReadcall;
    }
    private boolean checkNotiFiactionPermission()
    {

        final String pkgName = context.get().getPackageName();
        // The value is a colon-separated list of flattened component names, or null or empty when
        // no listener is enabled, which falls through to false.
        final String flat = Settings.Secure.getString(context.get().getContentResolver(),ENABLED_NOTIFICATION_LISTENERS);
        if (!TextUtils.isEmpty(flat))
        {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++)
            {
                // Entries that do not parse give null and are skipped; the first entry whose
                // package matches this app's package returns true, whatever its class name.
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null)
                {
                    if (TextUtils.equals(pkgName, cn.getPackageName()))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean checkFloatingWindow()
    {
        // Below Android 6.0 the result is only the stored preference flag; from 6.0 on the system
        // overlay setting alone decides.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            if (fitSharedPrefreces.isAllowWindowPopupPrmission())
            {
                return true;
            }
        }else
        {
            if (!Settings.canDrawOverlays(context.get())) {
                    return false;
                }else {
               return true;
            }
        }
        return  false;
    }

    private boolean checkbatteryOptimization()
    {
        PowerManager powerManager = (PowerManager) context.get().getSystemService(Context.POWER_SERVICE);
        // From Android 6.0 the exemption comes from PowerManager; below that, only the stored
        // preference flag can make this true.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            String packageName = context.get().getPackageName();
            return powerManager.isIgnoringBatteryOptimizations(packageName);
        }else
        {
            if(fitSharedPrefreces.isAllowBatteryermission())
            {
                return true;
            }
        }


        return false;
    }

    /**
     * Failed checks append their names in the order SMS, Call, Notification Access, Floating
     * Window, Battery Optimization, each after SMS preceded by a comma. Example: with SMS granted
     * and only the call log and overlay missing, the result is ",Call ,Floating Window"; with
     * everything granted it is empty.
     */
    public StringBuilder getPermissionStatus()
    {

        StringBuilder stringBuilder= new StringBuilder();
        if (!checkSMSNotiPermission())
        {
            stringBuilder.append("SMS ");
        }
        if (!checkCallNotiPermission())
        {
            stringBuilder.append(",");
            stringBuilder.append("Call ");
        }
        if (!checkNotiFiactionPermission())
        {
            stringBuilder.append(",");
            stringBuilder.append("Notification Access");
        }
        if (!checkFloatingWindow())
        {
            stringBuilder.append(",");
            stringBuilder.append("Floating Window");
        }

        if(!checkbatteryOptimization())
        {
            stringBuilder.append(",");
            stringBuilder.append("Battery Optimization");
        }

        return  stringBuilder;
    }

    public void getDailog()
    {

        // Only emptiness matters here; the dialog shows the fixed strpermission text, not the list
        // of missing items.
        if (!getPermissionStatus().toString().equalsIgnoreCase(""))
        {
            showDialog(context.get());
        }

    }

    public void showDialog(Context mContext)
    {

        try
        {
            System.out.println("BackgroundConnectionCall.showDialog dialog 1");
            dialognodevice = new Dialog(mContext)
            {
                @Override
                public void dismiss()
                {
                    super.dismiss();
                }
            };


            // requestFeature has to come before setContentView, since window features cannot be
            // requested once content is added.
            dialognodevice.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialognodevice.setContentView(R.layout.dialog_noti_alert);
            dialognodevice.setTitle("");

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Copies the current attributes first so only width and height change; the transparent
            // background lets the layout's own shape show.
            lp.copyFrom(dialognodevice.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialognodevice.getWindow().setAttributes(lp);
            dialognodevice.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView ok_button = (TextView) dialognodevice.findViewById(R.id.ok_button);
            TextView desc_noti = (TextView) dialognodevice.findViewById(R.id.desc_noti);
            desc_noti.setText(strpermission);
            // Both the OK button and a back-press cancel just dismiss; nothing here opens a
            // settings screen.
            ok_button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialognodevice.dismiss();

                }
            });

            dialognodevice.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                    dialognodevice.dismiss();
                }
            });
            dialognodevice.show();
        }
        catch (Exception e)
        {
            // Any failure while building or showing the dialog is only printed; the caller gets no
            // signal.
            e.printStackTrace();
        }
    }
    public void destroy()
    {

        // The null check makes a repeated call do nothing; after the first call, the checks have
        // no context left to read.
        if(context!=null)
        {
            context.clear();
            context=null;
        }
    }


}
