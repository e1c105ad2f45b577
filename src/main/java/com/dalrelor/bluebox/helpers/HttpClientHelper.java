/*
 * Builds OkHttp clients that apply one timeout, in seconds, to connect, read and write. Every
 * factory method ends in buildClient. The default uses 5 seconds, and the no-timeout variant
 * passes 0, which OkHttp treats as no timeout.
 */
package com.dalrelor.bluebox.helpers;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class HttpClientHelper {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");

    public static OkHttpClient buildClient( int timeoutSeconds) {
        return new OkHttpClient
                .Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
    }

    public static OkHttpClient defaultClient() {
        return buildClientWithTimeout(5);
    }

    public static OkHttpClient buildClientWithTimeout( int timeoutSeconds) {
        return buildClient(timeoutSeconds);
    }

    public static OkHttpClient noTimeoutClient() {
        return buildClientForSeconds( 0);
    }

    public static OkHttpClient buildClientForSeconds(int timeoutSeconds) {
        return buildClient(timeoutSeconds);
    }
}
