/*
 * Exposes the user account SDK to an Activity, mostly by forwarding to a RegistrationHandler built
 * once, an AccountHandler built on first use, and the static helpers MegoUserSDK, SDK_ and
 * MegoUserData. getInstance must run first: it records the latest Activity in the static mContext,
 * which the instance methods and the static isAnonymous, sync and megouser_login then read.
 * Profile fetches are adapted from the two-callback IFetchAccount to the single-result
 * IUserDetail. initializeAnonymous fills in local user data from the app token key when no email
 * is stored, then pushes a profile update.
 */
package com.syrofen.megouser;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Patterns;

import com.syrofen.activities.AccountHandler;
import com.syrofen.activities.FinishListener;
import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.activities.RegistrationHandler;
import com.syrofen.activities.SDK_;
import com.syrofen.activities.UserProfileDetails;
import com.syrofen.megouser.sdkinterfaces.IEmailVerification;
import com.syrofen.megouser.sdkinterfaces.IFetchAccount;
import com.syrofen.megouser.sdkinterfaces.IModuleCallback;
import com.syrofen.megouser.sdkinterfaces.IProfileCallback;
import com.syrofen.megouser.sdkinterfaces.IResponseHandler;
import com.syrofen.megouser.sdkinterfaces.IUpdateAccount;
import com.syrofen.megouser.sdkinterfaces.IUserDetail;

/**
 * Process-wide singleton. Most calls delegate to the handler created with the application of the
 * first context passed in.
 */
public final class MegoUser {
    private static MegoUser megoUser;
    /**
     * Replaced on every getInstance call, so each method that reads it acts on the Activity passed
     * most recently, not the one that created the singleton.
     */
    private static Context mContext;
    private static RegistrationHandler registrationHandler;
    private static AccountHandler accountHandler;

    /**
     * The handler is bound to the application of this first context, so it does not keep that
     * Activity once it is closed. Later getInstance() calls change mContext but not the handler.
     */
    private MegoUser(Context context) {

        registrationHandler = new RegistrationHandler(context.getApplicationContext());
        // FinishListener receives the first context itself, not its application context.
        FinishListener.getInstance().set(context);
    }

    public void initSDK() {
        registrationHandler.initializeSDK();
    }

    /**
     * mContext is assigned before the null check, so a repeated call still updates it even though
     * the instance is reused.
     */
    public static MegoUser getInstance(Activity context) {
        mContext = context;
        if (megoUser == null) {
            megoUser = new MegoUser(context);
        }
         return megoUser;
    }

    public void initiateRegistration(IResponseHandler iResponseHandler) {
        registrationHandler.initiateRegistration(iResponseHandler);
    }

    public void initiateRegistration(){
        registrationHandler.initiateRegistration();
    }

    /**
     * The AccountHandler is created on first use from the application of the mContext current at
     * that time, then reused.
     */
    public void showAccount() throws MegoUserException {
        if (accountHandler == null)
            accountHandler = new AccountHandler(mContext.getApplicationContext());
        accountHandler.handleMyAccount();
    }

    public  void showAccount(IProfileCallback iProfileCallback) throws MegoUserException {
        if (accountHandler == null)
            accountHandler = new AccountHandler(mContext.getApplicationContext());
        accountHandler.handleMyAccount(iProfileCallback);
    }

    /**
     * Static and takes its own Context, so it does not need getInstance to have been called.
     */
    public static boolean logout(Context context) throws MegoUserException {
        return MegoUserSDK.logout(context);
    }

    /**
     * Forwards the outcome to the ILogout callback instead of returning it.
     */
    public static void logout(Activity context, SDK_.ILogout logout) {
        SDK_.logout(context, logout);
    }

    public static boolean isLoggedIn(Context context) throws MegoUserException {
        return MegoUserSDK.isLoggedIn(context);
    }

    public static boolean isRegistered(Context context) throws MegoUserException {
        return MegoUserSDK.isRegistered(context);
    }

    public void showRegisterByCubeId(String cubeId) throws MegoUserException {
         registrationHandler.showRegisterById(cubeId);
    }

    public void callModule(String cubeId, IModuleCallback iModuleCallback) throws MegoUserException {
        registrationHandler.callByAdvance(cubeId, iModuleCallback);
    }

    public boolean callModuleBlog(String blogUrl, IModuleCallback iModuleCallback) throws MegoUserException {
        return registrationHandler.callByAdvanceBlog(blogUrl, iModuleCallback);
    }

    /**
     * Uses the stored mContext, not a caller-supplied one.
     */
    public void checkEmailVerification(IEmailVerification verification) {
        SDK_.isEmailVerified(mContext, verification);
    }

    /**
     * Differs from getUserDetailsOnline only in that it calls fetchProfileDetails without the
     * leading true argument.
     */
    private void getUserDetails(IFetchAccount fetchAccount) {
        if (accountHandler == null)
            accountHandler = new AccountHandler(mContext.getApplicationContext());
        accountHandler.fetchProfileDetails(fetchAccount);
    }

    private void getUserDetailsOnline(IFetchAccount fetchAccount) {
        if (accountHandler == null)
            accountHandler = new AccountHandler(mContext.getApplicationContext());
        accountHandler.fetchProfileDetails(true, fetchAccount);
    }

