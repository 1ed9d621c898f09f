/*
 * Holds the data for one quiz category as a plain bean with getters and setters. isOpt is the only
 * int field, and every other field is a String.
 */
package com.quiz;

public class CategoryEntity {

	private String categoryId;
	private String categoryName;
	/**
	 * credits and quesCredit are kept as text, so any caller needing a number must parse them
	 * itself.
	 */
	private String credits;
	private int isOpt;
	private String isNew;
	private String quesCredit;

	public String getIsNew() {
		return isNew;
	}
	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getCredits() {
		return credits;
	}
	public void setCredits(String credits) {
		this.credits = credits;
	}

	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public int getIsOpt() {
		return isOpt;
	}

	public void setIsOpt(int isOpt) {
		this.isOpt = isOpt;
	}

	public String getQuesCredit() {
		return quesCredit;
	}

	public void setQuesCredit(String quesCredit) {
		this.quesCredit = quesCredit;
	}
}
