package com.syrofen.rest.outgoing;

/** The local content answer: status and message. */
public class GetLocalResponse {
	public int status;
	public String msg;
}
