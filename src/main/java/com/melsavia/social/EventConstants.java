/*
 * Fixed event names passed to the user event logger. Some values contain spaces and others run
 * words together, so callers pass each string exactly as written, not its field name.
 */
package com.melsavia.social;

public class EventConstants {
    public static final String Settings = "Settings";
    public static final String CommunityWritePost = "Community Write Post";
    public static final String CommunityInsertRecipe = "Community Insert Recipe";
    public static final String CommunityDetail = "CommunityDetail";
    public static final String CommunityRecipe = "CommunityRecipe";
    public static final String CommunityComment = "CommunityComment";
    public static final String ProfileSetup = "Profile Setup";
    public static final String Reminders = "Reminders";
    public static final String ImagePickPrompt = "ImagePickPrompt";
    public static final String DashBoardSettings = "DashBoardSettings";
    public static final String EvnoMexDrive = "EvnoMex Drive";
    /**
     * Passed by ContestActivity.onCreate when the promotions screen opens.
     */
    public static final String Promotions = "Promotions";
}
