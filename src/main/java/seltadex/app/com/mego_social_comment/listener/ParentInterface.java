/*
 * Callback that gets either a parsed PostmetadataList on success or a failure message string.
 */
package seltadex.app.com.mego_social_comment.listener;

import seltadex.app.com.mego_social_comment.server.Incoming.PostmetadataList;

public interface ParentInterface {
    public   void onSucess(PostmetadataList userCreated);

    public    void onFailure(String message);
}
