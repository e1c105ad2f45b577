package com.dalrelor.bluebox.managers;

import com.dalrelor.bluebox.helpers.HttpClientHelper;
import com.dalrelor.bluebox.objects.DebugLog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * When enabled, answers a machine learning request with the JSON read from input (the data for
 * the photo's orientation), keeping only the results of the enabled models. Otherwise the request
 * goes on to the server unchanged.
 */
public class JsonInputInterceptor implements Interceptor {
    private final InputStream input;
    private final Gson gson;
    private final Set<String> enabledModels;
    private final int orientation;
    private final boolean enabled;

    public JsonInputInterceptor(InputStream input, Gson gson, Set<String> enabledModels, int orientation, boolean enabled) {
        this.input = input;
        this.gson = gson;
        this.enabledModels = enabledModels;
        this.orientation = orientation;
        this.enabled = enabled;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!enabled) {
            input.close();
            return chain.proceed(chain.request());
        }

        JsonObject reply;
        try (Reader reader = new InputStreamReader(input, StandardCharsets.UTF_8)) {
            reply = gson.fromJson(reader, JsonObject.class);
        }
        JsonObject results = reply.getAsJsonObject("results");
        if (results != null && enabledModels != null) {
            // Result fields may carry an underscore the model name lacks (fitting_edge, fittingedge).
            for (String model : new HashSet<>(results.keySet())) {
                if (!enabledModels.contains(model) && !enabledModels.contains(model.replace("_", ""))) {
                    results.remove(model);
                }
            }
        }
        DebugLog.logDebug("MachineLearning", "Machine learning input for orientation " + orientation);
        return new Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .body(ResponseBody.create(HttpClientHelper.JSON_MEDIA_TYPE, gson.toJson(reply)))
                .build();
    }
}
