/*
 * Holds the server endpoint addresses as string constants. Most are built by appending an endpoint
 * name to HOSTNAME, which itself appends a versioned API path to PARENT_HOSTNAME; a few are
 * complete addresses on other hosts. The class has no methods and no instance state, so callers
 * read the fields directly. Every field is a static final String set by a constant expression, so
 * the Java compiler inlines each value into the calling classes, and an edit here only takes
 * effect in classes recompiled against this one.
 */
package com.dravavik.userlogin;

/**
 * Can still be instantiated because no constructor is declared, but an instance carries nothing,
 * since every field is static.
 */
public class WebServicesUrl {

    /**
     * A plain string that none of the URLs in this class is built from.
     */
    public static final String MEVO_VERSION = "5.7";
    /**
     * A complete address on a separate host, used as written. It is not derived from HOSTNAME, so
     * changing the API base leaves it unchanged.
     */
    public static final String CONNECTIO_STATUS = "https://secureservice.platform-host.example//MasterService/syrofen/";

    /**
     * Root of the main API. HOSTNAME, and through it most constants below, are derived from this
     * value, so changing it moves all of them together.
     */
    public static final String PARENT_HOSTNAME = "https://srv.health-app.example";
    /**
     * The trailing slash lets each endpoint name be appended directly: LOGIN_URL becomes
     * PARENT_HOSTNAME followed by /api/v3.0/login. This field must stay declared after
     * PARENT_HOSTNAME, because Java rejects a forward reference by simple name in a field
     * initialiser.
     */
    public static final String HOSTNAME = PARENT_HOSTNAME + "/api/v3.0/";

    /**
     * Every HOSTNAME-based constant appends a bare name with no leading slash. Adding one would
     * put two slashes after the version segment.
     */
    public static final String REGISTERATION_URL = HOSTNAME + "registration";
    public static final String FOOD_SUGGESTATION_URL = HOSTNAME + "food";

    public static final String TODAY_HIGHLIGHT_URL = HOSTNAME + "getTodayHighlight";
    public static final String FOOD_HIGHLIGHTOFDAY_URL = HOSTNAME + "getDashboardData";
    public static final String FOOD_WORKOUT_URL = HOSTNAME + "getFoodWorkoutData";
    public static final String LOGIN_URL = HOSTNAME + "login";
    public static final String SYNC_COUTER_URL = HOSTNAME + "syncUserCounter";
    public static final String APP_SYNC_SERVERTOCLIENT = HOSTNAME + "syncServerToClient";
    public static final String APP_SYNC_CLIENTTOSERVER = HOSTNAME + "syncClientToServer";

    // Challenges APIS

    public static final String CHALLENGE_INDIVIDUAL_LIST = HOSTNAME + "getChallenges";
    /**
     * Like the other constants in this group, the endpoint name is copied letter for letter into
     * the path, including its mixed case.
     */
    public static final String CHALLENGE_INDIVIDUAL_JOIN = HOSTNAME + "joinChallenge";
    public static final String CHALLENGE_INDIVIDUAL_DETAIL = HOSTNAME + "getChallengeDetails";
    public static final String CHALLENGE_INDIVIDUAL_UPDATESTATUS = HOSTNAME + "updateChallengeStatus";

    // Community APIS

    public static final String COMMUNITY_FORUM_LIST = HOSTNAME + "getAllForum";
    public static final String COMMUNITY_FORUM_POST = HOSTNAME + "getForumPost";
    public static final String COMMUNITY_INSERT_FORUM = HOSTNAME + "insertForumTopic";
    public static final String COMMUNITY_POST_COMMENT_NEW = HOSTNAME + "addFeedComment";
    public static final String COMMUNITY_REPLY_POST = HOSTNAME + "addFeedCommentReply";
    public static final String COMMUNITY_GET_POST_LIKE = HOSTNAME + "getFeedLikes";
    public static final String COMMUNITY_POST_LIKE_NEW = HOSTNAME + "addFeedLike";
    public static final String COMMUNITY_FETCH_REPLY = HOSTNAME + "getFeedCommentReply";
    public static final String COMMUNITY_COMMENT_FETCH_NEW = HOSTNAME + "getFeedComments";
    public static final String COMMUNITY_COMMENT_DELETE_NEW = HOSTNAME + "deleteFeeds";

    public static final String COMMUNITY_FOLLOW_UPDATE = HOSTNAME + "updateFollowStatus";

    /**
     * Although grouped under community, this is an ordinary HOSTNAME endpoint like the rest and
     * needs nothing extra to build.
     */
    public static final String COMMUNITY_PROFILE = HOSTNAME + "getUserProfile";

