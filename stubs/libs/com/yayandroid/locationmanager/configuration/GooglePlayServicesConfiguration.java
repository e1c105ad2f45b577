// Stand-in for com.yayandroid.locationmanager.configuration.GooglePlayServicesConfiguration of the
// LocationManager library (yayandroid), which the registry does not serve. Written from its
// caller (BaseBlueBoxActivity.getLocationConfiguration): a builder that keeps the values given.
// The stand-in's base activity takes its fixes from Android's own providers only, so these values
// are kept but not acted on.
package com.yayandroid.locationmanager.configuration;

import com.google.android.gms.location.LocationRequest;

/**
 * Keeps every value given to its builder but has no getter for any of them, so nothing can read
 * them back, whereas the library's class exposes these settings for its location providers to
 * read.
 */
public final class GooglePlayServicesConfiguration {
    private final LocationRequest locationRequest;
    private final boolean askForGooglePlayServices;
    private final boolean askForSettingsApi;
    private final boolean failOnConnectionSuspended;
    private final boolean failOnSettingsApiSuspended;
    private final boolean fallbackToDefault;
    private final long waitPeriod;

    private GooglePlayServicesConfiguration(Builder builder) {
        this.locationRequest = builder.locationRequest;
        this.askForGooglePlayServices = builder.askForGooglePlayServices;
        this.askForSettingsApi = builder.askForSettingsApi;
        this.failOnConnectionSuspended = builder.failOnConnectionSuspended;
        this.failOnSettingsApiSuspended = builder.failOnSettingsApiSuspended;
        this.fallbackToDefault = builder.fallbackToDefault;
        this.waitPeriod = builder.waitPeriod;
    }

    public static class Builder {
        private LocationRequest locationRequest;
        private boolean askForGooglePlayServices;
        private boolean askForSettingsApi;
        private boolean failOnConnectionSuspended;
        private boolean failOnSettingsApiSuspended;
        private boolean fallbackToDefault;
        private long waitPeriod;

        public Builder locationRequest(LocationRequest locationRequest) {
            this.locationRequest = locationRequest;
            return this;
        }

        public Builder askForGooglePlayServices(boolean ask) {
            this.askForGooglePlayServices = ask;
            return this;
        }

        public Builder askForSettingsApi(boolean ask) {
            this.askForSettingsApi = ask;
            return this;
        }

        public Builder failOnConnectionSuspended(boolean fail) {
            this.failOnConnectionSuspended = fail;
            return this;
        }

        public Builder failOnSettingsApiSuspended(boolean fail) {
            this.failOnSettingsApiSuspended = fail;
            return this;
        }

        public Builder fallbackToDefault(boolean fallback) {
            this.fallbackToDefault = fallback;
            return this;
        }

        public Builder setWaitPeriod(long milliseconds) {
            this.waitPeriod = milliseconds;
            return this;
        }

        public GooglePlayServicesConfiguration build() {
            return new GooglePlayServicesConfiguration(this);
        }
    }
}
