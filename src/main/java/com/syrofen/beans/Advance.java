package com.syrofen.beans;

/** Terms, privacy and newsletter links of the registration screens. */
public class Advance {
	public Terms terms_condition = new Terms();
	public Privacy privacy = new Privacy();
	public News news = new News();

	public static class Terms {
		public int isenabled;
		public String terms_val = "";
	}

	public static class Privacy {
		public int isenabled;
		public String privacy_val = "";
	}

	public static class News {
		public int isenabled;
	}
}
