/*
 * Wraps one SocialMain value in the field response, with getter and setter.
 */
package com.melsavia.newsocial;

import mevorun.mevolife.com.mevorun.models.SocialMain;

public class Social {

	SocialMain response;

	public SocialMain getResponse() {
		return response;
	}

	public void setResponse(SocialMain response) {
		this.response = response;
	}
}
