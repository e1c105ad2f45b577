/*
 * Reports whether an Activity exists and is neither finishing nor destroyed.
 */
package com.dalrelor.bluebox.helpers;

import android.app.Activity;

public class ActivityUtils {

    static boolean isActivityUsable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
