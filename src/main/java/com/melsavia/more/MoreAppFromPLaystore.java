/*
 * Activity that fetches a catalogue of apps from a server and lists them, showing apps not yet on
 * the device above those already installed. onCreate builds the screen and posts a request through
 * VolleyClient, which calls back into onServerResponseSuccess or onServerResponseError with the
 * same tag. The success path caches the raw JSON in MeHelpSharedPref, parses it with Gson into
 * MoreAppsMain, reorders the entries and hands them to MoreAppsListItemAdapter. A separate tap
 * target opens an informational dialog.
 */
package com.melsavia.more;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.userlogin.VolleyClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the response listener for VolleyClient and the click listener for ShadowActionBar;
 * only the back click does anything.
 */
public class MoreAppFromPLaystore extends AppCompatActivity implements IResponseUpdater,ActionBarClicks {
    MoreAppsListItemAdapter vertAdapter;
    ShadowActionBar actionBar;
    VolleyClient serviceRequestor;
    MeHelpSharedPref helpSharedPref;
    RecyclerView vertical_recycler_view;
    LinearLayout calories_choice_premium;
    ArrayList<MoreApps> installed;
    ArrayList<MoreApps> uninstalled;
    ArrayList<MoreApps> mainList;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_more_apps);
        actionBar = new ShadowActionBar(this,this,getResources().getString(R.string.app_download),false,false,false, false);
        Utils.setstatusBarColor(R.color.mealplan_header_status,this);

        // Passing this twice makes the activity both the Context and the IResponseUpdater that
        // receives results.
        serviceRequestor = new VolleyClient(this, this);
        vertical_recycler_view=(RecyclerView) findViewById(R.id.meal_recycler_view);
        calories_choice_premium=(LinearLayout) findViewById(R.id.calories_choice_premium);
        helpSharedPref=MeHelpSharedPref.getInstance(this);

        JSONObject obj= new JSONObject();
        try {
            obj.put("appName","7");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request body is the JSON text {"appName":"7"}, and the tag "moreapps" comes back as
        // reqTag; the list stays empty until the success callback binds it.
        serviceRequestor.makeRequest("https://srv.example/api/v3.0/getMoreApps",obj.toString(),"moreapps",true, VolleyClient.PromptTypes.CircleWithBackground,"More Apps");
        calories_choice_premium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCreateDialog().show();
            }
        });
    }
    @Override
    public void onServerResponseSuccess(String reqTag,String response) throws Exception {
        Gson gson=new Gson();
        // The raw response is stored before parsing, so it is cached even if Gson then fails on
        // it.
        helpSharedPref.setUserObject("moreappdata",response);
        new TypeToken<ArrayList<MoreApps>>() {
        };
        final MoreAppsMain moreApps= gson.fromJson(response,MoreAppsMain.class);
        vertAdapter =new MoreAppsListItemAdapter(this,setDataIncreaseOreder(moreApps.getData()));
        LinearLayoutManager horizontalLayoutManagaer= new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        vertical_recycler_view.setLayoutManager(horizontalLayoutManagaer);
        vertical_recycler_view.setAdapter(vertAdapter);

    }

    @Override
    public void onServerResponseError(String reqTag,String errorMessage) {

    }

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
     * Splits the entries into two buckets by install state and concatenates them, keeping the
     * server's order within each bucket. With A installed and B, C not, the input [A, B, C]
     * becomes [B, C, A].
     */
    private ArrayList<MoreApps> setDataIncreaseOreder(ArrayList<MoreApps> listitem)
    {
        installed= new ArrayList<MoreApps>();
        uninstalled= new ArrayList<MoreApps>();
        mainList=new ArrayList<MoreApps>() ;
       for(int i=0;i<listitem.size();i++)
       {
           if(getPackagename(listitem.get(i).getPackage_name()))
           {
                installed.add(listitem.get(i));
           }
           else
           {
               uninstalled.add(listitem.get(i));
           }
       }
        mainList.addAll(uninstalled);
        mainList.addAll(installed);
       return  mainList;
    }
    /**
     * Fetches the full list of installed applications on every call and scans it, logging each
     * name until a match, so ordering n entries runs n such scans. The comparison ignores case,
     * and a null package name never matches, so it counts as not installed.
     */
    private boolean getPackagename(String packagename)
    {
        boolean isinstall=false;
        PackageManager packageManager = getPackageManager();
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

    protected Dialog onCreateDialog() {
        final Dialog dialog = new Dialog(this);
        // A window feature must be requested before content is set, so this call comes ahead of
        // setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.getmore_benefit);
        dialog.setTitle("");
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The current window attributes are copied first so that only width and height change:
        // full screen width, and height sized to the content.
        dialog.getWindow().setAttributes(lp);
        // A fully transparent background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        TextView txtOk = (TextView) dialog.findViewById(R.id.txtOk);
        System.out.println("<<<< onCreateDialog 3333");
        dialog.setCanceledOnTouchOutside(true);
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Tapping outside, enabled above, cancels the dialog; that path and the OK button both end
        // in dismiss.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
