/*
 * Lists installed apps that can be switched on for band notifications and saves each switch to the
 * notification table. On create it reads the stored rows through NotificationImp, then builds the
 * list from installed packages. System packages, packages that already have a stored row and
 * packages matching the built-in default list are left out. The adapter shows each app's icon,
 * name and switch, and flipping a switch writes a NotificationDaoModel with the app's package and
 * new state. findViews must load the stored rows before getInstalledApps runs, because the
 * filtering reads them.
 */
package com.dravavik.bledemo.notification;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrofen.watermark.WatermarkUtill;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionbarCoins;
import com.dravavik.bledemo.dravavik.SwitchButton;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.ArrayList;
import java.util.List;

public class ListInstalledApp extends AppCompatActivity implements ActionBarClicks {
    private ShadowActionbarCoins actionBar;
    private RecyclerView recyclerView;
    /**
     * Rows shown by the adapter, in installed-package order after filtering.
     */
    private List<ListInstalledAppModel> listInstalledAppModels = new ArrayList<ListInstalledAppModel>();
    /**
     * Stored notification rows, used both to hide packages already stored and to preset switches.
     */
    private ArrayList<NotificationDaoModel> listInstalledAppModelsDB = new ArrayList<NotificationDaoModel>();
    NotificationImp notificationImp;


    /**
     * Packages matched by substring and never listed; for example, "com.whatsapp.w4b" matches
     * "com.whatsapp". The repeated entry has no effect because matching stops at the first hit.
     */
    String[] defaultList = {"com.whatsapp",
            "com.facebook.orca",
            "com.twitter.android",
            "com.whatsapp",
            "com.skype.rover",
            "com.skype.raider",
            "jp.naver.line.android",
            "com.kakao.talk",
            "com.google.android.gm",
            "com.tencent.mobileqq",
            "com.tencent.mm",
            "com.yahoo.mobile.client.android.mail",
            "fitness.evnomex.fitnesstracker.bestfitnessbands.fitnesstrackerforwalkingandjogging",
            "com.instagram.android",
            "org.telegram.messenger",
            "com.mevo.fit.mig.top.android.weightloss.tendays.loseweight.fast.healthy.diet.workouts.home.app",
    "com.android.systemui"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setOrientation(this);
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this,this);
        setContentView(R.layout.activity_list_installed_app);

        actionBar = new ShadowActionbarCoins(this,
                this, "Custom Notifications",
                false, false, 3);

