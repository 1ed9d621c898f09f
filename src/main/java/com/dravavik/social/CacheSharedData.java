/*
 * Keeps server responses and small app data as strings in the app's default SharedPreferences, so
 * screens can show cached content and reuse it across launches. Each getter and setter pair shares
 * either one fixed key or a fixed prefix joined to an id from the caller. Every setter commits at
 * once, so a later get on any instance sees the value, since all instances open the same default
 * preferences file. Three readers decode stored JSON lists with Gson. The offline-likes pair reads
 * its list, changes it and writes it back.
 */
package com.dravavik.social;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrofen.megoauth.history.HistoryData;

import java.util.ArrayList;

public class CacheSharedData {

	private static final String PREF_KEY = "CacheShared";
	/**
	 * Both fields are set only in the constructor and stay null when it gets a null context; every
	 * accessor below dereferences them, so such an instance throws NullPointerException on first
	 * use.
	 */
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	boolean loggedIn = false;

	int challengesStartDate = 0;
	int challengesGroup = 1;

	Context context;

	public CacheSharedData(Context context) {
		this.context = context;
		if (context != null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(context);
			// One editor is kept for the life of the instance and reused; each setter puts a
			// single value and commits straight away, so no edits are left pending between calls.
			editor = preferences.edit();
		}
	}

	// Get/set Workout Exercise
	public String getWorkoutExerciseList() {
		// A missing value comes back as the string "NA", not null; the getters down to
		// getJuiceItem, and the last two in the class, follow this rule, while the keyed and later
		// getters return null instead.
		return preferences.getString("getWorkoutExerciseList", "NA");
	}

	public void setWorkoutExerciseList(String value) {
		// The key reads like a getter name, but both the getter and the setter use it, which keeps
		// the pair matched.
		editor.putString("getWorkoutExerciseList", value);
		// commit() writes synchronously on the calling thread, unlike apply(), so the value is
		// already persisted when this method returns.
		editor.commit();
	}

	// Get/set the earning users of the month
	public String getEarnUserPerMonth() {
		return preferences.getString("EarnUserPerMonth", "NA");
	}

	public void setEarnUserPerMonth(String value) {
		editor.putString("EarnUserPerMonth", value);
		editor.commit();
	}

	// Get/set Cache tips
	public String getCacheTips() {
		// The stored key carries the setter's name; changing it in only one of the two methods
		// would make the getter miss values already written.
		return preferences.getString("setCacheTips", "NA");
	}

	public void setCacheTips(String setCacheTips) {
		editor.putString("setCacheTips", setCacheTips);
		editor.commit();
	}

	// Get/set Cache tips category
	public String getTipsCategory() {
		return preferences.getString("setTipsCategory", "NA");
	}

	public void setTipsCategory(String setTipsCache) {
		editor.putString("setTipsCategory", setTipsCache);
		editor.commit();
	}

	// Get/Set Blog response
	public String getCacheBlog() {
		return preferences.getString("setCacheBlog", "NA");
	}

	public void setCacheBlog(String setCacheBlog) {
		editor.putString("setCacheBlog", setCacheBlog);
		editor.commit();
	}

	// Get/Set Exercise All response

	public String getExerciseAllResponse() {
		return preferences.getString("setExerciseAllResponse", "NA");
	}

	public void setExerciseAllResponse(String exerciseAllResponse) {
		editor.putString("setExerciseAllResponse", exerciseAllResponse);
		editor.commit();
	}

	// Get/Set Exercise Recently Response

	public String getExerciseRecentResponse() {
		return preferences.getString("setExerciseRecentResponse", "NA");
	}

	public void setExerciseRecentResponse(String setExerciseRecentResponse) {
		editor.putString("setExerciseRecentResponse", setExerciseRecentResponse);
		editor.commit();
	}

	public String getTipsFoodList() {
		// This key is all lower case, unlike most keys here, and get and set must keep the same
		// spelling.
		return preferences.getString("tipsfoodlist", "NA");
	}

	public void setTipsFoodList(String foodresponse) {
		editor.putString("tipsfoodlist", foodresponse);
		editor.commit();
	}

	// Get/Set WorkoutBannerResponse
	public String getWorkoutBannerResponse() {
		return preferences.getString("setWorkoutBannerResponse", "NA");
	}

	public void setWorkoutBannerResponse(String workoutBannerResponse) {
		editor.putString("setWorkoutBannerResponse", workoutBannerResponse);
		editor.commit();
	}

	// Get/Set MealPlanResponse

	public String getMealPlanResponse() {
		return preferences.getString("setMealPlanResponse", "NA");
	}

	public void setMealPlanResponse(String setMealPlanResponse) {
		editor.putString("setMealPlanResponse", setMealPlanResponse);
		editor.commit();
	}

	public String getMealRecResponse() {
		return preferences.getString("MealRecResponse", "NA");
	}

