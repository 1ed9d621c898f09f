/*
 * Callback pair that delivers a result object or an error string, each tagged with an integer
 * request type.
 */
package seltadex.app.com.mego_social_comment.listener;

public interface Response {
    public void onResponseObtained(Object object, int type,boolean fromcache);
    public void onErrorObtained(String error, int type);
}
