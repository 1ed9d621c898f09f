package com.syrofen.rest.incoming;

/** The like and dislike counts of a comment after a click. */
public class CommentLikeResponse {
	public String likeCount;
	public String dislikeCount;
}