	public void setMealRecResponse(String MealRecResponse) {
		editor.putString("MealRecResponse", MealRecResponse);
		editor.commit();
	}

	// Get/Set setRecipeDefault(Recipe main response)

	public String getRecipeDefault() {
		return preferences.getString("setRecipeDefault", "NA");
	}

	public void setRecipeDefault(String setRecipeDefault) {
		editor.putString("setRecipeDefault", setRecipeDefault);
		editor.commit();
	}

	// Get/Set setHangoutCategory

	public String getHangoutCategory() {
		return preferences.getString("setHangoutCategory", "NA");
	}

	public void setHangoutCategory(String setHangoutCategory) {
		editor.putString("setHangoutCategory", setHangoutCategory);
		editor.commit();
	}

	// getCommunityForum(community main response)

	public String getCommunityForum() {
		return preferences.getString("setCommunityForum", "NA");
	}

	public void setCommunityForum(String setCommunityForum) {
		editor.putString("setCommunityForum", setCommunityForum);
		editor.commit();
	}

	// FoodpreferenceGroupsCategory

	public String getFoodGroupCategory() {
		return preferences.getString("setFoodGroupCategory", "NA");
	}

	public void setFoodGroupCategory(String setFoodGroupCategory) {
		editor.putString("setFoodGroupCategory", setFoodGroupCategory);
		editor.commit();
	}

	// setFoodGroupRestaurant

	public String getFoodGroupRestaurant() {
		return preferences.getString("setFoodGroupRestaurant", "NA");
	}

	public void setFoodGroupRestaurant(String setFoodGroupRestaurant) {
		editor.putString("setFoodGroupRestaurant", setFoodGroupRestaurant);
		editor.commit();
	}

	// setFoodGroupSupermart

	public String getFoodGroupSupermart() {
		return preferences.getString("setFoodGroupSupermart", "NA");
	}

	public void setFoodGroupSupermart(String setFoodGroupSupermart) {
		editor.putString("setFoodGroupSupermart", setFoodGroupSupermart);
		editor.commit();
	}

	// Merchandise
	public String getMerchandise() {
		return preferences.getString("setMerchandise", "NA");
	}

	public void setMerchandise(String setMerchandise) {
		editor.putString("setMerchandise", setMerchandise);
		editor.commit();
	}

	// setBlogUrl

	public String getBlogUrl() {
		// Unlike the other early getters, the fallback is a fixed blog address rather than "NA",
		// so callers receive a URL even before one has been stored.
		return preferences.getString("setBlogUrl",
				"http://blog.fitness-app.example");
	}

	public void setBlogUrl(String setBlogUrl) {
		editor.putString("setBlogUrl", setBlogUrl);
		editor.commit();
	}

	// Alert response
	public String getAlertResponse() {
		return preferences.getString("setAlertResponse", "NA");
	}

	public void setAlertResponse(String setAlertResponse) {
		editor.putString("setAlertResponse", setAlertResponse);
		editor.commit();
	}

	// AlertType
	public String getAlertType() {
		return preferences.getString("setAlertType", "NA");
	}

	public void setAlertType(String setAlertType) {
		editor.putString("setAlertType", setAlertType);
		editor.commit();
	}

	// setCardConfiguration

	public String getCardConfiguration() {
		return preferences.getString("setCardConfiguration", "NA");
	}

	public void setCardConfiguration(String setCardConfiguration) {
		editor.putString("setCardConfiguration", setCardConfiguration);
		editor.commit();
	}

	public String getFoodSuggestion() {
		return preferences.getString("setFoodSuggestion", "NA");
	}

	public void setFoodSuggestion(String setFoodSuggestion) {
		editor.putString("setFoodSuggestion", setFoodSuggestion);
		editor.commit();
	}

	public String getJuiceItem() {
		return preferences.getString("setJuiceItem", "NA");
	}

	public void setJuiceItem(String setJuiceItem) {
		editor.putString("setJuiceItem", setJuiceItem);
		editor.commit();
	}

	public void setWorkoutData(String workout) {
		editor.putString("workout", workout);
		editor.commit();
	}

	public String getWorkoutData() {
		return preferences.getString("workout", null);
	}

	public void setWorkoutDetail(String key, String data) {
		// The id is appended straight to the prefix, so id "12" is stored under "workout12"; each
		// id gets its own entry, and no code in this class removes old entries.
		editor.putString("workout" + key, data);
		editor.commit();

	}

	public String getWorkoutDetail(String key) {
		return preferences.getString("workout" + key, null);
	}

	/* For Caloriebudget ideas */
	public void setCalorieBudgetIdeas(String data) {
		editor.putString("caloriebudgetideas", data);
		editor.commit();

	}

	public String getCalorieBudgetIdeas() {
		return preferences.getString("caloriebudgetideas", null);
	}

