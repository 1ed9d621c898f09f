/*
 * Static helpers that use one shared dialog to ask the user to exempt the app from startup
 * managers and battery optimisation, then open the matching settings screen. Each call* method
 * stores valucount and calls showDialog with a callback. That callback's yes() records
 * AUTOSTARTMANAGER or BATTERYMANAGER in AppPreference before launching. The *dialog variants set
 * the same flag and launch at once, without a prompt. showDialog picks its texts from the stored
 * isFirst stage and from valucount, and advances the stage when the user confirms. Some launches
 * are followed by a delayed AppAccessTutorial overlay from startWindowNoti.
 */
package com.app.defaultsetting.Utility;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.defaultsetting.DefaultSetting;
import com.app.defaultsetting.preference.AppPreference;
import com.app.publish.defaultsetting.R;

public class Utility {
    /**
     * True while the current prompt is on screen; the show and dismiss overrides in showDialog
     * keep it in step.
     */
    public static boolean checkPromptStatus = false;
    /**
     * The single prompt instance; showDialog dismisses a showing one before replacing it.
     */
    public static Dialog dialog;
    /**
     * Last value stored by a call* method. showDialog reads this field, not a parameter, to choose
     * its text variant, so the methods that call showDialog store it first.
     */
    public static int valucount;

    /**
     * Shows the startup-manager prompt; nothing is launched until the user confirms. The
     * manufacturer check sits inside yes(), so on other devices confirming only sets the flag.
     * Four explicit components are tried in order, each from the catch block of the one before,
     * because startActivity throws when the named component is not installed.
     */
    public static void callOppoAutoStart(final Context context, int valucount) {
        Utility.valucount = valucount;
        showDialog(context, new showDialogMain() {
            @Override
            public void yes() {
                new AppPreference(context).setBoolean(AppPreference.AUTOSTARTMANAGER, true);
                if (Build.MANUFACTURER.equalsIgnoreCase("oppo"))
                    try {
                        Intent intent = new Intent();
                        intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
                        context.startActivity(intent);
                    } catch (Exception e) {
                        try {
                            Intent intent = new Intent();
                            intent.setClassName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity");
                            context.startActivity(intent);
                        } catch (Exception ex) {
                            try {
                                Intent intent = new Intent();
                                intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity");
                                context.startActivity(intent);
                            } catch (Exception exx) {
                                Intent intent = new Intent();
                                intent.setClassName("com.coloros.safecenter", "com.coloros.privacypermissionsentry.PermissionTopActivity");
                                context.startActivity(intent);
                                // Only reached when the three earlier components all failed; true
                                // selects the startup-manager image in AppAccessTutorial.
                                startWindowNoti(context, true);
                            }
                        }
                    }
            }

            // showDialog never calls No(): its save button calls yes(), and the dialog cannot be
            // cancelled.
            @Override
            public void No() {

            }
        }, "Ignore StartUp Manager");


    }

    /**
     * Same shape as callOppoAutoStart, but yes() fires one implicit action. If no activity handles
     * it, the exception is swallowed and nothing opens, though the flag is already set.
     */
    public static void callXiamiAutoStart(Context context, int valucount) {
        Utility.valucount = valucount;
        showDialog(context, new showDialogMain() {
            @Override
            public void yes() {
                new AppPreference(context).setBoolean(AppPreference.AUTOSTARTMANAGER, true);
                try {
                    context.startActivity(new Intent("miui.intent.action.OP_AUTO_START").addCategory(Intent.CATEGORY_DEFAULT));
                } catch (Exception e) {
                }
            }

            @Override
            public void No() {

            }
        }, "Ignore StartUp Manager");

    }

    /**
     * Runs the confirm path of callOppoAutoStart at once, without a prompt: it sets the flag
     * first, then runs the same four-step fallback chain.
     */
    public static void callOppoAutoStartdialog(Context context, int valucount) {
        Utility.valucount = valucount;
        new AppPreference(context).setBoolean(AppPreference.AUTOSTARTMANAGER, true);
        if (Build.MANUFACTURER.equalsIgnoreCase("oppo"))
            try {
                Intent intent = new Intent();
                intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
                context.startActivity(intent);
            } catch (Exception e) {
                try {
                    Intent intent = new Intent();
                    intent.setClassName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity");
                    context.startActivity(intent);
                } catch (Exception ex) {
                    try {
                        Intent intent = new Intent();
                        intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity");
                        context.startActivity(intent);
                    } catch (Exception exx) {
                        Intent intent = new Intent();
                        intent.setClassName("com.coloros.safecenter", "com.coloros.privacypermissionsentry.PermissionTopActivity");
                        context.startActivity(intent);
                        startWindowNoti(context, true);
                    }
                }
            }
    }

