/*
 * Pushes the signed-in account's identifiers to a remote server and, on success, fetches and
 * caches a per-user code. Building the object starts the work: the constructor builds a JSON body
 * from the SDK's id and token plus the stored email, and it sends the addUserDetails request
 * through a VolleyClient that reports back to this object. onServerResponseSuccess routes on the
 * request tag, so the tags passed to makeRequest must match the strings checked there. Errors are
 * only logged, and nothing retries.
 */
package com.dravavik.userlogin;

import android.content.Context;

import com.syrofen.activities.MeUserSDKMevo;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;

import org.json.JSONObject;

public class MevoMegoUserSync implements IResponseUpdater {
    Context mContext;
    VolleyClient client;
    AppSharedData sharedData;
    SettingSharedData settingSharedData;

    public MevoMegoUserSync(Context mContext) {
        this.mContext = mContext;
        // The client is given this object as its listener, so every response to both requests
        // comes back to the two callbacks below.
        client = new VolleyClient(mContext, this);
        sharedData = new AppSharedData(mContext);
        settingSharedData = new SettingSharedData(mContext);

        MyLogger.println("Mevo mego syncing called 111");

        // If building the body throws, for example when an SDK getter fails, the exception is
        // logged and no request is sent.
        try {
            JSONObject jsonObj = new JSONObject();

            jsonObj.put("mewardid", MeUserSDKMevo.getMewardId(mContext));
            jsonObj.put("tokenkey", MeUserSDKMevo.getTokenKey(mContext));
            jsonObj.put("email", UserDetailEntity.getInstance(mContext).getEmail());
            jsonObj.put("appName", 1);

            MyLogger.println("Mevo mego 0000 syncing called");
            client.makeRequest("https://app-server.example/api/v3.0/addUserDetails", jsonObj.toString(), "addUserDetails", false, VolleyClient.PromptTypes.None, "");

            MyLogger.println("Dashboard getMyCode hit initial : ");


        } catch (Exception e) {
            MyLogger.println("MevoMegoUserSync exception == " + e.getMessage());
        }
    }

    @Override
    public void onServerResponseSuccess(String reqTag, String response) {
        MyLogger.println("MevoMegoUserSync onServerResponseSuccess == " + response);

        if (reqTag.equalsIgnoreCase("addUserDetails")) {

            // Success is detected by a substring of the raw response text, not by parsing JSON. If
            // the server's wording differs, neither the sync flag nor the code fetch happens.
            if (response.contains("Profile detail updated successfully")) {
                sharedData.setisMegoUserSync(true);

                MyLogger.println("Dashboard getMyCode hit 0000 a : " + sharedData.getMyCode());

                // The code is fetched only while the cached value is the "NA" placeholder. Once a
                // real code is stored, later syncs stop after the first request.
                if (sharedData.getMyCode().equalsIgnoreCase("NA")) {

                    MyLogger.println("Dashboard getMyCode hit 0000 b : " + sharedData.getMyCode());

                    client.makeRequest("https://app-server.example/api/v3.0/getMyCode", Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(mContext).getEmail()), "GetMyCode", false, VolleyClient.PromptTypes.None, "");

                }

            }


        } else if (reqTag.equalsIgnoreCase("GetMyCode")) {
            try {

                JSONObject json = new JSONObject(response);
                String userCode = json.getString("myCode");

                // Server values "na" or "null", in any case, are not stored, so the placeholder
                // stays and a later sync asks again. A missing myCode key throws and lands in the
                // empty catch, leaving the cache unchanged.
                if (userCode != null && !userCode.equalsIgnoreCase("na")) {
                    if (userCode != null && !userCode.equalsIgnoreCase("null")) {
                        sharedData.setMyCode(userCode);
                    }
                }

                MyLogger.println("Dashboard getMyCode hit 0000 c : " + sharedData.getMyCode());

            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onServerResponseError(String reqTag, String errorMessage) {
        MyLogger.println("MevoMegoUserSync onServerResponseError == " + errorMessage);
    }
}
