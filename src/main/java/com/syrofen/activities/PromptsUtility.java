package com.syrofen.activities;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrofen.beans.DayBasisLimit;
import com.syrofen.beans.RegConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts the registration prompts shown a day (the day-basis limit of the account configuration)
 * and tells whether the recovery (forgot password) link is offered.
 */
public class PromptsUtility {
	private final SharedPreferences preferences;
	private final RegConfig regConfig;

	public PromptsUtility(Context context, RegConfig regConfig) {
		this.preferences = context.getApplicationContext().getSharedPreferences("megouser_prompts", Context.MODE_PRIVATE);
		this.regConfig = regConfig;
	}

	private static String today() {
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
	}

	/** One more prompt today. */
	public void updateCycleCount(Context context) {
		String day = today();
		int count = day.equals(preferences.getString("day", "")) ? preferences.getInt("count", 0) : 0;
		preferences.edit().putString("day", day).putInt("count", count + 1).apply();
	}

	public int getTodayCount() {
		return today().equals(preferences.getString("day", "")) ? preferences.getInt("count", 0) : 0;
	}

	/** Whether another prompt may be shown today. */
	public boolean canPrompt() {
		DayBasisLimit limit = regConfig.configDetails.prompts.reg_prompt.moreLimit.daybaseLimit;
		return !limit.isEnabled() || getTodayCount() < limit.limit;
	}

	/** The recovery link is offered when the email channel is on. */
	public boolean showRecovery() {
		return regConfig.configDetails.basic.channel.isEmailEnabled();
	}
}
