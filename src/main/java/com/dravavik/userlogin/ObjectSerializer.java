/*
 * Writes an object with Java serialization into a byte array and stores it as Base64 text;
 * deserialize reverses both steps with the same flag.
 */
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

	public static String serialize(Serializable object) throws IOException {
		if (object == null) {
			// deserialize reads "" back as null, so a null object survives the round trip.
			return "";
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(object);
		out.close();
		// NO_WRAP gives a single line with no line breaks, which keeps the string whole when
		// stored as a preference value.
		return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
	}

	/** null for an empty or missing string. */
	public static Object deserialize(String text) throws IOException, ClassNotFoundException {
		if (text == null || text.length() == 0) {
			return null;
		}
		// The text must have been made by serialize; other text can fail to decode or read, and
		// those exceptions reach the caller.
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
		Object object = in.readObject();
		in.close();
		return object;
	}
}
