package com.syrofen.rest.incoming;

/** Answer of a sign-up, sign-in or SMS request: status (0 = refused, 1 = registered, 2 = verified), message, ids. */
public class RegMultiResponse {
	public int status;
	public String msg;
	public String mewardid;
	public String tokenkey;
}
