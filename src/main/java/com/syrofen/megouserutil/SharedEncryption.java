package com.syrofen.megouserutil;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a value with a shared key (e.g. the email sent with a sign-up under
 * "YOUR_REGISTRATION_KEY"): AES-128/CBC/PKCS5Padding, key = first 16 bytes of SHA-256 of the
 * shared key, random IV put before the cipher text, Base64 (NO_WRAP) of the whole.
 */
public final class SharedEncryption {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	private SharedEncryption() {
	}

	private static SecretKeySpec key(String sharedKey) throws GeneralSecurityException {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(sharedKey.getBytes(UTF8));
		byte[] key = new byte[16];
		System.arraycopy(digest, 0, key, 0, 16);
		return new SecretKeySpec(key, "AES");
	}

	public static String encryptStack(String sharedKey, String value) throws GeneralSecurityException {
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key(sharedKey), new IvParameterSpec(iv));
		byte[] enc = cipher.doFinal(value.getBytes(UTF8));
		byte[] out = new byte[16 + enc.length];
		System.arraycopy(iv, 0, out, 0, 16);
		System.arraycopy(enc, 0, out, 16, enc.length);
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	public static String decryptStack(String sharedKey, String value) throws GeneralSecurityException {
		byte[] in = Base64.decode(value, Base64.NO_WRAP);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key(sharedKey), new IvParameterSpec(in, 0, 16));
		return new String(cipher.doFinal(in, 16, in.length - 16), UTF8);
	}
}
