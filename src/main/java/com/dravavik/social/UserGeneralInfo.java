/*
 * Shows a community user's profile summary (name, coins, challenges taken, post count, join date
 * and device label) in a fragment. init reads two emails from the fragment arguments. When the
 * network is up it sends one profile request through VolleyClient; when it is down it loads a
 * cached response instead. The reply reaches onServerResponseSuccess or onServerResponseError, and
 * both lead to setProfile, which parses the JSON with Gson and fills the text views. The first
 * successful response is also written to CacheSharedData under the follower email, and the offline
 * and error paths read it back from there.
 */
package com.dravavik.social;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.userlogin.VolleyClient;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import dmax.dialog.SpotsDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UserGeneralInfo extends BaseFragment implements IResponseUpdater {

    /**
     * Bound in init, so they stay null until onCreateView has run; setProfile writes to all of
     * them.
     */
    TextView txt_name,txt_credit,txt_chaltak,txt_totalpost,txt_fitdevice,txt_joidate;
    VolleyClient client;
    AppSharedData sharedData;
    CacheSharedData mCacheSharedData;
    /**
     * Posts from every setProfile call are appended here and never cleared; the device label comes
     * from its first entry.
     */
    ArrayList<CommunityForumEntityNew> forumDetailList;
    CommunityProfileEntity profileEntity;
    View view;
    Context context;
    SpotsDialog progressdialog;
    /**
     * Stops makeRequest from sending a second profile request. It is cleared in setProfile or on
     * a request error.
     */
    boolean isLoading = false;
    /**
     * Set on the first success, so only that response is cached for this fragment instance; later
     * successes are shown but not saved.
     */
    private Boolean isProfileSaved = false;
    /**
     * Running total: each setProfile call adds its post count to it, so two calls on one instance
     * show the sum, for example 4 and 4 give 8.
     */
    private int totalposts = 0;
    String email = "";
    String followerEmail = "";

    @Override
    public String getSelfTag() {
        return null;
    }

    /*----------------------------------------to get title of current fragment------------------
         */
    @Override
    public CharSequence getTitle(Resources r) {
        return null;
    }

    @Override
    public boolean canScrollVertically(int i) {
        return false;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Kept for the network check in init, so onAttach must run before onCreateView.
        context = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.community_forum_header_new,container,false);

        // init needs the inflated view to bind fields, and it runs again on every view creation,
        // which sends a new request.
        init(view);
        return view;
    }

    @Override
    public void onServerResponseSuccess(String tag, String response) throws Exception {
        MyLogger.println("Param for community forum 3333= "+tag+" tag "+response);
        // Only tags containing "CommunityProfile" are handled; the tag sent from init is
        // "CommunityProfile1", so it matches.
        if(tag.contains("CommunityProfile")){
            if(!isProfileSaved){
                isProfileSaved= true;
                mCacheSharedData.setProfileDetails(followerEmail, response);
            }
            setProfile(response, followerEmail);
        }
    }

    /*---------------------------------------------------------------------------------------
    * initialize global varible --------------------------------------------*/

    private void init(View view) {
        txt_name = (TextView)view .findViewById(mig.mebase.handler.R.id.txt_name);
        txt_joidate = (TextView)view.findViewById(R.id.txt_joidate);
        txt_credit =(TextView) view.findViewById(R.id.txt_credit);
        txt_chaltak = (TextView) view. findViewById(R.id.txt_chaltak);
        txt_totalpost = (TextView) view. findViewById(R.id.txt_totalpost);
        txt_fitdevice = (TextView)view. findViewById(R.id.txt_fitdevice);
        forumDetailList = new ArrayList<>();
        client = new VolleyClient(getActivity(), this);
        sharedData = new AppSharedData(getActivity());
        mCacheSharedData = new CacheSharedData(getActivity());
        // The arguments must be set, with "email" for the viewer and "FollowerEmail" for the
        // profile shown; FollowerEmail is also the cache key.
        Bundle bundle = getArguments();
        email = bundle.getString("email");
        followerEmail = bundle.getString("FollowerEmail");
        MyLogger.println("Param for community forum email = " + email +" followerEmail "+followerEmail);
        if (Utils.isNetworkAvailable(context)) {
            // A failure to create or show the dialog is only printed, and the request is still
            // sent.
            try {
                progressdialog = startProgressDialog(getActivity(), "Loading.....");
                progressdialog.show();
            }catch (Exception ex){
                ex.printStackTrace();
            }
            makeRequest("http://api.example/api/v3.0/getUserProfile", getForumProfile(email, followerEmail,0,"User", " from3"), "CommunityProfile1", true);

        }
        else if (mCacheSharedData.getProfileDetails(followerEmail) != null)
        {
            setProfile(mCacheSharedData.getProfileDetails(followerEmail), followerEmail);
        }
    }

    /**
     * Only tags containing "CommunityProfile" are sent, and any other tag is dropped silently.
     * isLoading blocks a second send until setProfile or onServerResponseError clears it.
     */
    private void makeRequest(String url, String params, String tag, boolean isprogress) {
        MyLogger.println("Param for community forum 0000 = " +url+" tag "+tag+ " params "+ params);
        if(tag.contains("CommunityProfile")){
            MyLogger.println("Param for community forum 1111 a = " + url + " tag " + tag + " params " + params);
            if (!isLoading) {
                MyLogger.println("Param for community forum 2222= " + url + " tag " + tag + " params " + params);
                isLoading = true;
                client.makeRequest(url, params, tag, isprogress, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_FETCHING);
            }
        }
    }

    /**
     * Returns the dialog unshown. The user can cancel it with back or a touch outside, and
     * cancelling does not clear isLoading.
     */
    public SpotsDialog startProgressDialog(Context context,String msg) {
        SpotsDialog pd = new SpotsDialog(context,msg);
        pd.setCancelable(true);
        pd.setCanceledOnTouchOutside(true);

        return pd;
    }

    /**
     * Clears isLoading first, so a later makeRequest can send again. created_on_ts is read as
     * seconds and multiplied by 1000, because Date takes milliseconds.
     */
    private void setProfile(String response, String followerEmail) {

        if (progressdialog != null && progressdialog.isShowing())
            progressdialog.dismiss();
        isLoading = false;

        MyLogger.println("<<<< getforumprofile param Response CommunityProfile : " + response);
        Gson gson = new Gson();
        profileEntity = gson.fromJson(response, CommunityProfileEntity.class);
        totalposts = totalposts+profileEntity.getTotalPosts();
        txt_totalpost.setText(""+totalposts);
        txt_credit.setText(profileEntity.getTot_coins());
        txt_name.setText(profileEntity.getName());

        txt_chaltak.setText(profileEntity.getTotal_challenge_taken());
        txt_joidate.setText(getDate(Long.parseLong(profileEntity.getCreated_on_ts())*1000L));
        MyLogger.println("<<<< getforumprofile param details is 0000 : " + profileEntity.toString());
        // When posts is null the device text is left as it was, while an empty list sets the
        // default label.
        if(profileEntity.getPosts()!=null) {
            if (profileEntity != null && profileEntity.getPosts().size() > 0) {
                MyLogger.println("<<<< getforumprofile param details is 1111 : " + profileEntity.toString());
                forumDetailList.addAll(profileEntity.getPosts());
                // Only the first post's band type chooses the label, and after several calls that
                // is still the first post ever added.
                txt_fitdevice.setText(getDeviceName(forumDetailList.get(0).getBand_type()));
                MyLogger.println("<<<< getforumprofile params final list of posts is : " + forumDetailList.toString());
            }
            else
            {
                txt_fitdevice.setText("EvnoMex Device");
            }
        }

    }
    /**
     * Maps a band type code to a display label, ignoring case; any code not listed yields the
     * default label.
     */
    private String getDeviceName(String device)
    {
        String str="EvnoMex Device";
        if(device.equalsIgnoreCase("echronics")){ str = "EvnoMex Dash";}
        else if(device.equalsIgnoreCase("dive-force")){ str = "EvnoMex Swim";}
        else if(device.equalsIgnoreCase("divewx1")){ str = "EvnoMex Dive";}
        else if(device.equalsIgnoreCase("hband")){ str = "EvnoMex Ultra";}
        else if(device.equalsIgnoreCase("thrust")){ str = "EvnoMex Thrust";}
        else if(device.equalsIgnoreCase("carebx1")){ str = "EvnoMex Care";}
        else if(device.equalsIgnoreCase("bold")){ str = "EvnoMex Bold HR";}
        else if(device.equalsIgnoreCase("Drive")){ str = "EvnoMex Drive";}
        else if(device.equalsIgnoreCase("slim")){ str = "EvnoMex Slim";}
        else if(device.equalsIgnoreCase("slim_hr")){ str = "EvnoMex Slim HR";}
        else if(device.equalsIgnoreCase("c500space")){ str = "EvnoMex Space";}
        else if(device.equalsIgnoreCase("runbx")){ str = "EvnoMex Run";}

        return str;
    }
    /**
     * Formats in the device's default time zone and locale; any exception yields the placeholder
     * "xx".
     */
    private String getDate(long milliSeconds)
    {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
            Date resultdate = new Date(milliSeconds);
            return formatter.format(resultdate);
        }
        catch (Exception ex)
        {
           return "xx";
        }
    }
    @Override
    public void onServerResponseError(String tag, String response) {
        if (progressdialog != null && progressdialog.isShowing())
            progressdialog.dismiss();
        isLoading = false;
        if (mCacheSharedData.getProfileDetails(followerEmail) != null)
            setProfile(mCacheSharedData.getProfileDetails(followerEmail), followerEmail);
    }

    /**
     * Builds the request body with email, profileEmail, index and type, and the from argument is
     * only logged. If a put fails, the empty string is returned.
     */
    private String getForumProfile(String email,String second,int index,String type,String from)
    {
        String json="";JSONObject jsonBody = new JSONObject();
        MyLogger.println("<<<< getforumprofile params : "+email+" second : "+second+" index : "+index+" forumType : "+type+" from : "+from);
        try {
            jsonBody.put("email",email);
            jsonBody.put("profileEmail",second);
            jsonBody.put("index",index);
            jsonBody.put("type",type);
            json = jsonBody.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
