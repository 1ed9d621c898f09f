package com.syrofen.megouser.sdkinterfaces;

import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;

public interface IFetchAccount {
	void onComplete(MegoUserException e, ProfileDetailsResponse response);

	/** A failure without an account answer; most screens do not listen to it. */
	default void onError(String error) {
	}
}