    public static final String COMMUNITY_FORUM_POST_NEW = HOSTNAME + "getNewsfeed";

    public static final String COMMUNITY_FORUM_FOLLOWING = HOSTNAME + "getMyFollowingPost";

    public static final String COMMUNITY_GET_FOLLOWING_LIST = HOSTNAME + "getMyFollowingList";
    public static final String COMMUNITY_GET_FOLLOWER_LIST = HOSTNAME + "getMyFollowersList";

    public static final String COMMUNITY_INSERT_POST = HOSTNAME + "addUserNewsfeed";
    public static final String COMMUNITY_POST_DELETE = HOSTNAME + "deleteForumPost";

    public static final String COMMUNITY_FORUM_FEEDSDETAIL = HOSTNAME + "getNewsfeedById";

    /**
     * Declared under the community heading yet unrelated to it. The comment headings only group
     * constants visually and have no effect on the values.
     */
    public static final String YOGA_LIST = HOSTNAME + "getYogaList";
    public static final String YOGA_EXER = HOSTNAME + "getYogaDetail";

    // Exercise APIS

    public static final String EXERCISE_FETCH = HOSTNAME + "getCardioExercise";

    // Healthy Tips APIS

    public static final String Tips_Category = HOSTNAME + "getTipsCategory";
    public static final String Tips_details = HOSTNAME + "getTips";
    public static final String Tips_ReadService = HOSTNAME + "updateTipReadStatus";

    // Quiz APIS

    public static final String QUIZ_FETCH_CATEGORY = HOSTNAME + "getQuizCategory";
    public static final String QUIZ_FETCH_QUESTIONS = HOSTNAME + "getQuizQuestions";

    public static final String EXERCISE_DETAIL_INSERT = HOSTNAME + "insertUserExcerciseDetail";
    // Workout APIS
    public static final String GET_RECIPE = HOSTNAME + "getRecipe";
    public static final String WORKOUT_PLANS = HOSTNAME + "getWorkoutPlans";
    public static final String STRENGTH_EXERCISE = HOSTNAME + "getStrengthExercise";
    public static final String EXERCISE_BY_PARTS = HOSTNAME + "getExerciseByParts";
    public static final String WORKOUT_EXERCISE_DETAIL = HOSTNAME + "getExerciseDetails";

    // Plans APIS
    public static final String GET_DIET_PLANS = HOSTNAME + "getDietPlans";
    public static final String GET_DIET_PLANS_DETAILS = HOSTNAME + "getDietPlanDetails";
    public static final String USER_DIET_FOLLOW_STATUS = HOSTNAME + "userDietFollowStatus";
    public static final String GET_DIET_PLANS_DAY_DETAILS = HOSTNAME + "getDietPlanDayDetails";
    public static final String UPDATE_DIET_FOLLOW_STATUS = HOSTNAME + "updateDietFollowStatus";
    public static final String WORKOUT_PLAN_EXERCISE = HOSTNAME + "getPlanExercises";

    public static final String AROUND_FOOD_DETAIL = HOSTNAME + "getFoodDetails";

    /**
     * Together with AddDalnoLorDetail it forms a get and add pair that shares one endpoint stem
     * and differs only in the leading verb.
     */
    public static final String GetDalnoLorDetail = HOSTNAME + "getDalnoLorDetail";
    public static final String AddDalnoLorDetail = HOSTNAME + "addDalnoLorDetail";
    public static final String PeriodPushNotification = HOSTNAME + "updatePushConfiguration";

    /**
     * An absolute address on another host, independent of HOSTNAME. Unlike the API constants, it
     * uses the http scheme.
     */
    public static final String PerFormanceOfMonth = "http://secureservice.platform-host.example/me_users/MeUser/meuser";
    /**
     * Shares its host and path stem with CONNECTIO_STATUS but differs in scheme and has no
     * trailing slash, so the two strings are not equal.
     */
    public static final String UpdateCoins = "http://secureservice.platform-host.example/MasterService/syrofen";

    /**
     * Resolves to exactly the same string as PAPULAR_FOOD further down, so code using either
     * constant reaches one endpoint.
     */
    public static final String FOOD_POPULAR = HOSTNAME + "getPopularFood";
    public static final String FOOD_SEARCH = HOSTNAME + "getFoodApi";

    public static final String FOOD_SEARCH_BARCODE = HOSTNAME + "getBarcodeFood";
    public static final String FOOD_GROUP_NAME = HOSTNAME + "getFoodGroupName";