    /**
     * Prompt-free counterpart of callXiamiAutoStart: sets the flag, then tries the same implicit
     * action and ignores failure.
     */
    public static void callXiamiAutoStartdialog(Context context, int valucount) {
        Utility.valucount = valucount;
        new AppPreference(context).setBoolean(AppPreference.AUTOSTARTMANAGER, true);
        try {
            context.startActivity(new Intent("miui.intent.action.OP_AUTO_START").addCategory(Intent.CATEGORY_DEFAULT));
        } catch (Exception e) {
        }

    }



    /**
     * Prompt-free counterpart of callVivoAutoStart: sets the flag and opens the background-startup
     * component immediately.
     */
    public static void callVivoAutoStartdialog(Context context,int valucount)
    {
        new AppPreference(context).setBoolean(AppPreference.AUTOSTARTMANAGER, true);
        Intent intent=new Intent();
        intent.setComponent(new ComponentName("com.vivo.permissionmanager","com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
        context.startActivity(intent);
    }


    /**
     * Shows the startup-manager prompt. Confirming sets AUTOSTARTMANAGER and opens one explicit
     * background-startup component; if that component is missing, the exception is swallowed.
     */
    public static void callVivoAutoStart(Context context, int valucount) {
        Utility.valucount = valucount;
        showDialog(context, new showDialogMain() {
            @Override
            public void yes() {
                new AppPreference(context).setBoolean(AppPreference.AUTOSTARTMANAGER, true);
                try {
                    Intent intent=new Intent();
                    intent.setComponent(new ComponentName("com.vivo.permissionmanager","com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }

            @Override
            public void No() {

            }
        }, "Ignore StartUp Manager");

    }


    /**
     * Below API 22 (LOLLIPOP_MR1) it only stores valucount and shows nothing. On API 22 and later
     * it shows the battery prompt. On confirm, a device matching the manufacturer tested in yes()
     * gets its vendor power screen and, on API 24 (N) or later, the battery tutorial overlay. Any
     * other device first tries an implicit vendor action, then the platform
     * IGNORE_BATTERY_OPTIMIZATION_SETTINGS screen. Both branches set BATTERYMANAGER true before
     * launching.
     */
    public static void callBettaryOpt(Context context, int valucount) {
        Utility.valucount = valucount;
        // Kept in a final local so the anonymous callback can capture it. It is the caller's
        // context, not the result of getApplicationContext().
        final Context applicationContext = context;
        final AppPreference appPreference = new AppPreference(applicationContext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            showDialog(context, new showDialogMain() {
                @Override
                public void yes() {
                    if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
                        try {
                            AppPreference  appPreference1 = new AppPreference(applicationContext);
                            appPreference1.setBoolean(AppPreference.BATTERYMANAGER, true);
                            Intent intent = new Intent();
                            intent.setClassName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity");
                            applicationContext.startActivity(intent);

                            // startWindowNoti posts the overlay 800 ms later, after the settings
                            // activity has already been started; false selects the battery image.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                startWindowNoti(applicationContext, false);
                            }
                        } catch (Exception e) {
                        }


                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            appPreference.setBoolean(AppPreference.BATTERYMANAGER, true);
                            try {
                                // An implicit action with no handler throws here, which moves
                                // control to the platform settings fallback; a failure there is
                                // only printed.
                                applicationContext.startActivity(new Intent("miui.intent.action.POWER_HIDE_MODE_APP_LIST").addCategory(Intent.CATEGORY_DEFAULT));
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    applicationContext.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }

                        }
                    }
                }

                @Override
                public void No() {

                }
            }, "Ignore Battery Optimizer");

        }
    }

    /**
     * Prompt-free counterpart of callBettaryOpt, with the same API gate, manufacturer branch, flag
     * writes and fallbacks, all run at once.
     */
    public static void callBettaryOptdialog(Context context, int valucount) {
        Utility.valucount = valucount;
        final AppPreference appPreference = new AppPreference(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
                try {
                    appPreference.setBoolean(AppPreference.BATTERYMANAGER, true);
                    Intent intent = new Intent();
                    intent.setClassName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity");
                    context.startActivity(intent);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        startWindowNoti(context, false);
                    }
                } catch (Exception e) {
                }


            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    appPreference.setBoolean(AppPreference.BATTERYMANAGER, true);
                    try {
                        context.startActivity(new Intent("miui.intent.action.POWER_HIDE_MODE_APP_LIST").addCategory(Intent.CATEGORY_DEFAULT));
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            context.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                }
            }
        }
    }




    /**
     * Returns true while the app is still subject to battery optimisation. The whitelist query
     * exists only from API 23 (M), so earlier versions report true unconditionally.
     */
    public static boolean isBatteryOptimized(Context context) {
        PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        final String packageName = context.getApplicationContext().getPackageName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return !pm.isIgnoringBatteryOptimizations(packageName);
        } else {
            return true;
        }
    }




