package com.syrofen.rest.incoming;

import com.syrofen.beans.Channel;
import com.syrofen.beans.Fields;

/** Channels and profile fields as last sent by the server (MegoUserData.getChannel()). */
public class GetChannelResponse {
	public Channel channel;
	public Fields fields;
}
