/*
 * String utilities: resource lookup with a fallback, Base64 of JSON, joining, URL host extraction
 * and parsing with a default. getString takes Resources from the given wrapper, or from the
 * application instance if the wrapper is null or throws. It returns null when neither gives
 * Resources.
 */
package com.dalrelor.bluebox.helpers;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.Nullable;

import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.objects.ReportPayload;
import com.google.gson.Gson;

import java.net.URL;

public class StringHelper {

    /**
     * A null params array selects the plain lookup. A call with no extra arguments passes an empty
     * array, so the formatting overload is used.
     */
    public static String getString( ContextWrapper wrapper,
                                    int stringResourceId,
                                    @Nullable Object... params) {
        Resources resources = resolveResources(wrapper);
        if(resources == null) {
            return null;
        }else {
            return params == null ? resources.getString(stringResourceId) : resources.getString(stringResourceId, params);
        }
    }

    /**
     * If the wrapper's getResources returns null, this returns null without trying the application
     * fallback.
     */
    private static Resources resolveResources( @Nullable ContextWrapper wrapper) {

        if(wrapper != null) {
            try {
                return wrapper.getResources();
            }catch (Exception e) {
                DebugLog.logError("StringHelpers.GetResources", "Exception while getting resources", e);
            }
        }

        // Fallback to the application
        return fallbackResources();
    }

    private static Resources fallbackResources() {
        Application app = BlueBoxApplication.getInstance();
        if(app != null) {
            try {
                return app.getResources();
            } catch (Exception e) {
                DebugLog.logError("StringHelpers.GetResources", "Exception while getting resources from fallback", e);
            }
        }
        return null;
    }

    public static String toJsonBase64( Object obj, Gson gson) {
        String payloadJson = gson.toJson(obj);
        return StringHelper.base64Encode(payloadJson);
    }

    /**
     * Encodes the string's bytes with ReportPayload.UTF8. NO_WRAP keeps the Base64 output on one
     * line with no line breaks.
     */
    public static String base64Encode( String str) {
        byte[] strBytes = str.getBytes(ReportPayload.UTF8);
        return Base64.encodeToString(strBytes, Base64.NO_WRAP);
    }

    /**
     * The separator goes only between items, so ["a","b","c"] with ", " gives "a, b, c". An empty
     * iterable gives an empty string. A null item is appended as "null".
     */
    public static String join( Iterable<String> strList, String separator) {
        StringBuilder builder = new StringBuilder();
        boolean isFirst = true;
        for( String appendThis : strList) {
            if(isFirst) {
                builder.append(appendThis);
                isFirst = false;
            }else {
                builder.append(separator).append(appendThis);
            }
        }
        return builder.toString();
    }

    /**
     * Returns null and logs the error when the string is not a valid URL. A valid URL with no host
     * gives the empty string that getHost returns.
     */
    public static String extractHost( String url) {
        try {
            URL parsed = new URL(url);
            return parsed.getHost();
        }catch(Exception e) {
            Log.e("BlueBox_main", "Error parsing url: " + url + ": " + e.getMessage());
            return null;
        }
    }

    public static boolean isNullOrEmpty( @Nullable String str) {
        if(str == null) {
            return true;
        }
        return str.isEmpty();
    }

    /**
     * Null, empty, non-numeric and out-of-range input all give 0, because parseInt throws
     * NumberFormatException for each. A 0 result therefore cannot tell bad input from a real zero.
     */
    public static int parseIntOrZero( String str) {
        try {
            return Integer.parseInt(str);
        }catch(NumberFormatException e) {
            return 0;
        }
    }
}
