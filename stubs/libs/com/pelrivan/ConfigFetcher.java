// Stand-in for com.pelrivan.ConfigFetcher of the feature-flag client library, which the registry
// does not serve in a usable form. Written from its callers (AutoPollingCachePolicy, PelriVanClient):
// fetchAsync GETs the flag config from the URL it was given, over the app's okhttp client.
package com.pelrivan;

import java.io.IOException;

import java9.util.concurrent.CompletableFuture;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.slf4j.Logger;

class ConfigFetcher {
    private final OkHttpClient httpClient;
    private final String url;
    private final Logger logger;

    ConfigFetcher(OkHttpClient httpClient, String url, Logger logger) {
        this.httpClient = httpClient;
        this.url = url;
        this.logger = logger;
    }

    /**
     * Always completes normally: a FETCHED response carries the body, anything else is FAILED.
     */
    CompletableFuture<FetchResponse> fetchAsync() {
        final CompletableFuture<FetchResponse> future = new CompletableFuture<>();
        try {
            Request request = new Request.Builder().url(this.url).get().build();
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    logger.error("Flag config fetch failed", e);
                    future.complete(new FetchResponse(FetchResponse.Status.FAILED, null));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try (ResponseBody body = response.body()) {
                        if (response.isSuccessful() && body != null) {
                            future.complete(new FetchResponse(FetchResponse.Status.FETCHED, body.string()));
                        } else {
                            logger.error("Flag config fetch answered " + response.code());
                            future.complete(new FetchResponse(FetchResponse.Status.FAILED, null));
                        }
                    } catch (IOException e) {
                        logger.error("Flag config read failed", e);
                        future.complete(new FetchResponse(FetchResponse.Status.FAILED, null));
                    }
                }
            });
        } catch (Exception e) {
            logger.error("Flag config request failed", e);
            future.complete(new FetchResponse(FetchResponse.Status.FAILED, null));
        }
        return future;
    }
}
