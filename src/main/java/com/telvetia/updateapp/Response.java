package com.telvetia.updateapp;

/**
 * Listener of RestApiController replies; the same callbacks as the social comment client's Response.
 */
public interface Response extends seltadex.app.com.mego_social_comment.listener.Response {
}
