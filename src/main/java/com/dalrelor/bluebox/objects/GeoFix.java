package com.dalrelor.bluebox.objects;

import java.io.Serializable;
import java.util.TimeZone;

/**
 * One location fix as text, the way State keeps it. accuracy is in metres; timezoneOffset is the
 * device's offset from UTC in milliseconds when the fix was made.
 */
public class GeoFix implements Serializable {
    public final String latitude;
    public final String longitude;
    public final int accuracy;
    public final String provider;
    public final String timestamp;
    public final int timezoneOffset;

    public GeoFix(String latitude, String longitude, int accuracy, String provider, String timestamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.provider = provider;
        this.timestamp = timestamp;
        this.timezoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
    }
}
