// Stand-in for com.pelrivan.CachePolicy of the feature-flag client library, which the registry
// does not serve in a usable form. Written from its callers (AutoPollingCachePolicy,
// FetchResponseConsumer, PelriVanClient): holds the fetcher and the cache entry of one config.
package com.pelrivan;

import java9.util.concurrent.CompletableFuture;

import org.slf4j.Logger;

abstract class CachePolicy {
    private final ConfigFetcher configFetcher;
    private final ConfigCache cache;
    private final String cacheKey;
    protected final Logger logger;

    CachePolicy(ConfigFetcher configFetcher, ConfigCache cache, Logger logger, String cacheKey) {
        this.configFetcher = configFetcher;
        this.cache = cache;
        this.logger = logger;
        this.cacheKey = cacheKey;
    }

    public abstract CompletableFuture<String> getConfigAsync();

    /**
     * A fetched config replaces the cached one; a failed fetch leaves the cache as it was.
     */
    void onFetchResponse(FetchResponse response) {
        if (response.isFetched()) {
            this.writeCache(response.getContent());
        }
    }

    protected String readCache() {
        try {
            return this.cache.get(this.cacheKey);
        } catch (Exception e) {
            this.logger.error("Cache read failed", e);
            return null;
        }
    }

    protected void writeCache(String value) {
        try {
            this.cache.put(this.cacheKey, value);
        } catch (Exception e) {
            this.logger.error("Cache write failed", e);
        }
    }

    protected ConfigFetcher getFetcher() {
        return this.configFetcher;
    }

    /**
     * Holds nothing to release itself: the okhttp client belongs to the app.
     */
    public void close() {
    }
}
