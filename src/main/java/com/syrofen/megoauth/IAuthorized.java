package com.syrofen.megoauth;

/** Outcome of MegoAuthorizer.register. */
public interface IAuthorized {
	/**
	 * authorisedData is "{}" when stored ids answered, else the raw server answer.
	 */
	void onSucessAuthorization(String authorisedData, String mewardId, String tokenKey);

	void onFailureAuthorization(String message);
}
