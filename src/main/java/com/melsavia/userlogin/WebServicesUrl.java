/*
 * Holds the server endpoint addresses as string constants that other classes read directly. Most
 * are made by appending an endpoint name to HOSTNAME, so changing HOSTNAME moves all of those at
 * once. CONNECTIO_STATUS, PARENT_HOSTNAME and MEGO_HOST_LINK are complete addresses of their own
 * and do not follow HOSTNAME. Every field is a static final String built only from literals, so
 * each one is a compile-time constant that Java copies into the classes that use it; after a
 * change, those classes must be recompiled as well.
 */
package com.melsavia.userlogin;

public class WebServicesUrl {
    public static final String CONNECTIO_STATUS
            = "https://secure.service-grid.example//MasterService/grid/";

    /**
     * Ends in a slash, so each name appended below must not start with one; LOGIN_URL, for
     * example, is this value with "login" added directly after the final slash.
     */
    public static final String HOSTNAME = "https://api.fitness-app.example/api/v3.0/";
    /**
     * The same host as HOSTNAME without the path or a trailing slash, so anything appended to it
     * has to supply its own leading slash.
     */
    public static final String PARENT_HOSTNAME = "https://api.fitness-app.example";
    /**
     * Adding another endpoint follows this pattern: HOSTNAME plus the bare endpoint name, with no
     * separator between them.
     */
    public static final String LOGIN_URL = HOSTNAME + "login";

    public static final String REGISTERATION_URL = HOSTNAME + "registration";
    public static final String MEVOLIFE_MEUSER_SYNC = HOSTNAME + "addUserDetails";
    public static final String SYNC_COUTER_URL = HOSTNAME + "syncUserCounter";
    public static final String SEND_BAND_CONNECTION = HOSTNAME + "addUserBandConnection";
    public static final String APP_SYNC_CLIENTTOSERVER = HOSTNAME + "syncClientToServer";
    public static final String APP_SYNC_SERVERTOCLIENT = HOSTNAME + "syncServerToClient";

    /**
     * The endpoint name is appended exactly as written, including its mixed case and underscores;
     * no case or character conversion is applied.
     */
    public static final String CHECK_EMAIL = HOSTNAME + "Is_email_Exists";

    public static final String DASHBOARD_CARD_CONFIGURATION = HOSTNAME + "getDashboardCardConfig";
    public static final String COMMUNITY_PROFILE = HOSTNAME + "getUserProfile";
    public static final String UPDATE_PROFILE = HOSTNAME + "updateProfile";


    //=================steps / pedometer Api==========================
    public static final String STEPS_UPDATE_LOCATION = HOSTNAME + "insertPedoData";
    /**
     * The pedometer names come in pairs: an insert call stores data and a matching get call reads
     * it back.
     */
    public static final String STEPS_FRIEND_FINDER = HOSTNAME + "getPedoData";
    public static final String STEPS_AUTO_INSERT = HOSTNAME + "insertAutoSteps";
    public static final String STEPS_AUTO_FETCH = HOSTNAME + "getAutoSteps";
    public static final String STEPS_LOCATION_STOP = HOSTNAME + "stopPedoData";
    /**
     * A complete address on a different host, so a change to HOSTNAME does not affect it.
     */
    public static final String MEGO_HOST_LINK = "https://host-lookup.service-grid.example/host_manager/HostName/GetHostName";

    //=================food and reminder Api==========================
    public static final String GET_FOOD_SUGGESTION = HOSTNAME + "getFoodSuggestions";

    /**
     * Upload and download are separate endpoints, one adding reminder data and one fetching it.
     */
    public static final String REMINDERUPLOAD = HOSTNAME + "addUserReminderData";
    public static final String REMINDERDOWNLOAD = HOSTNAME + "getUserReminderData";

    //============================challenges Api ====================================
    public static final String CHALLENGE_INDIVIDUAL_LIST = HOSTNAME + "getChallenges";
    /**
     * Each challenge operation has its own endpoint, all appended to the same HOSTNAME.
     */
    public static final String CHALLENGE_INDIVIDUAL_DETAIL = HOSTNAME + "getChallengeDetails";
    public static final String CHALLENGE_INDIVIDUAL_JOIN = HOSTNAME + "joinChallenge";
    public static final String CHALLENGE_INDIVIDUAL_UPDATESTATUS = HOSTNAME + "updateChallengeStatus";

    //==========================community Api =========================================
    public static final String COMMUNITY_FOLLOW_UPDATE = HOSTNAME + "updateFollowStatus";
    /**
     * The community endpoints follow the same HOSTNAME-plus-name rule; the "NEW" suffix appears
     * only in the constant names, not in the endpoint names.
     */
    public static final String COMMUNITY_POST_DELETE = HOSTNAME + "deleteForumPost";
    public static final String COMMUNITY_INSERT_POST = HOSTNAME + "addUserNewsfeed";
    public static final String COMMUNITY_REPLY_POST = HOSTNAME + "addFeedCommentReply";
    public static final String COMMUNITY_COMMENT_DELETE_NEW = HOSTNAME + "deleteFeeds";
    public static final String COMMUNITY_POST_LIKE_NEW = HOSTNAME + "addFeedLike";
    public static final String COMMUNITY_GET_POST_LIKE = HOSTNAME + "getFeedLikes";
    public static final String COMMUNITY_POST_COMMENT_NEW = HOSTNAME + "addFeedComment";
    public static final String COMMUNITY_COMMENT_FETCH_NEW = HOSTNAME + "getFeedComments";
    public static final String COMMUNITY_FETCH_REPLY = HOSTNAME + "getFeedCommentReply";
    public static final String COMMUNITY_FORUM_POST_NEW = HOSTNAME + "getNewsfeed";
    public static final String COMMUNITY_GET_FOLLOWER_LIST = HOSTNAME + "getMyFollowersList";
    public static final String COMMUNITY_GET_FOLLOWING_LIST = HOSTNAME + "getMyFollowingList";
    public static final String COMMUNITY_FORUM_FEEDSDETAIL = HOSTNAME + "getNewsfeedById";
    public static final String COMMUNITY_FORUM_FOLLOWING = HOSTNAME + "getMyFollowingPost";
    public static final String COMMUNITY_FORUM_LIST = HOSTNAME + "getAllForum";
    public static final String COMMUNITY_FORUM_POST = HOSTNAME + "getForumPost";
    public static final String COMMUNITY_INSERT_FORUM = HOSTNAME + "insertForumTopic";

    //===========================basic Api=======================
    public static final String WEATHERDOWNLOAD = HOSTNAME + "getCurrentWeather";
    public static final String TODAY_HIGHLIGHT_URL = HOSTNAME + "getTodayHighlight";
    public static final String MORE_APPS_URL = HOSTNAME + "getMoreApps";
    public static final String MULTIPLEFEEDLIKE = HOSTNAME + "addMultipleFeedLike";

    //========================Shop Coins=========================
    public static final String GET_MY_CODE = HOSTNAME + "getMyCode";

    //======================ShopApi=====================
    public static final String MESHOP_GETITEMS = HOSTNAME + "getCouponList";
    public static final String MESHOP_GETCUPON = HOSTNAME + "getCouponCode";
    public static final String REDEEM_CUPON = HOSTNAME + "redeemCoupon";
    public static final String PROMOTIONDETAILS = HOSTNAME + "getPromotionDetail";
    public static final String REWARDDETAILS = HOSTNAME + "getRewardDetail";
    /**
     * A plain version string rather than an address; it is not built from HOSTNAME, and changing
     * it leaves every endpoint unchanged.
     */
    public static final String MEVO_VERSION = "1.0";
}
