/*
 * Holds one process-wide list of callbacks, and configReceived calls each registered one in
 * registration order. register skips a listener that is already listed, so no listener is called
 * twice for one notification.
 */
package com.syrofen.activities;

import java.util.ArrayList;

/** Tells the registered screens when the account configuration has arrived. */
public final class ConfigReceivedMeVo {

	public interface IConfigReceived {
		void onConfigReceived();
	}

	private static ConfigReceivedMeVo instance;
	private final ArrayList<IConfigReceived> listeners = new ArrayList<IConfigReceived>();

	public static synchronized ConfigReceivedMeVo getInstance() {
		if (instance == null) {
			instance = new ConfigReceivedMeVo();
		}
		return instance;
	}

	public void register(IConfigReceived listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unregister(IConfigReceived listener) {
		listeners.remove(listener);
	}

	void configReceived() {
		// Iterates over a copy, so a listener may unregister itself or others inside its callback
		// without causing a ConcurrentModificationException.
		for (IConfigReceived listener : new ArrayList<IConfigReceived>(listeners)) {
			listener.onConfigReceived();
		}
	}
}