    /**
     * Builds the shared prompt and shows it if DefaultSetting.isshow allows. Texts depend on the
     * isFirst stage: 1 gives autostart texts; 2 gives battery texts with the battery header
     * visible. Any other stage gives battery texts without the header only when OTHERTMANAGER is
     * set, and otherwise leaves the layout's defaults. Each case is split by valucount == 1 versus
     * any other value. The txt argument is not placed in any view.
     */
    public static void showDialog(final Context context, final showDialogMain showDialogMain, String txt) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        // Anonymous subclass, so checkPromptStatus follows visibility whoever calls show or
        // dismiss, including the replacement step at the top of this method.
        dialog = new Dialog(context) {
            @Override
            public void dismiss() {
                super.dismiss();
                checkPromptStatus = false;
            }

            @Override
            public void show() {
                super.show();
                checkPromptStatus = true;
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.open_setting_prompt);
        // Back presses and outside taps do nothing, so the user can only close it with the save
        // button.
        dialog.setCancelable(false);
        // Copies the window's current attributes, then overrides size and gravity so the prompt
        // spans the full width, wraps its content height and sits centred.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        TextView mSavebutton = (TextView) dialog.findViewById(R.id.save_button);
        TextView txt2 = (TextView) dialog.findViewById(R.id.main_title);
        TextView descTextview = (TextView) dialog.findViewById(R.id.desc_id);
        TextView descTextview_sub = (TextView) dialog.findViewById(R.id.desc_id_sub);
        TextView successTxt = (TextView) dialog.findViewById(R.id.sucees_txt);
        LinearLayout imageone = (LinearLayout) dialog.findViewById(R.id.imageOne);
        TextView imagethird = (TextView) dialog.findViewById(R.id.imageThree);
        LinearLayout headbattery = (LinearLayout) dialog.findViewById(R.id.id_head_battery);
        AppPreference appPreference = new AppPreference(context);
        if(appPreference.getIsFirst()==1)
        {
            if(valucount==1)
            {
                txt2.setText(context.getResources().getString(R.string.auto_start_header));
                descTextview.setText(context.getResources().getString(R.string.window_permission_first));
                imageone.setBackgroundColor(context.getResources().getColor(R.color.app_color_grey) );
                imagethird.setBackground(context.getResources().getDrawable(R.drawable.circlepinkapp) );
            }
            else
            {
                txt2.setText(context.getResources().getString(R.string.auto_start_header));
                descTextview.setText(context.getResources().getString(R.string.window_permission_th_fi));
                imageone.setBackgroundColor(context.getResources().getColor(R.color.app_color_grey) );
                imagethird.setBackground(context.getResources().getDrawable(R.drawable.circlepinkapp) );
            }
            // Stage 1 also clears BATTERYMANAGER each time these texts are built, whether or not
            // the user goes on to confirm.
            new AppPreference(context).setBoolean(AppPreference.BATTERYMANAGER, false);
        }

        else   if(appPreference.getIsFirst()==2)
        {
            headbattery.setVisibility(View.VISIBLE);
            if(valucount==1)
            {
                txt2.setText(context.getResources().getString(R.string.battery_header));
                descTextview.setText(context.getResources().getString(R.string.window_battery_optimization_first));
                descTextview_sub.setText(context.getResources().getString(R.string.window_battery_optimization_first_sub));
                imageone.setBackgroundColor(context.getResources().getColor(R.color.app_color) );
                imagethird.setBackground(context.getResources().getDrawable(R.drawable.circleapp) );
                successTxt.setBackground(context.getResources().getDrawable(R.drawable.daysuccess) );
                successTxt.setText("");
            }
            else {
                txt2.setText(context.getResources().getString(R.string.battery_header));
                descTextview.setText(context.getResources().getString(R.string.window_battery_optimization_th_fi));
                descTextview_sub.setText(context.getResources().getString(R.string.window_battery_optimization_th_fi_sub));
                imageone.setBackgroundColor(context.getResources().getColor(R.color.app_color) );
                imagethird.setBackground(context.getResources().getDrawable(R.drawable.circleapp) );
                successTxt.setBackground(context.getResources().getDrawable(R.drawable.daysuccess) );
                successTxt.setText("");
            }
        }
        else if (appPreference.getBoolean(AppPreference.OTHERTMANAGER))
        {
            // Same battery texts and images as stage 2, but with the battery header hidden.
            headbattery.setVisibility(View.GONE);
            if(valucount==1)
            {
                txt2.setText(context.getResources().getString(R.string.battery_header));
                descTextview.setText(context.getResources().getString(R.string.window_battery_optimization_first));
                descTextview_sub.setText(context.getResources().getString(R.string.window_battery_optimization_first_sub));
                imageone.setBackgroundColor(context.getResources().getColor(R.color.app_color) );
                imagethird.setBackground(context.getResources().getDrawable(R.drawable.circleapp) );
                successTxt.setBackground(context.getResources().getDrawable(R.drawable.daysuccess) );
                successTxt.setText("");
            }
            else {
                txt2.setText(context.getResources().getString(R.string.battery_header));
                descTextview.setText(context.getResources().getString(R.string.window_battery_optimization_th_fi));
                descTextview_sub.setText(context.getResources().getString(R.string.window_battery_optimization_th_fi_sub));
                imageone.setBackgroundColor(context.getResources().getColor(R.color.app_color) );
                imagethird.setBackground(context.getResources().getDrawable(R.drawable.circleapp) );
                successTxt.setBackground(context.getResources().getDrawable(R.drawable.daysuccess) );
                successTxt.setText("");
            }

        }

        // On confirm the stage moves on. Stage 2 becomes 3. Stage 1 becomes 2 for the three listed
        // manufacturers and 3 for any other. Any other stage stays unchanged; e.g. an unlisted
        // device at stage 1 goes straight to 3.
        mSavebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // yes() runs first, so its settings activity starts while the dialog is still
                // showing; the dismiss comes last.
                showDialogMain.yes();
                String manufacturer = Build.MANUFACTURER;
                AppPreference appPreference = new AppPreference(context);
                if(appPreference.getIsFirst()==2)
                {
                    appPreference.setIsFirst(3);
                }
                else if (appPreference.getIsFirst()==1)
                {

                    if (manufacturer.equalsIgnoreCase("OPPO")) {
                        appPreference.setIsFirst(2);

                    } else if (manufacturer.equalsIgnoreCase("Xiaomi")) {
                        appPreference.setIsFirst(2);
                    } else if (manufacturer.equalsIgnoreCase("Vivo")) {
                        appPreference.setIsFirst(2);
                    } else {
                        appPreference.setIsFirst(3);
                    }

                }
                // Dismisses through the static field, which still refers to this listener's dialog
                // unless a later showDialog call has replaced it.
                dialog.dismiss();

            }
        });

        // When isshow is false the dialog is fully configured but stays hidden, and
        // checkPromptStatus remains false.
        if (DefaultSetting.isshow)
            dialog.show();
    }

    public static void writeLogs(String str) {
    }

    /**
     * Callback pair passed to showDialog. It is package-private, so every implementation must live
     * in this package; this class only ever invokes yes().
     */
    interface showDialogMain {
        void yes();

        void No();
    }

    /**
     * Posts an AppAccessTutorial launch to the main looper with an 800 ms delay, so it can be
     * called from any thread. is_manager becomes the "type" extra, and any launch failure is
     * swallowed inside the runnable.
     */
    public static void startWindowNoti(final Context context, final boolean is_manager) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(context, AppAccessTutorial.class);
                    intent.putExtra("type", is_manager);
                    // FLAG_ACTIVITY_NEW_DOCUMENT opens the tutorial as its own document task
                    // instead of on top of the caller's task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }
        };
        mainHandler.postDelayed(myRunnable, 800);
    }


}
