package com.syrofen.beans;

/**
 * The account configuration the server sends (MegoUserData.getRegConfig() holds its JSON):
 * configDetails.basic (channels, profile fields, general UI switches, terms/privacy/news),
 * configDetails.login (how often a sign-in is asked for) and configDetails.prompts (how often
 * registration is offered).
 */
public class RegConfig {
	public ConfigDetails configDetails = new ConfigDetails();
	/** Theme name of the account screens: "theme1" (themea), "theme2" (themeb), ... */
	public String theme = "theme1";

	public static class ConfigDetails {
		public Basic basic = new Basic();
		public Login login = new Login();
		public Prompts prompts = new Prompts();
	}

	public static class Login {
		public LoginRequirement login_req = new LoginRequirement();
	}

	public static class Prompts {
		public RegPrompt reg_prompt = new RegPrompt();
	}

	public static class RegPrompt {
		public MoreLimit moreLimit = new MoreLimit();
	}

	public static class MoreLimit {
		public DayBasisLimit daybaseLimit = new DayBasisLimit();
	}
}
