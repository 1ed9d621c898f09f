package com.syrofen.megoauth.history;

/** One entry of the coins earned or redeemed: what for, when (epoch ms) and how many. */
public class HistoryData {
	public String title;
	public long date;
	public int coins;
}
