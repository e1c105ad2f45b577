/*
 * Keeps a config cache current by polling on one scheduler thread at the configured rate, starting
 * at once. Each poll fetches, compares the result with the cached string, and writes it and
 * notifies listeners only when the fetch brought new content. The first poll that runs without
 * throwing completes initFuture, and getConfigAsync waits on it before reading the cache. The
 * listener list is guarded by this object's lock, which notification and close share.
 */
package com.pelrivan;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import java9.util.concurrent.CompletableFuture;

import org.slf4j.Logger;

class AutoPollingCachePolicy extends CachePolicy {
    private final AtomicBoolean initCompleted;
    private final ScheduledExecutorService scheduler;
    private final CompletableFuture<Void> initFuture;
    private final ArrayList<ConfigChangeListener> listeners = new ArrayList<ConfigChangeListener>();

    AutoPollingCachePolicy(ConfigFetcher configFetcher, ConfigCache cache, Logger logger, String cacheKey, AutoPollingConfig autoPollingConfig) {
        super(configFetcher, cache, logger, cacheKey);

        if(autoPollingConfig.getListener() != null){
            listeners.add(autoPollingConfig.getListener());
        }
        this.initCompleted = new AtomicBoolean(false);
        initFuture = new CompletableFuture<>();

        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        // An initial delay of 0 starts the first fetch immediately.
        scheduler.scheduleAtFixedRate(() ->
            this.pollConfig(), 0, autoPollingConfig.getPollRateInSeconds(), TimeUnit.SECONDS);
    }

    private synchronized void notifyListeners() {
        for (ConfigChangeListener listener : this.listeners) {
            listener.onConfigChanged();
        }
    }

    private String readCachedValue(Void i){
        return super.readCache();
    }

    private void pollConfig(){
        try {
            FetchResponse resp = super.getFetcher().fetchAsync().get();

            String curr = super.readCache();

            String content = resp.getContent();
            // Only a FETCHED response with different content is stored; NOTMODIFIED or FAILED
            // responses leave the cache untouched.
            if (resp.isFetched() && !content.equals(curr)) {

                super.writeCache(content);
                this.notifyListeners();
            }

            // getAndSet makes this completion happen once, on the first poll that gets this far.
            if (!this.initCompleted.getAndSet(true)) {
                this.initFuture.complete(null);
            }
        } catch (Exception ex){
            logger.error("Exception in AutoPollingCachePolicy", ex);
        }
    }

    @Override
    public void close()
    {
        super.close();
        this.scheduler.shutdown();
        synchronized (this) {
            this.listeners.clear();
        }
    }

    @Override
    public CompletableFuture<String> getConfigAsync() {

        // Before the first successful poll, the cache read is deferred until initFuture completes.
        if(this.initFuture.isDone()) return CompletableFuture.completedFuture(super.readCache());
        return this.initFuture.thenApply(i -> readCachedValue(i));
    }
}