	/* For Yoga Data */

	public void setYogaData(String data) {
		editor.putString("yoga", data);
		editor.commit();
	}

	public String getYogaData() {
		return preferences.getString("yoga", null);
	}

	public void setYogaDetail(String key, String data) {
		// Here the key is used exactly as given, with no prefix, so it shares one namespace with
		// every fixed key in this class and with anything else that uses the default preferences.
		editor.putString(key, data);
		editor.commit();

	}

	public String getYogaDetail(String key) {
		return preferences.getString(key, null);
	}

	public void setTipsBtId(String key, String data) {
		// The key is "tips" plus the id; getTipsById reads the same prefix, so the two must keep
		// matching.
		editor.putString("tips" + key, data);
		editor.commit();

	}

	public String getTipsById(String key) {
		return preferences.getString("tips" + key, null);
	}

	/* Quiz */

	public String getQuizCache() {
		return preferences.getString("setQuizCache", null);
	}

	public void setArchievedQuizCache(String setQuizCache) {
		// The setter name and the key both keep the spelling "Archieved"; they must change
		// together with getArchievedQuizCache, or stored quizzes will no longer be found.
		editor.putString("setArchievedQuizCache", setQuizCache);
		editor.commit();
	}

	public String getArchievedQuizCache() {
		return preferences.getString("setArchievedQuizCache", null);
	}

	public void setCurrentQuizCache(String setQuizCache) {
		editor.putString("setCurrentQuizCache", setQuizCache);
		editor.commit();
	}

	public String getCurrentQuizCache() {
		return preferences.getString("setCurrentQuizCache", null);
	}

	public void setCurrentQuizById(String key, String data) {
		// The "currentquiz" and "archievedquiz" prefixes are separate, so one quiz id can hold a
		// current entry and an archived entry side by side.
		editor.putString("currentquiz" + key, data);
		editor.commit();

	}

	public String getCurrentQuizById(String key) {
		return preferences.getString("currentquiz" + key, null);
	}

	public void setArchievedQuizById(String key, String data) {
		editor.putString("archievedquiz" + key, data);
		editor.commit();

	}

	public String getArchievedQuizById(String key) {
		return preferences.getString("archievedquiz" + key, null);
	}

	/* Rewards */

	// earn history
	public void setEarnHistory(String historyData) {
		editor.putString("EarnHistory", historyData);
		editor.commit();
	}

	public ArrayList<HistoryData> getEarnHistoryData() {

		Gson gson = new Gson();
		// Gson returns null for a null string, so with no stored history this method returns null
		// rather than an empty list. The anonymous TypeToken subclass keeps the generic element
		// type, so elements come back as HistoryData and not as maps. Malformed JSON makes
		// fromJson throw JsonSyntaxException, which is not caught here.
		ArrayList<HistoryData> historyList = gson.fromJson(preferences.getString("EarnHistory", null), new TypeToken<ArrayList<HistoryData>>() {
		}.getType());

		return historyList;
	}

	// redeem history

	public void setRedeemHistory(String historyData) {
		editor.putString("RedeemHistory", historyData);
		editor.commit();
	}

	public ArrayList<HistoryData> getRedeemHistory() {

		Gson gson = new Gson();
		// Decodes the "RedeemHistory" entry the same way getEarnHistoryData decodes its own; the
		// result is null when nothing is stored.
		ArrayList<HistoryData> historyList = gson.fromJson(preferences.getString("RedeemHistory", null), new TypeToken<ArrayList<HistoryData>>() {
		}.getType());

		return historyList;
	}

	/* Challenges */

	// /OwnChallenges
	public void setOwnChallenges(String ownChallenges) {
		editor.putString("OwnChallenges", ownChallenges);
		editor.commit();
	}

	public String getOwnChallenges() {
		return preferences.getString("OwnChallenges", null);
	}

	// /AllChallenges
	public void setAllChallenges(String ownChallenges) {
		editor.putString("AllChallenges", ownChallenges);
		editor.commit();
	}

	public String getAllChallenges() {
		return preferences.getString("AllChallenges", null);
	}

	/* PopularFood */

	public void setPopularFood(String popularFood) {
		editor.putString("PopularFood", popularFood);
		editor.commit();
	}

	public String getPopularFood() {
		return preferences.getString("PopularFood", null);
	}
	//***************   challenge data
public void setChallengesDetail(String key, String challengesDetail) {
	// The "challengedetail" and "challengeindividualdetail" prefixes are distinct, so one id can
	// hold a challenge entry and a group-challenge entry at the same time.
	editor.putString("challengedetail" + key, challengesDetail);
	editor.commit();

}

public String getChallengesDetail(String key) {
	return preferences.getString("challengedetail" + key, null);
}

