package com.syrofen.rest.incoming;

/** Status and message of an account request. */
public class RegResponse {
	public int status;
	public String msg;
}
