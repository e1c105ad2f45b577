package com.dalrelor.bluebox.helpers;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class HttpClientHelper {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.f("application/json; charset=utf-8");

    public static OkHttpClient buildClient( int timeoutSeconds) {
        return new OkHttpClient
                .Builder()
                .d(timeoutSeconds, TimeUnit.SECONDS)
                .K(timeoutSeconds, TimeUnit.SECONDS)
                .M(timeoutSeconds, TimeUnit.SECONDS)
                .build();
    }

    public static OkHttpClient defaultClient() {
        return buildClientWithTimeout(5000);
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
