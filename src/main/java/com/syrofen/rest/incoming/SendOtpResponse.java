package com.syrofen.rest.incoming;

/** Answer of an SMS code request: phoneno_status 1 when the number is already in use. */
public class SendOtpResponse {
	public int status;
	public String msg;
	public int phoneno_status;
}
