package com.syrofen.activities;

import android.content.Context;

import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.sdkinterfaces.IFetchAccount;

/**
 * Brings the SDK's copy of the signed-in user up to date with the server: the channel used, then
 * the profile (AccountHandler, online).
 */
public class SyncAdaptor {

	public void startSynchingMevo(Context context, String channel, String extra) {
		sync(context, channel);
	}

	public void startSynchingEcho(Context context, String channel, String extra) {
		sync(context, channel);
	}

	private void sync(Context context, String channel) {
		MegoUserData share = MegoUserData.getInstance(context);
		if (!share.getIsUserRegistered() || !share.getIsUserLoggedIn()) {
			return;
		}
		if (MegoUserUtility.isValid(channel)) {
			share.setUsedChannel(channel);
		}
		new AccountHandler(context).fetchProfileDetails(true, new IFetchAccount() {
			@Override
			public void onComplete(MegoUserException e, ProfileDetailsResponse response) {
			}

			@Override
			public void onError(String error) {
			}
		});
	}
}
