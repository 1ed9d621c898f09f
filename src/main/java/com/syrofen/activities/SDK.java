package com.syrofen.activities;

import android.app.Activity;

import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;

/** The front class as the profile screens name it: the same as MegoUserSDK. */
public class SDK extends MegoUserSDK {

	private SDK(Activity context, IAdvanceHandler handler) {
		super(context, handler);
	}

	public static SDK getInstance(Activity context, IAdvanceHandler handler) {
		return new SDK(context, handler);
	}
}
