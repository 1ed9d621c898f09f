package com.syrofen.activities;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The screens that opened the account flow. When a mandatory registration is cancelled, finish()
 * closes them all.
 */
public final class FinishListener {
	private static FinishListener instance;
	private final ArrayList<WeakReference<Context>> contexts = new ArrayList<WeakReference<Context>>();

	public static synchronized FinishListener getInstance() {
		if (instance == null) {
			instance = new FinishListener();
		}
		return instance;
	}

	public void set(Context context) {
		contexts.add(new WeakReference<Context>(context));
	}

	public void finish() {
		for (WeakReference<Context> reference : contexts) {
			Context context = reference.get();
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
		}
		contexts.clear();
	}
}
