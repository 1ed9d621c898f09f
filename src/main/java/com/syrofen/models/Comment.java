package com.syrofen.models;

import java.io.Serializable;

/** A comment on a blog post: who wrote it, the text, and its likes and dislikes. */
public class Comment implements Serializable {
	public String id;
	public String username;
	public String profilepic;
	public String commenttext;
	public Expression expressionNew = new Expression();

	public static class Expression implements Serializable {
		public int count;
		public int dislikeCount;
		public boolean isclicked;
		public boolean isDisLikeclick;
	}
}
