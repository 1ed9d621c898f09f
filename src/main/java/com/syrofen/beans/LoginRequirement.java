package com.syrofen.beans;

/**
 * How often the sign-in is asked: everytime = 1 asks each time; relaxation = 1 allows
 * relaxationtime (hours) since the last sign-in.
 */
public class LoginRequirement {
	public int everytime;
	public int relaxation;
	public int relaxationtime;

	public boolean isEveryTime() { return everytime == 1; }
	public boolean isRelaxEnabled() { return relaxation == 1; }
}