	//***************  specific group challenges
public void setChallengesIndividualDetail(String key, String challengesDetail) {
	editor.putString("challengeindividualdetail" + key, challengesDetail);
	editor.commit();

}
public String getChallengesIndividualDetail(String key) {
	return preferences.getString("challengeindividualdetail" + key, null);
}

 /******offline like caching*********/
public ArrayList<CommunityOfflineLikes> getOfflineLikes() {
	Gson gson = new Gson();
	// Returns null, not an empty list, until setOfflineLikes has stored something; callers must
	// handle both null and an empty list.
	ArrayList<CommunityOfflineLikes> commentList = gson.fromJson(preferences.getString("CommunityOfflineLikes", null), new TypeToken<ArrayList<CommunityOfflineLikes>>() {
	}.getType());

	return commentList;
}

// Appends a like to the cached list; passing null clears an existing list
public void setOfflineLikes(CommunityOfflineLikes communityOfflineLikes) {
	Gson gson = new Gson();
	ArrayList<CommunityOfflineLikes> commentList = gson.fromJson(preferences.getString("CommunityOfflineLikes", null), new TypeToken<ArrayList<CommunityOfflineLikes>>() {
	}.getType());
	// With no stored list, a new list is started, and a null argument leaves it empty.
	if (commentList == null) {
		commentList = new ArrayList<>();
		if (communityOfflineLikes != null) {
			commentList.add(communityOfflineLikes);
		}
	} else if (communityOfflineLikes == null) {
		commentList.clear();
	} else {
		commentList.add(communityOfflineLikes);
	}
	// The whole list is serialised and rewritten on each call. With two likes stored, adding one
	// writes a three-element array, and passing null writes "[]".
	String json = gson.toJson(commentList);
	editor.putString("CommunityOfflineLikes", json);
	editor.commit();
}


	// NewsFeed
public void setNewsFeedById(String key, String data) {
	editor.putString("newsfeed" + key, data);
	editor.commit();

}

public String getNewsFeedById(String key) {
	return preferences.getString("newsfeed" + key, null);
}

// like
public void setFeedLikes(String key, String data) {
	editor.putString("likes" + key, data);
	editor.commit();

}

public String getFeedLikes(String key) {
	return preferences.getString("likes" + key, null);
}

// profile

public void setProfileDetails(String key, String data) {
	editor.putString("profile" + key, data);
	editor.commit();

}

public String getProfileDetails(String key) {
	return preferences.getString("profile" + key, null);
}

// exercise details

public void setExerciseDetails(String key, String data) {
	editor.putString("exercisedetails" + key, data);
	editor.commit();

}

public String getExerciseDetails(String key) {
	return preferences.getString("exercisedetails" + key, null);
}
	public void setFoodGroupData(String key, String data) {
		// getFoodGroup reads this back; its name differs from this setter's, but both use the
		// "foodgroup" prefix.
		editor.putString("foodgroup" + key, data);
		editor.commit();
	}

	public String getFoodGroup(String key) {
		return preferences.getString("foodgroup" + key, null);
	}

	/* For Promotion LeaderBoard Data */

	public void setPromotionLeaderBoard(String data) {
		// Each leaderboard kind has its own fixed key, so caching one kind never overwrites
		// another.
		editor.putString("PromotionLeaderBoard", data);
		editor.commit();

	}

	public String getPromotionLeaderBoard() {
		return preferences.getString("PromotionLeaderBoard", null);
	}
	/* For Reward LeaderBoard Data */

	public void setRewardLeaderBoard(String data) {
		editor.putString("RewardLeaderBoard", data);
		editor.commit();

	}

	public String getRewardLeaderBoard() {
		return preferences.getString("RewardLeaderBoard", null);
	}
	/* For Challenge LeaderBoard Data */

	public void setChallengeLeaderBoard(String data) {
		editor.putString("ChallengeLeaderBoard", data);
		editor.commit();
	}

	public String getChallengeLeaderBoard() {
		return preferences.getString("ChallengeLeaderBoard", null);
	}

	/* For Run LeaderBoard Data */

	public void setRunLeaderBoard(String data) {
		editor.putString("RunLeaderBoard", data);
		editor.commit();

	}

	public String getRunLeaderBoard() {
		return preferences.getString("RunLeaderBoard", null);
	}

	public String getfoodWorkoutItem() {
		// Like the early getters, this one falls back to "NA" rather than null when the key is
		// absent.
		return preferences.getString("foodWorkout", "NA");
	}

	public void setfoodWorkoutItem(String foodWorkout) {
		editor.putString("foodWorkout", foodWorkout);
		editor.commit();
	}

	public String gethighlightOfDayItem() {
		return preferences.getString("highlightOfDay", "NA");
	}

	public void sethighlightOfDayItem(String highlightOfDay) {
		editor.putString("highlightOfDay", highlightOfDay);
		editor.commit();
	}
}
