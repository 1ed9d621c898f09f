/*
 * Holds the event and screen name strings passed to event logging. For example, ContestActivity
 * passes Promotions to MegoUserEventLogger.terminateEvent when it opens. Several values contain
 * spaces that their field names lack, such as CommunityWritePost being "Community Write Post", so
 * logged data carries these values rather than the field names.
 */
package com.dravavik.social;

public class EventConstants
{
    public static final String Promotions = "Promotions";
    public static final String CommunityDetail = "CommunityDetail";
    public static final String CommunityComment = "CommunityComment";
    public static final String CommunityInsertRecipe = "Community Insert Recipe";
    public static final String CommunityRecipe = "CommunityRecipe";
    public static final String CommunityWritePost = "Community Write Post";
    public static final String ChallengeAllDetail = "ChallengeAllDetail";
    public static final String EvnoMexDrive = "EvnoMex Drive";
    public static final String LogDiary = "LogDiary";
    public static final String Quiz = "Quiz";
    public static final String Settings = "Settings";
    public static final String ProfileSetup = "Profile Setup";
    public static final String DashBoardSettings = "DashBoardSettings";
    public static final String ImagePickPrompt = "ImagePickPrompt";
    public static final String JuiceHistory = "JuiceHistory";
    public static final String Reminders = "Reminders";
    public static final String Favourites = "Favourites";
}