    public static final String FOOD_GROUP_DATA = HOSTNAME + "getFoodGroupData";
    public static final String FOOD_DETAIL = HOSTNAME + "getFoodApiDetails";
    public static final String JUICE_ITEMS = HOSTNAME + "getFoodJuiceItems";

    public static final String STEPS_AUTO_INSERT = HOSTNAME + "insertAutoSteps";
    public static final String STEPS_AUTO_FETCH = HOSTNAME + "getAutoSteps";
    public static final String RECIPE_DETAIL = HOSTNAME + "getRecipeDetail";
    public static final String DASHBOARD_CARD_CONFIGURATION = HOSTNAME + "getDashboardCardConfig";
    public static final String SEND_BAND_CONNECTION = HOSTNAME + "addUserBandConnection";

    public static final String MESHOP_GETCUPON = HOSTNAME + "getCouponCode";
    public static final String MESHOP_GETITEMS = HOSTNAME + "getCouponList";
    public static final String REDEEM_CUPON = HOSTNAME + "redeemCoupon";
    /**
     * A complete address on its own host. Changing PARENT_HOSTNAME or HOSTNAME does not affect it.
     */
    public static final String MEGO_HOST_LINK = "https://betahost.platform-host.example/host_manager/HostName/GetHostName";

    public static final String REMINDERUPLOAD = HOSTNAME + "addUserReminderData";
    public static final String REMINDERDOWNLOAD = HOSTNAME + "getUserReminderData";
    public static final String HEALTH_TIPS = HOSTNAME + "getHealthTips";

    public static final String PROMOTIONDETAILS = HOSTNAME + "getPromotionDetail";
    public static final String REWARDDETAILS = HOSTNAME + "getRewardDetail";

    public static final String GET_MY_CODE = HOSTNAME + "getMyCode";
    public static final String FETCH_MULTIPLE_FOOD = HOSTNAME + "getMultiFoodDetails";

    public static final String FOOD_FROM_IMAGE = HOSTNAME + "getFoodFromImage";
    /**
     * Despite its name, this is built from HOSTNAME like the other API endpoints and does not
     * point at a separate service.
     */
    public static final String MEVOLIFE_MEUSER_SYNC = HOSTNAME + "addUserDetails";

    public static final String STEPS_FRIEND_FINDER = HOSTNAME + "getPedoData";
    public static final String STEPS_UPDATE_LOCATION = HOSTNAME + "insertPedoData";
    public static final String STEPS_LOCATION_STOP = HOSTNAME + "stopPedoData";

    public static final String MEAL_RECOMMENDED_URL = HOSTNAME + "getMealRecommendation";

    public static final String SHOP_RECIPE_INSERTPURCHASE = HOSTNAME + "addUserPurchaseBox";
    public static final String SHOP_RECIPE_UPDATECOUNTER = HOSTNAME + "updateFeaturePurchaseCount";

    /**
     * The endpoint name mixes capitals and underscores, and it is appended exactly as written.
     */
    public static final String CHECK_EMAIL = HOSTNAME + "Is_email_Exists";

    public static final String MORE_APPS_URL = HOSTNAME + "getMoreApps";
    public static final String GET_PREMIUM_DATA = HOSTNAME + "getPremiumDetail";
    public static final String UPDATE_PROFILE = HOSTNAME + "updateProfile";

    /**
     * Unlike most constants, this is a full address on a host of its own, outside the HOSTNAME
     * base.
     */
    public static final String Test="http://alphaservices.dev-host.example/MasterService/syrofen";
    public static final String WEATHERDOWNLOAD=HOSTNAME+"getCurrentWeather";
    public static final String LEADERBOARDCHALLENGE=HOSTNAME+"challengeLeaderboard";

    public static final String GET_FOOD_SUGGESTION=HOSTNAME+"getFoodSuggestions";

    public static final String UPDATE_QUESTION_STATUS=HOSTNAME+"updateQuestValue";

    public static final String MULTIPLEFEEDLIKE=HOSTNAME+"addMultipleFeedLike";

    /**
     * The same value as FOOD_POPULAR. Changing one of the two does not change the other, because
     * each is initialised separately.
     */
    public  static final String PAPULAR_FOOD=HOSTNAME+"getPopularFood";

    public  static final String GET_BLOG_URL=HOSTNAME+"getBlogUrl";

    /**
     * Built the same way as the other API constants, with the name appended to HOSTNAME as
     * written, including its leading capital.
     */
    public static final String SET_USER_VERSION=HOSTNAME+"AddUserApkVersion"  ;    // for update user version
    public static final String GET_USER_VERSION=HOSTNAME+"GetUserApkVersion"  ;    //for get user latest version

}