    /**
     * A failed fetch is reported as onDone(null), including when onError is called.
     */
    public void getUserDetailsNew(final IUserDetail userDetail) {

        getUserDetailsOnline(new IFetchAccount() {
            @Override
            public void onComplete(MegoUserException e, ProfileDetailsResponse details) {
                if (e == null) {
                    userDetail.onDone(details);
                } else {
                    userDetail.onDone(null);
                }
            }

            @Override
            public void onError(String s) {
                userDetail.onDone(null);
            }
        });
    }

    /**
     * A failed fetch is reported as onDone(null); otherwise the details are passed through.
     */
    public void getUserDetails(final IUserDetail userDetail) {

        getUserDetails(new IFetchAccount() {
            @Override
            public void onComplete(MegoUserException e, ProfileDetailsResponse details) {
                userDetail.onDone(e == null ? details : null);
            }

            @Override
            public void onError(String s) {
                userDetail.onDone(null);
            }
        });
    }


    /**
     * Passes the current Activity in mContext, not the application context the handler was built
     * with.
     */
    public void delete() {
        registrationHandler.delete(mContext);
    }

    /**
     * The handler takes the category first, so the two arguments are passed in the reverse order
     * from this method's parameters.
     */
    public void createFileBackup(String pathToBackup, long category) throws  MegoUserException{
         registrationHandler.backupFile(category, pathToBackup);
    }

    public void restoreFile( long category) throws MegoUserException {
        registrationHandler.restoreFile(category);
    }

    public void createPreferenceBackup(long category, SharedPreferences preferences) throws MegoUserException {
        registrationHandler.backuppreference(category, preferences);
    }

    public void restorePreference(long category, SharedPreferences preferences) throws MegoUserException {
         registrationHandler.restorePreference(category, preferences);
    }

    public MegoUserContact getUserContact() throws MegoUserException {
        return registrationHandler.getUserContact(mContext);
    }

    public boolean isNotifyVerificationPending() {
        return registrationHandler.isNotifyVerificationPending();
    }

    public void onPause() {
        registrationHandler.onPause();
    }

    public void onResume() {
        registrationHandler.onResume();
    }
	
	 /**
	  * True only when the stored email is not shaped like an email address and equals the app
	  * token key. For example, with token key "k9x2" stored as the email, the pattern fails and
	  * the strings match, so the result is true. It reads the static mContext, so getInstance must
	  * have run first.
	  */
	 public static boolean isAnonymous(){
        String email=MegoUserData.getInstance(mContext).getUserEmailId();
        return (!Patterns.EMAIL_ADDRESS.matcher(email).matches()&&email.equals(MegoUserData.getInstance(mContext).getAppTokenKey()));
    }
    public void initializeAnonymous(final IUpdateAccount iUpdateAccount){
        // An email shorter than three characters counts as no user. The user is then marked
        // registered and logged in with status 3, and the token key is saved as the email, which
        // makes isAnonymous true afterwards unless the token key itself looks like an email.
        if ((MegoUserData.getInstance(mContext).getUserEmailId()).length() < 3) {
            MegoUserData.getInstance(mContext).setUserRegistered(true);
            MegoUserData.getInstance(mContext).setUserLoggedIn(true);
            MegoUserData.getInstance(mContext).setUser_Status(3);
            MegoUserData.getInstance(mContext).setUserEmailId(MegoUserData.getInstance(mContext).getAppTokenKey());
        } else {
            System.out.println("<<<checking MegoUser.initializeAnonymous anon already running ");
        }
        System.out.println("<<<checking MegoUser.initializeAnonymous anon already running " + isAnonymous());
        // The profile update receives iUpdateAccount and completes it for the caller.
        if (isAnonymous()) {
            // Builds a fresh AccountHandler from mContext itself instead of reusing the cached
            // accountHandler, and sends a profile built from mContext.
            new AccountHandler(mContext).updateProfileDetails(new UserProfileDetails.ProfileBuilder(mContext).build(), iUpdateAccount);
        } else {
            // Otherwise invoked at once with null.
            iUpdateAccount.onComplete(null);
        }
    }

    /**
     * On receipt it finishes the Activity currently in mContext and unregisters itself from that
     * same context. The cast holds because getInstance only accepts an Activity.
     */
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ((Activity)mContext).finish();
            mContext.unregisterReceiver(finishReceiver);
        }
    };

    /**
     * Shows the registration-by-email screen on the current mContext with the flag set to true.
     */
    public static void sync()
    {
        SDK_.showRegEmail(mContext, true);
    }
    /**
     * Shows the login screen on the current mContext with the flag set to true.
     */
    public static void megouser_login()
    {
        SDK_.showLogin(mContext, true);
    }
	
	/**
	 * Reads through the Context passed in, not mContext, so it works before getInstance.
	 */
	public static boolean isShippingEnabled(Context context) {
        return MegoUserData.getInstance(context).getIsShippingEnabled();
    }

    /**
     * Like isShippingEnabled, it reads the billing flag through the Context passed in.
     */
    public static boolean isBillingEnabled(Context context) {
        return MegoUserData.getInstance(context).getIsBillingEnabled();
    }
}
