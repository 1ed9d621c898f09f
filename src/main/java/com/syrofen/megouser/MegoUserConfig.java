/*
 * Holds the account SDK's Google key and profile picture size; ConfigBuilder gathers them with
 * defaults, and build() writes both into the MegoUserData singleton before returning a config with
 * the same values in final fields.
 */
package com.syrofen.megouser;

import android.content.Context;

import com.syrofen.activities.MegoUserData;

/** The app's settings for the account SDK; build() keeps them in MegoUserData. */
public class MegoUserConfig {
	private final String googleKey;
	private final int pictureSize;

	private MegoUserConfig(String googleKey, int pictureSize) {
		this.googleKey = googleKey;
		this.pictureSize = pictureSize;
	}

	public String getGoogleKey() {
		return googleKey;
	}

	public int getPictureSize() {
		return pictureSize;
	}

	public static class ConfigBuilder {
		private final Context context;
		/**
		 * Stays "NA" when setGoogleKey is never called, and is stored that way.
		 */
		private String googleKey = "NA";
		private int pictureSize = 256;

		public ConfigBuilder(Context context) {
			this.context = context;
		}

		public ConfigBuilder setGoogleKey(String googleKey) {
			this.googleKey = googleKey;
			return this;
		}

		public ConfigBuilder setProfilePictureSize(int size) {
			this.pictureSize = size;
			return this;
		}

		public MegoUserConfig build() {
			// Stored values change only when build() runs, not on each setter.
			MegoUserData share = MegoUserData.getInstance(context);
			share.setGoogleKey(googleKey);
			share.setPictureSize(pictureSize);
			return new MegoUserConfig(googleKey, pictureSize);
		}
	}
}
