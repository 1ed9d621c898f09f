package com.syrofen.rest;

/** Receives the answer of a MegoUserController request: the body, and the request id. */
public interface MegoUserResponse {
	void onResponseObtained(Object data, int requestId, boolean success);

	void onErrorObtained(String message, int requestId);
}
