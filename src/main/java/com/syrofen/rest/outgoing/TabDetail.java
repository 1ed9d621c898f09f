package com.syrofen.rest.outgoing;

/** A tab of the shop's main page: its title, the request that fills it and its version. */
public class TabDetail {
	public String tittle;
	public String requestparam;
	public String version;

	public String getTittle() {
		return tittle;
	}

	public String getRequestParam() {
		return requestparam;
	}

	public String getVersion() {
		return version;
	}
}
