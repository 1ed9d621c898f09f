package com.syrofen.megoauth;

/** Outcome of MegoAuthorizer.makeVendorAuth. */
public interface IVendorAuthSucess {
	/**
	 * vendor_uid is "" when the answer lacks that field.
	 */
	void onDone(String response, String tokenkey, String vendor_uid);

	void onError(String errorMessage);
}
