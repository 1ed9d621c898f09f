package com.dravavik.userlogin;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** Turns a Serializable object into a string for the preferences, and back. */
public final class ObjectSerializer {

	private ObjectSerializer() {
	}

	public static String serialize(Serializable object) {
		if (object == null) {
			return "";
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			out.close();
			return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e) {
			throw new IllegalStateException("Serialization failed", e);
		}
	}

	/** null for an empty or missing string. */
	public static Object deserialize(String text) {
		if (text == null || text.length() == 0) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
			Object object = in.readObject();
			in.close();
			return object;
		} catch (Exception e) {
			throw new IllegalStateException("Deserialization failed", e);
		}
	}
}
