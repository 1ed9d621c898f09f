/*
 * Provides the entry points for the message center: fetching and caching its configuration,
 * reading the pending message count, and opening its screens. Both network calls go through
 * RestApiController with a callback. Their results arrive later through the MessageCenterInterface
 * and MessageCenter listeners declared at the bottom, so callers get no value on return. Opening
 * the user screen first checks connectivity and the user's profile, then sends the user either
 * straight to the message list or to a prompt screen.
 */
package com.syrofen.messagecenter;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrofen.activities.AccountHandler;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.sdkinterfaces.IFetchAccount;
import com.syrofen.messagecenter.bean.incoming.MessageConfigResponse;
import com.syrofen.messagecenter.bean.incoming.ResponseMessageCenterCount;
import com.syrofen.messagecenter.bean.outgoing.GetMessageCenterCount;
import com.syrofen.messagecenter.bean.outgoing.MessageCenterConfig;
import com.syrofen.messagecenter.mevo.MessageOptionAtivity;
import com.syrofen.messagecenter.prefrences.AppPreference;
import com.syrofen.messagecenter.socket.Response;
import com.syrofen.messagecenter.socket.RestApiController;
import com.syrofen.messagecenter.user.MessagePrompt;
import com.syrofen.messagecenter.utility.Utility;

public class MessageCenterSDK {



    /**
     * Requests the configuration under communication id 4 with the second flag false. A reply
     * passes its icon color to the listener and caches the raw JSON under "messagecenter_config".
     * An error reply reports failure with an empty message.
     */
    public static void initMessageCenter(final Context context,final MessageCenterInterface messageCenterInterface) {
        final AppPreference appPreference = new AppPreference(context);
        // Prints the configuration cached by an earlier call, before this request replaces it.
        System.out.println("MegoPublishSDK.initMessageCenter >>>>> "+appPreference.getString("messagecenter_config"));
        {
            final MessageCenterConfig center = new MessageCenterConfig(context);
            new RestApiController(context, new Response() {
                @Override
                public void onResponseObtained(Object responseObj, int communicationId,boolean isSuccess) {
                    MessageConfigResponse messageConfigResponse = new Gson().fromJson(responseObj.toString(), MessageConfigResponse.class);
                    messageCenterInterface.success(messageConfigResponse.iconcolor);
                    // The cache is written only after the listener returns, so an exception thrown
                    // inside success leaves the previously cached configuration in place.
                    appPreference.setString("messagecenter_config",responseObj.toString());
                }

                @Override
                public void onErrorObtained(String errorMsg, int communicationId) {
                    messageCenterInterface.failure("");
                }
            }, 4, false).getNextLevelDetail(center);
        }
    }




    /**
     * Opens the message list directly with a fixed title, with no connectivity or profile check.
     */
    public static void startMessageCenter(Context context) {
        Intent intent = new Intent(context, MessageCenterActivity.class);
        intent.putExtra("title", "Message Center");
        context.startActivity(intent);

    }
    public static void startMessageCenterMevo(Context context) {
        Intent intent = new Intent(context, MessageOptionAtivity.class);
        intent.putExtra("title", "Message Center");
        context.startActivity(intent);

    }
    /**
     * Offline, only a toast is shown and nothing opens. Online, the profile is fetched
     * asynchronously and the screen is chosen inside the callback.
     */
    public static void startMessageCenterUser(final Context context,final boolean from_mevo) {
        if (!Utility.isOnline(context)) {
            Toast.makeText(context,"No Internet Connection",Toast.LENGTH_SHORT).show();
        } else {
            AccountHandler accountHandler = new AccountHandler(context);
            System.out.println("MessageCenterSDK.startMessageCenterUser check value >>>>>");
            accountHandler.fetchProfileDetails(new IFetchAccount() {

                @Override
                public void onComplete(MegoUserException error, ProfileDetailsResponse response) {
                    System.out.println("<<<checking ProfileSetup.onComplete " + error);
                    // With no profile at all the user goes to the prompt screen, with from_mevo
                    // carried along; the error value is only printed and does not affect the
                    // choice.
                    if (response==null){
                        Intent intent = new Intent(context, MessagePrompt.class);
                        intent.putExtra("from_mevo", from_mevo);
                        context.startActivity(intent);
                        System.out.println("MessageCenterSDK.onComplete check call main  >>>2");
                    }else {
                        System.out.println("MessageCenterSDK.onComplete check call main  >>>1");
                        if ((Utility.isValid(response.anonymous_email) && response.anonymous_email.contains(".com")) || (Utility.isValid(response.email) && response.email.contains(".com")) || Utility.isValid(response.firstname)) {
                            System.out.println(response.email + ">><<" + response.anonymous_email + "  MessageCenterSDK.onComplete  " + response.firstname);
                            System.out.println("MessageCenterSDK.onComplete  not in prompt");
                            MessageCenterSDK.startMessageCenter(context);
                        } else {
                            Intent intent = new Intent(context, MessagePrompt.class);
                            intent.putExtra("from_mevo", from_mevo);
                            context.startActivity(intent);
                            System.out.println("MessageCenterSDK.onComplete check call main  >>>2");
                        }
                    }
                }
            });
        }
    }
    /**
     * Opens the prompt screen with a caller-given title, with no connectivity or profile check and
     * no from_mevo extra.
     */
    public static void startMessageCenterUser(final Context context, String title) {

        Intent intent = new Intent(context, MessagePrompt.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Fetches the pending count under communication id 0 with the flag true and reports it through
     * messageCenter.
     */
    public static void getMessageCenterCount(Context context, final MessageCenter messageCenter) {


        GetMessageCenterCount messageCenterCount = new GetMessageCenterCount(context);
        new RestApiController(context, new Response() {
            @Override
            public void onResponseObtained(Object responseObj, int communicationId, boolean isSuccess) {

                // A null reply, or a reply under any id other than 0, calls neither listener
                // method, so the caller receives no callback at all.
                if(responseObj!= null) {
                    if (communicationId == 0) {
                        ResponseMessageCenterCount messageCenterCount = new Gson().fromJson(responseObj.toString(), ResponseMessageCenterCount.class);
                        if (messageCenterCount != null && Utility.isValid(messageCenterCount.count)) {
                            System.out.println("MegoPublishSDK.onResponseObtained check value call mian " + messageCenterCount.count);
                            // The count arrives as a string, and parseInt turns "7" into 7; a
                            // non-numeric value makes parseInt throw NumberFormatException inside
                            // this callback.
                            messageCenter.success(Integer.parseInt(messageCenterCount.count));
                        } else {
                            messageCenter.faiuler("failure");
                        }
                    }
                }
            }

            @Override
            public void onErrorObtained(String errorMsg, int communicationId) {
                messageCenter.faiuler("failure");
            }
        }, 0,true).fetchMessageCenter(messageCenterCount);
    }



    public interface MessageCenter
    {
        /**
         * @param count is the number of messages pending in the message center at the time of fetching
         */
        void success(int count);
        /**
         * Receives the fixed text "failure" both for an error reply and for a reply without a
         * valid count.
         */
        void faiuler(String failuremessage);
    }
    public interface MessageCenterInterface
    {
        /**
         * @param iconcolor is the icon color from the message center configuration
         */
        void success(String iconcolor);
        /**
         * Receives an empty string on an error reply, so the argument carries no detail.
         */
        void failure(String failuremessage);
    }





}
