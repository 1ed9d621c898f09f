/*
 * A singleton list of listeners. userChanged passes the encrypted email and plant name to each
 * registered listener in the order they registered.
 */
package com.syrofen.megoauth;

import java.util.ArrayList;

/** Tells the registered listeners when the signed-in user changes. */
public final class AuthMewardUpdater {
	private static AuthMewardUpdater instance;
	private final ArrayList<IUpdateChange> listeners = new ArrayList<IUpdateChange>();

	public static synchronized AuthMewardUpdater getInstance() {
		if (instance == null) {
			instance = new AuthMewardUpdater();
		}
		return instance;
	}

	public void register(IUpdateChange listener) {
		// Adding the same listener twice leaves it registered once, as judged by equals.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unregister(IUpdateChange listener) {
		listeners.remove(listener);
	}

	public void userChanged(String encEmail, String plantName) {
		// Iterating over a copy lets a listener unregister itself inside onUserChange without
		// breaking the loop.
		for (IUpdateChange listener : new ArrayList<IUpdateChange>(listeners)) {
			listener.onUserChange(encEmail, plantName);
		}
	}
}
