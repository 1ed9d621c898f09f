/*
 * Callback contract delivering either a response object, flagged when served offline, or an error
 * message, each tagged with its request type code.
 */
package com.syrofen.megobase.socket;

public interface MeBaseResponse {
	
	public void onResponseObtained(Object object, int responseType, boolean offline);
	public void onErrorObtained(String errormsg, int responseType);

}
