package com.syrofen.activities;

import com.syrofen.megouser.sdkinterfaces.IProfileCallback;

/** Hands the caller's IProfileCallback to the profile screen that AccountHandler opens. */
public final class ProfileListener {
	private static ProfileListener instance;
	private IProfileCallback callback;

	public static synchronized ProfileListener getInstance() {
		if (instance == null) {
			instance = new ProfileListener();
		}
		return instance;
	}

	public void set(IProfileCallback callback) {
		this.callback = callback;
	}

	public IProfileCallback get() {
		return callback;
	}
}
