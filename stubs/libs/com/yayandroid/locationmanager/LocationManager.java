// Stand-in for com.yayandroid.locationmanager.LocationManager of the LocationManager library
// (yayandroid), which the registry does not serve. Written from its caller (BaseBlueBoxActivity),
// which only switches the library's logging.
package com.yayandroid.locationmanager;

import android.util.Log;

public class LocationManager {
    private static volatile boolean logEnabled = false;

    private LocationManager() {
    }

    public static void enableLog(boolean enable) {
        logEnabled = enable;
    }

    /** Writes a debug line for the stand-in's base activity while logging is enabled. */
    public static void log(String message) {
        if (logEnabled) Log.d("LocationManager", message);
    }
}
