/*
 * Checks whether a Uri has the file scheme, ignoring case. A Uri with no scheme, such as a
 * relative path, is not treated as a file Uri.
 */
package com.dalrelor.bluebox.helpers;

import android.net.Uri;

public class UriHelper {

    public static boolean isFileUri( Uri uri) {
        String scheme = uri.getScheme();
        if( scheme != null && scheme.toLowerCase().equals("file")) {
            return true;
        }else {
            return false;
        }
    }
}
