package com.syrofen.beans;

public class Basic {
	public Channel channel = new Channel();
	public Fields fields = new Fields();
	public General general = new General();
	public Advance advance = new Advance();
	public GeneralPrompt general_prompt = new GeneralPrompt();

	public static class GeneralPrompt {
		/** App name shown on the account screens; "NA" when not set. */
		public String name = "NA";
	}
}
