package com.syrofen.megouser;

/** An account SDK failure: a code and the message shown to the user. */
public class MegoUserException extends Exception {
	private final int code;

	public MegoUserException(int code, String msg) {
		super(msg);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
