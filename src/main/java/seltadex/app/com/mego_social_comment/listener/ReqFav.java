/*
 * Callback to request a favourite on a post and to delete by position.
 */
package seltadex.app.com.mego_social_comment.listener;

public interface ReqFav {
    public  void reqForFav(int postId, int type);

    public  void delete(int postiion);
}
