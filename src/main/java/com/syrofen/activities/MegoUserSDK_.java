package com.syrofen.activities;

import android.app.Activity;

import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;

/** The front class as themea's second set of screens names it: the same as MegoUserSDK. */
public class MegoUserSDK_ extends MegoUserSDK {

	private MegoUserSDK_(Activity context, IAdvanceHandler handler) {
		super(context, handler);
	}

	public static MegoUserSDK_ getInstance(Activity context, IAdvanceHandler handler) {
		return new MegoUserSDK_(context, handler);
	}
}
