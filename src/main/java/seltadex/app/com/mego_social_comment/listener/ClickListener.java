/*
 * Callback fired on a long press, carrying an item type and id to delete.
 */
package seltadex.app.com.mego_social_comment.listener;

public interface ClickListener {
    public void onLongPressDelete( int type, String id);
}
