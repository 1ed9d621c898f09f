/*
 * Wraps Google Sign-In for an Activity and turns the signed-in account into a shared GPlusUser.
 * The constructor builds a client that requests email; connectGPlus then either reuses a cached
 * account or launches the sign-in screen, whose result must be passed back through
 * onActivityResult. Both paths fill gPlusUser and end in hitCallBack, which signs out, reports the
 * user and hides the dialog on the UI thread. Failures go to the callback's onError as text.
 */
package com.syrofen.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

public class GPlusAuthR29 implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Marks the sign-in launch so onActivityResult handles only its own result.
     */
    private final static int RC_SIGN_IN = 9001;
    /**
     * Sent as the sz query value when downloading the profile image.
     */
    private final static int PICTURE_SIZE = 300;
    private ProgressDialog mProgressDialog;
    private Context mContext;
    private Bitmap user_profile;

    private MegoUserType megoUserType;
    /**
     * One instance is reused by every sign-in, so fields set earlier stay unless overwritten.
     */
    private GPlusUser gPlusUser = new GPlusUser();

    private GoogleSignInClient mGoogleApiClient;
    /**
     * Set in connectGPlus; null before that, which is why every use checks it.
     */
    private googleCallback callback;
    public enum MegoUserType {
        GOOGLE_REG, GOOGLE_LOGIN
    }



    /**
     * The context must be an Activity, because connectGPlus and hitCallBack cast it to one.
     */
    public GPlusAuthR29(Context context, MegoUserType type) {
        mContext = context;
        megoUserType = type;
        gplus_init();
    }

    private void gplus_init() {
        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // If building the client throws, onDestroy runs while the client is still null, so it only
        // logs; the build is then retried once, and if that fails too the client stays null and
        // connectGPlus does nothing.
        try {

            mGoogleApiClient = GoogleSignIn.getClient(mContext, gso);
        } catch (Exception e) {
            e.printStackTrace();
            onDestroy();
            try {

                mGoogleApiClient = GoogleSignIn.getClient(mContext, gso);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public interface googleCallback {
        void ondone(GPlusUser user, Exception e);

        void onError(String msg);
    }

    public String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            // Null stays null and an empty string stays empty.
            return s == null ? null : "";
        }
        // Only the first character changes, using US rules, e.g. "samsung" becomes "Samsung".
        return s.substring(0, 1).toUpperCase(Locale.US) + s.substring(1);
    }

    public String getDeviceName2() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The test is case-sensitive: manufacturer "Google" with model "Google Pixel" gives
        // "Google Pixel", while "samsung" with "SM-G960" gives "Samsung SM-G960".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        System.out.println("<<<checking GplusR29.onConnectionFailed " + connectionResult);
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // Signed in successfully.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            gPlusUser.setEmailId(account.getEmail());
            gplus_getProfileInformation(account);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            if (callback != null) {
                // Turns the numeric status into its readable constant name.
                callback.onError(CommonStatusCodes.getStatusCodeString(e.getStatusCode()));
            }
            Log.w("test", "signInResult:failed code=" + e.getStatusCode());

        }
    }

    /**
     * Signing out before the callback clears the cached account, so the next connectGPlus shows
     * the sign-in screen again.
     */
    private void hitCallBack() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                revokeAccess();
                if (callback != null) {
                    callback.ondone(gPlusUser, null);
                }
                hideProgressDialog();
            }
        });
    }

    private void fetchNewApiInfo(GoogleSignInAccount acct) {

        String str = acct.getDisplayName();
        // Splits on single spaces; a last name is set only when there are exactly two parts, so
        // "Ann Lee Roe" sets just "Ann". Gender and age are fixed values.
        String[] temp = str.split(" ");
        gPlusUser.setFirstName(temp[0]);
        if (temp.length == 2) {
            gPlusUser.setLastName(temp[1]);
        }
        gPlusUser.setGender("Male");
        gPlusUser.setAge("18");

    }

    private void revokeAccess() {
        signOut();
    }

    private void signOut() {
        // Signs out only when an account is cached.
        if (GoogleSignIn.getLastSignedInAccount(mContext) != null) {
            mGoogleApiClient.signOut();
        }
    }

    private void showProgressDialog() {

    }

    /**
     * Sign-in starts only when no account is cached. Otherwise the cached account is delivered
     * to call.
     */
    public void connectGPlus(googleCallback call) {

        // With no client the call returns without storing the callback, so no result is ever
        // reported.
        if (mGoogleApiClient != null) {
            showProgressDialog();
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mContext);
            // Stored before either path so the sign-in result and profile steps can reach it.
            callback = call;
            if (account == null) {
                Intent signInIntent = mGoogleApiClient.getSignInIntent();
                ((Activity) mContext).startActivityForResult(signInIntent, RC_SIGN_IN);
            } else {
                gPlusUser.setEmailId(account.getEmail());
                gplus_getProfileInformation(account);
            }
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // Reads the finished sign-in result from the returned intent data.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    public void onStart() {

    }

    private void hideProgressDialog() {
        // Dismisses the dialog and drops the reference, so repeated calls do nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    private void gplus_getProfileInformation(GoogleSignInAccount acct) {
        try {
            // The whole display name goes into the first name; the last name is not set here.
            if (acct.getDisplayName() != null) {
                gPlusUser.setFirstName(acct.getDisplayName());
            }
            // Any exception in this block, including one from hitCallBack, is reported as "User
            // Name not found".
            hitCallBack();
        }
        catch (Exception e) {
            if (callback != null) {
                callback.onError("User Name not found");
            }
            e.printStackTrace();
        }
    }

    /* For downloading Image Thumb  From URL*/
    private void gplus_DownloadImage(String url) {
        // With the size above, the request becomes url + "?sz=300".
        final String imageUrl = url + "?sz=" + String.valueOf(PICTURE_SIZE);

        // The network read runs on a new thread; hitCallBack then moves the reporting back to the
        // UI thread.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    URL imageUrl1 = new URL(imageUrl);
                    URLConnection conn = imageUrl1.openConnection();
                    conn.connect();
                    InputStream in = conn.getInputStream();
                    try {
                        user_profile = BitmapFactory.decodeStream(in);
                    } finally {
                        // Closes the stream even if decoding throws.
                        in.close();
                    }
                    // Saves the bitmap as "reg_profile.jpg" under ".MegoUser" and keeps the
                    // returned path on the user.
                    String local_SD_path = MegoUserUtility.saveImagetoSD(user_profile, ".MegoUser", "reg_profile.jpg", true);
                    gPlusUser.setLocalImgPath(local_SD_path);
                    hitCallBack();
                } catch (Exception e) {
                    // Errors are only printed, so the callback gets neither a result nor an error.
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    public void onDestroy() {
        System.out.println("<<<checking GPlusAuthR29.onDestroy " + mGoogleApiClient);
        if (mGoogleApiClient != null) {
            System.out.println("<<<checking GPlusAuthR29.onDestroy " + GoogleSignIn.getLastSignedInAccount(mContext));
        }

        // Signs out whenever a client exists, even with no cached account.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.signOut();
        }
    }
}
