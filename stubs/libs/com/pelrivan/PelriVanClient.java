// Stand-in for the client class of the feature-flag client library (obfuscated as com.pelrivan.l
// in the first commit), which the registry does not serve in a usable form. Written from its
// callers (ExperimentalFeatureFlags, the di factories): it fetches a JSON flag config from the URL
// it is given, keeps it through AutoPollingCachePolicy, and evaluates a flag for a User.
//
// The config is a JSON object of flag keys. A key holds its value, or an object with the value and
// rules that override it:
//   {"key": true,
//    "other": {"value": 3, "rules": [{"attribute": "identifier", "equals": "W-1", "value": 5},
//                                    {"attribute": "group", "equals": "A", "value": 4}]}}
// The first rule whose attribute ("identifier" is the user's id, any other name a custom
// attribute) equals the user's wins. A missing config, key or value of another type gives the
// caller's default.
package com.pelrivan;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PelriVanClient {
    private static final Logger logger = LoggerFactory.getLogger(PelriVanClient.class);
    private static final long READ_TIMEOUT_SECONDS = 30;

    private final CachePolicy policy;

    public PelriVanClient(String configUrl, OkHttpClient httpClient, AutoPollingConfig pollingConfig) {
        ConfigFetcher fetcher = new ConfigFetcher(httpClient, configUrl, logger);
        this.policy = new AutoPollingCachePolicy(fetcher, new InMemoryCache(), logger, configUrl, pollingConfig);
    }

    /**
     * Fetches the config now and caches it; blocks until the fetch has ended.
     */
    @SuppressWarnings("unchecked")
    public void forceRefresh() {
        this.policy.getFetcher().fetchAsync().thenAccept(new FetchResponseConsumer(this.policy)).join();
    }

    /**
     * classOfT is boolean or int (primitive or boxed) or String.
     */
    public <T> T getValue(Class<T> classOfT, String key, User user, T defaultValue) {
        try {
            String config = this.policy.getConfigAsync().get(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            if (config == null) {
                return defaultValue;
            }
            JsonElement flag = JsonParser.parseString(config).getAsJsonObject().get(key);
            if (flag == null || flag.isJsonNull()) {
                return defaultValue;
            }
            JsonElement value = flag;
            if (flag.isJsonObject()) {
                JsonObject setting = flag.getAsJsonObject();
                value = setting.get("value");
                JsonArray rules = setting.getAsJsonArray("rules");
                if (rules != null && user != null) {
                    for (JsonElement element : rules) {
                        JsonObject rule = element.getAsJsonObject();
                        String actual = user.getAttribute(rule.get("attribute").getAsString());
                        if (actual != null && actual.equals(rule.get("equals").getAsString())) {
                            value = rule.get("value");
                            break;
                        }
                    }
                }
            }
            T converted = convert(classOfT, value);
            return converted == null ? defaultValue : converted;
        } catch (Exception e) {
            logger.error("Evaluating '" + key + "' failed, default returned", e);
            return defaultValue;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(Class<T> classOfT, JsonElement value) {
        if (value == null || !value.isJsonPrimitive()) {
            return null;
        }
        if (classOfT == String.class) {
            return value.getAsJsonPrimitive().isString() ? (T) value.getAsString() : null;
        }
        if (classOfT == boolean.class || classOfT == Boolean.class) {
            return value.getAsJsonPrimitive().isBoolean() ? (T) Boolean.valueOf(value.getAsBoolean()) : null;
        }
        if (!value.getAsJsonPrimitive().isNumber()) {
            return null;
        }
        if (classOfT == int.class || classOfT == Integer.class) {
            return (T) Integer.valueOf(value.getAsInt());
        }
        return null;
    }
}
