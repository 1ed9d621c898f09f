/*
 * Sends each social API request to one endpoint and hands the replies back to a caller. The
 * constructor stores the caller's Response, creates a RestClient that reports to this controller,
 * and builds the URL. Each makemebasedRequest overload picks an integer code for its request type
 * and passes the request to RestClient.Communicate. Replies come back through the two forwarding
 * methods, carrying that code so one listener can tell requests apart. A standalone post with a
 * picture instead goes through UploadFilesToServer.
 */
package seltadex.app.com.mego_social_comment.server;

import android.content.Context;

import com.syrofen.megoauth.AuthorisedPreference;

import java.lang.ref.WeakReference;

import seltadex.app.com.mego_social_comment.listener.Response;
import seltadex.app.com.mego_social_comment.server.Outgoing.CommentPost;
import seltadex.app.com.mego_social_comment.server.Outgoing.CreatePostConfigSA;
import seltadex.app.com.mego_social_comment.server.Outgoing.DeletePost;
import seltadex.app.com.mego_social_comment.server.Outgoing.DeleteReplyOrComment;
import seltadex.app.com.mego_social_comment.server.Outgoing.FetchComment;
import seltadex.app.com.mego_social_comment.server.Outgoing.FetchReplyForComment;
import seltadex.app.com.mego_social_comment.server.Outgoing.FollowPost;
import seltadex.app.com.mego_social_comment.server.Outgoing.GetConfigRequest;
import seltadex.app.com.mego_social_comment.server.Outgoing.LikeOnCommentOrReply;
import seltadex.app.com.mego_social_comment.server.Outgoing.MarkFavourite;
import seltadex.app.com.mego_social_comment.server.Outgoing.PostMetaDataReq;
import seltadex.app.com.mego_social_comment.server.Outgoing.PostOnExpression;
import seltadex.app.com.mego_social_comment.server.Outgoing.ReplyPost;
import seltadex.app.com.mego_social_comment.server.Outgoing.SharePost;
import seltadex.app.com.mego_social_comment.server.Outgoing.StandaloneProfileReq;
import seltadex.app.com.mego_social_comment.server.Outgoing.StandaloneReq;

public class RestApiController implements Response {


    private Response response;

    public Context mContext;


    /**
     * Codes 1 to 17 tag each kind of request and come back with its reply. Each value is distinct,
     * so a listener can switch on them.
     */
    public static final int Fetch_comment = 1;
    public static final int Add_comment = 2;
    public static final int Fetch_reply = 3;
    public static final int Add_reply = 4;
    public static final int delete_ReplyComment = 5;
    public static final int AddExpression = 6;
    public static final int CONFIG = 7;
    public static final int PostMetaData = 8;
    public static final int FOLLOWPOST = 9;
    public static final int LIKECOMMENTREPLY = 10;
    public static final int STANDALONEDATA = 11;
    public static final int CREATESTANDALONEDATA = 12;
    public static final int SHARE = 13;
    public static final int MARKFAV = 14;
    public static final int STANDALONEDATAPROFILE = 15;
    public static final int DELETEPOST = 16;
    public static final int LIKEREPLY = 17;

    private static String SOCIALEXTENSION = "me_social/Social/social";
    public RestClient client;
    private WeakReference<Context> contxt;
    /**
     * Replaced in the constructor, so every request goes to the stored base value plus
     * SOCIALEXTENSION.
     */
    private String url = "http://api.example/me_social/Social/social";
    /**
     * The code given to the constructor. Only the LikeOnCommentOrReply overload sends it.
     */
    private int responseType;

    public RestApiController(Context con, Response response, int responseType) {
        this.contxt = new WeakReference<Context>(con);
        this.response = response;
        this.mContext = con;
        this.responseType=responseType;

        // Passing this, not the caller's listener, routes every RestClient reply through the
        // forwarding methods below.
        client = new RestClient(contxt.get(), this);
        // Reads the base under the key "megobasekey" and appends the extension directly. The
        // extension has no leading slash, so the base needs its own trailing one.
        url = new AuthorisedPreference(con).getString("megobasekey") + RestApiController.SOCIALEXTENSION;


    }


    /**
     * Tags the reply with the constructor's code instead of a fixed constant, so a controller
     * built with 17 reports this reply as type 17.
     */
    public void makemebasedRequest(LikeOnCommentOrReply data) {
        client.Communicate(url, data, responseType);


    }
    public void makemebasedRequest(DeletePost data) {
        client.Communicate(url, data, DELETEPOST);
    }



    public void makemebasedRequest(PostOnExpression data) {
        client.Communicate(url, data, AddExpression);
    }


    public void makemebasedRequest(MarkFavourite data) {
        client.Communicate(url, data, MARKFAV);
    }

    public void makemebasedRequest(CommentPost data) {
        client.Communicate(url, data, Add_comment);
    }

    /**
     * An empty postPic means no image, so the request goes as JSON through RestClient. postPic
     * must not be null here.
     */
    public void makemebasedRequest(CreatePostConfigSA data) {
        if (data.postPic.equalsIgnoreCase("")) {
            client.Communicate(url, data, CREATESTANDALONEDATA);
        } else {
            // The task gets the caller's listener directly, so its reply skips this controller and
            // arrives as the raw response string with code 12.
            UploadFilesToServer send = new UploadFilesToServer(response, CREATESTANDALONEDATA);
            // The task reads these two arguments, the URL and the request's string form, as
            // args[0] and args[1].
            send.execute(url, data.toString());

        }
    }


    public void makemebasedRequest(SharePost data) {
        client.Communicate(url, data, SHARE);
    }

    public void makemebasedRequest(FollowPost data) {
        client.Communicate(url, data, FOLLOWPOST);
    }

    public void makemebasedRequest(FetchComment data) {
        client.Communicate(url, data, Fetch_comment);
    }

    public void makemebasedRequest(ReplyPost data) {
        client.Communicate(url, data, Add_reply);
    }

    public void makemebasedRequest(FetchReplyForComment data) {
        client.Communicate(url, data, Fetch_reply);

    }

    public void makemebasedRequest(StandaloneReq data) {
        client.Communicate(url, data, STANDALONEDATA);
    }


    public void makemebasedRequest(StandaloneProfileReq data) {
        client.Communicate(url, data, STANDALONEDATAPROFILE);
    }


    public void makemebasedRequest(DeleteReplyOrComment data) {
        client.Communicate(url, data, delete_ReplyComment);

    }

    /**
     * Passes RestClient's reply on unchanged: a JSONObject with fromcache false.
     */
    @Override
    public void onResponseObtained(Object object, int type, boolean fromcache) {
        response.onResponseObtained(object, type, fromcache);

    }

    @Override
    public void onErrorObtained(String error, int type) {
        response.onErrorObtained(error, type);

    }

    public void makemebasedRequest(GetConfigRequest data) {
        client.Communicate(url, data, CONFIG);

    }

    public void makemebasedRequest(PostMetaDataReq data) {
        client.Communicate(url, data, PostMetaData);

    }
}
