/*
 * Returns true only for a non-null address that fully matches Android's Patterns.EMAIL_ADDRESS;
 * null and partial matches return false.
 */
package seltadex.app.com.mego_social_comment.utility;

import android.util.Patterns;

/**
 * Checks on the user's details.
 */
public class UserDetail {

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
