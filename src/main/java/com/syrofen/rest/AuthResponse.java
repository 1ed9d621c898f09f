package com.syrofen.rest;

/** Receives the answer of an AuthController request. */
public interface AuthResponse {
	void onResponseObtained(Object responseObj, int communicationId, boolean isSuccess);

	void onErrorObtained(String errorMsg, int communicationId);
}
