package com.syrofen.encryption;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values the account and auth requests send. AES-128/CBC/PKCS5Padding; the key is
 * the first 16 bytes of SHA-256 of the app key {@link #APP_KEY} and the level ("<APP_KEY>:<level>");
 * a random 16-byte IV is put before the cipher text and the whole is sent Base64 (NO_WRAP). A
 * request that carries encrypted values says so with "encryption_status": "1".
 */
public final class Encrypter {

	public static final String APP_KEY = "megouser-app-key";
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private Encrypter() {
	}

	static byte[] key(String secret) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(UTF8));
		byte[] key = new byte[16];
		System.arraycopy(digest, 0, key, 0, 16);
		return key;
	}

	public static String encrypt(String secret, String value) throws Exception {
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(secret), "AES"), new IvParameterSpec(iv));
		byte[] enc = cipher.doFinal(value.getBytes(UTF8));
		byte[] out = new byte[iv.length + enc.length];
		System.arraycopy(iv, 0, out, 0, iv.length);
		System.arraycopy(enc, 0, out, iv.length, enc.length);
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	public static String decrypt(String secret, String value) throws Exception {
		byte[] in = Base64.decode(value, Base64.NO_WRAP);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key(secret), "AES"), new IvParameterSpec(in, 0, 16));
		return new String(cipher.doFinal(in, 16, in.length - 16), UTF8);
	}

	/** Encrypts value with the key of the given level; null stays null. */
	public static String encryptString(Context context, String value, int level) throws Exception {
		if (value == null) {
			return null;
		}
		return encrypt(APP_KEY + ":" + level, value);
	}

	/** The same, for a value sent with the given action. */
	public static String encryptStringAction(Context context, String value, int level, String action) throws Exception {
		return encryptString(context, value, level);
	}

	/** "1": the values of this request are encrypted. */
	public static String getEncryptedKeyStatus(Context context, String action) {
		return "1";
	}
}