        findViews();
        listInstalledAppModels = getInstalledApps();
        ListAdapter listAdapter = new ListAdapter();
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(listAdapter);
    }

    /**
     * Locks portrait only below Android O; as the log text says, from O on only fullscreen opaque
     * activities may request an orientation.
     */
    public static void setOrientation(Activity activity) {

        MyLogger.println("Only fullscreen opaque activities can request orientation"+Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    private void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // NotificationImp is created here and kept for the switch listeners, which write through
        // it.
        notificationImp = new NotificationImp(this);
        listInstalledAppModelsDB = notificationImp.getAllNotifcaiton(true);
    }

    private List<ListInstalledAppModel> getInstalledApps() {
        List<ListInstalledAppModel> list = new ArrayList<ListInstalledAppModel>();
        List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
        packages:
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);


            if (WatermarkUtill.isSystemPackage(p)) {
                continue;
            }
            {
                // Skip ahead past packages already switched on in the notification table
                if (listInstalledAppModelsDB != null && listInstalledAppModelsDB.size() > 0) {

                    // When a package matches a stored row, it is not listed.
                    for (int k = 0; k < listInstalledAppModelsDB.size(); k++) {

                        String packageNameLocal = p.applicationInfo.packageName;
                        String packageNameRemote = listInstalledAppModelsDB.get(k).getPackageName();
                        if (packageNameLocal.equals(packageNameRemote)) {
                            // The labelled continue moves on to the next installed package, not
                            // just the next stored row.
                            continue packages;
                        }

                    }
                }

                String appName = p.applicationInfo.loadLabel(getPackageManager()).toString();
                String appPackageName = p.applicationInfo.packageName;
                Drawable icon = p.applicationInfo.loadIcon(getPackageManager());

                boolean isPackagePresent = false;
                ListInstalledAppModel listInstalledAppModel = new ListInstalledAppModel();
                listInstalledAppModel.setAppName(appName);
                listInstalledAppModel.setIcon(icon);
                listInstalledAppModel.setAppPackage(appPackageName);

                // Matches by substring against the defaults; setting k to the array length ends
                // the loop at the first hit.
                for (int k = 0; k < defaultList.length; k++) {
                    String pack = defaultList[k];
                    if (appPackageName.contains(pack)) {
                        k = defaultList.length;
                        isPackagePresent = true;
                        System.out.println("ListInstalledApp.getInstalledApps--" + pack);
                    }
                }
                if (!isPackagePresent)
                    list.add(listInstalledAppModel);

                // Logged for every package that reaches this point, whether listed or not.
                MyLogger.println(listInstalledAppModel.toStringList());

            }


        }

        return list;
    }

    @Override
    public void onBackClick() {
        // -1 is Activity.RESULT_OK, sent with an empty intent.
        setResult(-1, new Intent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(-1, new Intent());
        finish();
    }

    /**
     * The remaining action-bar callbacks are not used by this screen and do nothing.
     */
    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onTurbleshootClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        public ListAdapter() {

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.row_installed_app_list, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
            viewHolder.imageView.setImageDrawable(listInstalledAppModels.get(position).getIcon());
            viewHolder.tvAppName.setText(listInstalledAppModels.get(position).getAppName());

            // The listener is removed before the switch is reset, so a recycled row's old listener
            // does not write to the table while the switch is set for the new position.
            viewHolder.switchButton.setOnCheckedChangeListener(null);
            viewHolder.switchButton.setChecked(false);
            // The switch turns on only when a stored row has this package and is enabled; with no
            // stored rows, every switch starts off.
            if (listInstalledAppModelsDB != null && listInstalledAppModelsDB.size() > 0) {

                for (int k = 0; k < listInstalledAppModelsDB.size(); k++) {

                    String packageNameLocal = listInstalledAppModels.get(position).getAppPackage();
                    String packageNameRemote = listInstalledAppModelsDB.get(k).getPackageName();
                    if (packageNameLocal.equals(packageNameRemote) && listInstalledAppModelsDB.get(k).isEnable()) {
                        viewHolder.switchButton.setChecked(true);
                    }

                }
            }
            viewHolder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Every change inserts a fresh row built from the app's icon, name and
                    // package, with the new state and the default flag off. What happens to an
                    // existing row for the same package depends on insertNotification.
                    NotificationDaoModel notificationDaoModel = new NotificationDaoModel();
                    notificationDaoModel.setIcon(listInstalledAppModels.get(position).getIcon());
                    notificationDaoModel.setAppname(listInstalledAppModels.get(position).getAppName());
                    notificationDaoModel.setPackageName(listInstalledAppModels.get(position).getAppPackage());
                    notificationDaoModel.setEnable(isChecked);
                    notificationDaoModel.setDefaultNotification(false);
                    notificationImp.insertNotification(notificationDaoModel);


                }
            });

        }

        @Override
        public int getItemCount() {
            // A null or empty list gives zero rows.
            if (listInstalledAppModels != null && listInstalledAppModels.size() > 0)
                return listInstalledAppModels.size();
            else return 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            private TextView tvAppName;
            private SwitchButton switchButton;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.iv_logo);
                tvAppName = (TextView) itemView.findViewById(R.id.tv_app_name);
                switchButton = (SwitchButton) itemView.findViewById(R.id.switch_button);

            }
        }


    }


}
