/*
 * Auto-polling settings: a poll interval in seconds and an optional change listener, with policy
 * code "a".
 */
package com.pelrivan;

public class AutoPollingConfig extends PolicyConfig {
    private final int pollRateInSeconds;
    private final ConfigChangeListener listener;

    AutoPollingConfig(int autoPollRateInSeconds, ConfigChangeListener listener) {
        // Rates below 2 are rejected; for example, 1 throws IllegalArgumentException.
        if(autoPollRateInSeconds < 2){
            throw new IllegalArgumentException("autoPollRateInSeconds cannot be less than 2 seconds");
        }
        this.pollRateInSeconds = autoPollRateInSeconds;
        this.listener = listener;
    }

    int getPollRateInSeconds(){
        return this.pollRateInSeconds;
    }

    ConfigChangeListener getListener()
    {
        return this.listener;
    }

    @Override
    String getPolicyCode() {
        return "a";
    }
}
