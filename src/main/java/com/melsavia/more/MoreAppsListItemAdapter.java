/*
 * RecyclerView adapter that renders each catalogue entry as a card with its name, credits, icon
 * and an install button. On each bind it checks whether the entry's package is on the device.
 * Installed rows are dimmed and labelled, while the others get a button that opens the entry's URL
 * and finishes the hosting activity. Each holder keeps its card's original button background and
 * alpha so that a recycled card can be restored.
 */
package com.melsavia.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrofen.megouserutil.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.dravavik.more.RoundedCornerTransformation;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.dravavik.MyLogger;

import java.util.ArrayList;
import java.util.List;

class MoreAppsListItemAdapter extends RecyclerView.Adapter<MoreAppsListItemAdapter.MyViewHolder> {
    Context ctx;
    ArrayList<MoreApps> moreapps;
    MyViewHolder holder;
    public MoreAppsListItemAdapter(Context ctx, ArrayList<MoreApps> moreapps) {
        this.ctx = ctx;
        this.moreapps = moreapps;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_more_apps, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Holds only the most recently bound holder; each bind replaces it.
        this.holder=holder;
        holder.name.setText(moreapps.get(position).getAppName());
        holder.text_credits.setText(moreapps.get(position).credits);
        // Picasso loads the icon asynchronously into the image view, applying
        // RoundedCornerTransformation with both arguments zero.
        Picasso.with(ctx).load(moreapps.get(position).getApp_icon())
                .transform(new RoundedCornerTransformation(0, 0))
                .into(holder.iv_appIcon);
        if(getPackagename(moreapps.get(position).getPackage_name()))
        {
            holder.btn_installApp.setBackground(ctx.getResources().getDrawable(R.drawable.btn_grey_solid));
            holder.cvDiet.setAlpha(0.2f);
            holder.btn_installApp.setText("Installed");
        }
        else
        {
            // Cards are recycled, so this branch restores the look saved when the holder was
            // created; without it, a card that last showed an installed app would stay grey and
            // faded.
            holder.btn_installApp.setBackground(holder.installBg);
            holder.cvDiet.setAlpha(holder.defaultAlpha);
            holder.btn_installApp.setText("Install");
        }


        holder.btn_installApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Install state is checked again at tap time, so the tap does nothing if the app
               // was installed after the row was bound. The cast requires ctx to be an Activity,
               // and string concatenation turns a null URL into the text "null".
               if(!getPackagename(moreapps.get(position).getPackage_name())) {
                   ctx.startActivity(new Intent(Intent.ACTION_VIEW,
                           Uri.parse("" + moreapps.get(position).app_url)));
                   ((Activity) ctx).finish();
               }
            }
        });
    }

    @Override
    public int getItemCount() {
        return moreapps.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name,install_earn,btn_installApp,text_credits;
        RoundedImageView iv_appIcon;
        CardView cvDiet;
        Drawable installBg;
        /**
         * Captured once at construction, before any bind has changed the card, so these hold the
         * layout's own values.
         */
        float defaultAlpha;

        public MyViewHolder(View view) {
            super(view);
            iv_appIcon=(RoundedImageView)view.findViewById(R.id.iv_appIcon);
            name = (TextView) view.findViewById(R.id.tv_appTitle);
            install_earn=(TextView) view.findViewById(R.id.install_earn);
            btn_installApp=(TextView) view.findViewById(R.id.btn_installApp);
            text_credits=(TextView) view.findViewById(R.id.text_credits);
            cvDiet=(CardView)view.findViewById(R.id.cvDiet);
            installBg=btn_installApp.getBackground();
            defaultAlpha=cvDiet.getAlpha();

        }

    }
    /**
     * Runs the same case-insensitive scan of every installed application as the activity, repeated
     * on every bind and every tap.
     */
    private boolean getPackagename(String packagename)
    {
        boolean isinstall=false;
        PackageManager packageManager = ctx.getPackageManager();
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo packageInfo : packages) {
            MyLogger.println("Installed package :"  + packageInfo.packageName);

            if(packageInfo.packageName.equalsIgnoreCase(packagename))
            {
                isinstall=true;
                break;
            }
            else
                isinstall=false;
        }
        return isinstall;
    }






}
