// Stand-in for com.yayandroid.locationmanager.configuration.DefaultProviderConfiguration of the
// LocationManager library (yayandroid), which the registry does not serve. Written from its
// caller (BaseBlueBoxActivity.getLocationConfiguration): a builder that keeps the values given,
// read by the stand-in's base activity when it asks Android's providers for fixes.
package com.yayandroid.locationmanager.configuration;

import java.util.HashMap;
import java.util.Map;

public final class DefaultProviderConfiguration {
    /** Provider type numbers of setWaitPeriod, as the caller passes them. */
    public static final int PROVIDER_GPS = 2;
    public static final int PROVIDER_NETWORK = 3;

    private final long requiredTimeInterval;
    private final long requiredDistanceInterval;
    private final float acceptableAccuracy;
    private final long acceptableTimePeriod;
    private final String gpsMessage;
    private final Map<Integer, Long> waitPeriods;

    private DefaultProviderConfiguration(Builder builder) {
        this.requiredTimeInterval = builder.requiredTimeInterval;
        this.requiredDistanceInterval = builder.requiredDistanceInterval;
        this.acceptableAccuracy = builder.acceptableAccuracy;
        this.acceptableTimePeriod = builder.acceptableTimePeriod;
        this.gpsMessage = builder.gpsMessage;
        this.waitPeriods = new HashMap<>(builder.waitPeriods);
    }

    /** Minimum time between fixes, in milliseconds. */
    public long requiredTimeInterval() {
        return requiredTimeInterval;
    }

    /** Minimum distance between fixes, in metres. */
    public long requiredDistanceInterval() {
        return requiredDistanceInterval;
    }

    /** Largest accuracy radius, in metres, for which a last known fix is used. */
    public float acceptableAccuracy() {
        return acceptableAccuracy;
    }

    /** Largest age, in milliseconds, for which a last known fix is used. */
    public long acceptableTimePeriod() {
        return acceptableTimePeriod;
    }

    /** Text asking the user to switch GPS on; null or empty when none was given. */
    public String gpsMessage() {
        return gpsMessage;
    }

    /** How long to wait for a fix from this provider type, in milliseconds; 0 when not set. */
    public long waitPeriod(int providerType) {
        Long period = waitPeriods.get(providerType);
        return period == null ? 0 : period;
    }

    public static class Builder {
        private long requiredTimeInterval;
        private long requiredDistanceInterval;
        private float acceptableAccuracy;
        private long acceptableTimePeriod;
        private String gpsMessage;
        private final Map<Integer, Long> waitPeriods = new HashMap<>();

        public Builder requiredTimeInterval(long milliseconds) {
            this.requiredTimeInterval = milliseconds;
            return this;
        }

        public Builder requiredDistanceInterval(long metres) {
            this.requiredDistanceInterval = metres;
            return this;
        }

        public Builder acceptableAccuracy(float metres) {
            this.acceptableAccuracy = metres;
            return this;
        }

        public Builder acceptableTimePeriod(long milliseconds) {
            this.acceptableTimePeriod = milliseconds;
            return this;
        }

        public Builder gpsMessage(String message) {
            this.gpsMessage = message;
            return this;
        }

        public Builder setWaitPeriod(int providerType, long milliseconds) {
            this.waitPeriods.put(providerType, milliseconds);
            return this;
        }

        public DefaultProviderConfiguration build() {
            return new DefaultProviderConfiguration(this);
        }
    }
}
