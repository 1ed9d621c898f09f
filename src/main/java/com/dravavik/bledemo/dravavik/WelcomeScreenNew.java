/*
 * Runs the welcome screen. When a paired band reports it is connected, the screen skips straight
 * to the wrist activity; otherwise it offers login, sign-up and get-started entries. onCreate
 * builds the views and the user SDK handle, then reads the fitness preferences to decide whether
 * to skip. The SDK instance gets this activity as its response handler, and the matching lifecycle
 * methods forward their start, stop and destroy calls to it. A successful SDK response stores the
 * returned profile and closes the screen.
 */
package com.dravavik.bledemo.dravavik;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.melsavia.bledemo.ConnectionService;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.bean.FragmentsAdapter;
import com.dravavik.bledemo.bean.data.DummyItem;
import com.dravavik.bledemo.data.viewData.ViewData;
import com.dravavik.bledemo.fragment.ItemFragment;
import com.dravavik.userlogin.MevoMegoUserSync;
import com.dravavik.userlogin.ProfileInfo;
import com.dravavik.userlogin.SignUpActivity;
import com.dravavik.userlogin.UserDetailEntity;

import java.util.LinkedHashMap;

public class WelcomeScreenNew extends AppCompatActivity implements View.OnClickListener, MeUserSDKMevo.IResponseHandler {

    LinkedHashMap<Integer, Fragment> mFragmentCache = new LinkedHashMap<>();
    private FragmentsAdapter mAdapter;
    TextView ivGetStart;
    AppSharedData appSharedData;
    FitSharedPrefreces fitSharedData;
    MeUserSDKMevo meUser;
    LinearLayout llFooter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_welcomenew);
        initView();
        // Must be created before setBandAndAutoSteps, which reads the band flags from it. initView
        // runs first so that meUser already exists if this activity finishes early and onDestroy
        // forwards to it.
        fitSharedData = new FitSharedPrefreces(this);
        setBandAndAutoSteps();
    }

    private void setBandAndAutoSteps() {
        // Starts the connection service whenever the band is marked connected and the user has a
        // device. The screen is left only when the locally stored device status equals "Connect",
        // ignoring case.
        if (fitSharedData.isMevoBandConnected() && !fitSharedData.isDontHaveDevice()) {
            startService(new Intent(this, ConnectionService.class));
            DummyItem dummyItemList = ViewData.getDeviceDataLocal(this);
            if (dummyItemList.getDeviceStatue().equalsIgnoreCase("Connect")) {
                Intent intent9 = new Intent(this, MainWristActivity.class);
                startActivity(intent9);
                // finish removes the welcome screen, so Back from the wrist activity does not
                // return here.
                finish();
            }
        }
    }

    private void initView() {
        ivGetStart = (TextView) findViewById(R.id.ivGetStart);
        appSharedData = new AppSharedData(getApplicationContext());
        TextView tvLogin = (TextView) findViewById(R.id.tvLogin);
        TextView tvSignUp = (TextView) findViewById(R.id.tvSignUp);
        llFooter = (LinearLayout) findViewById(R.id.llFooter);
        // The SDK singleton takes this activity both as its context and as the handler whose
        // onResponse receives results.
        meUser = MeUserSDKMevo.getInstance(WelcomeScreenNew.this, WelcomeScreenNew.this);
        tvLogin.setText(R.string.loginnew);
        tvSignUp.setText(R.string.register);
        tvSignUp.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        ivGetStart.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mAdapter = new FragmentsAdapter(getSupportFragmentManager(), mFragmentCache);
        mFragmentCache.put(0, new ItemFragment());
        // Registers a single ItemFragment under key 0 in the shared cache the adapter was built
        // with, then notifies the adapter.
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onResponse(MeUserSDKMevo.MegoUserType megoUserType, MegoUserException e, ProfileDetailsResponse profileDetailsResponse) {
        MyLogger.println("WelcomeScreenNew=======onResponse>>>>" + e);
        // A null exception marks success. Only then are the launch flag, the profile JSON under
        // "SignUpDetail" and the email saved, the sync object created and the screen closed;
        // failures are only logged.
        if (e == null) {
            appSharedData.setisStartAppLaunchEnabled(true);
            appSharedData.setMeUserDetail(new Gson().toJson(profileDetailsResponse), "SignUpDetail");
            UserDetailEntity.getInstance(this).setEmail(profileDetailsResponse.email, "signin 1");
            new MevoMegoUserSync(this);
            finish();
        } else {

            MyLogger.println("check>>>>" + e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tvLogin:
                intent = new Intent();
                intent.setClass(WelcomeScreenNew.this, SignUpActivity.class);
                intent.putExtra("from", "Login");
                startActivity(intent);
                break;
            // Get Start and Sign Up share one case and open the same profile entry screen.
            case R.id.ivGetStart:
            case R.id.tvSignUp:
                intent = new Intent(this, ProfileInfo.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        meUser.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        meUser.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        meUser.onStop();
    }
}
