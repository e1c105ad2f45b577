// Stand-in for com.yayandroid.locationmanager.configuration.LocationConfiguration of the
// LocationManager library (yayandroid), which the registry does not serve. Written from its
// caller (BaseBlueBoxActivity.getLocationConfiguration): a builder that keeps the values given.
package com.yayandroid.locationmanager.configuration;

/**
 * Exposes keepTracking and the default-provider settings but, unlike the library's class, has no
 * getter for the Google Play Services settings, so those stay unread.
 */
public final class LocationConfiguration {
    private final boolean keepTracking;
    private final GooglePlayServicesConfiguration googlePlayServicesConfiguration;
    private final DefaultProviderConfiguration defaultProviderConfiguration;

    private LocationConfiguration(Builder builder) {
        this.keepTracking = builder.keepTracking;
        this.googlePlayServicesConfiguration = builder.googlePlayServicesConfiguration;
        this.defaultProviderConfiguration = builder.defaultProviderConfiguration;
    }

    /** True when fixes keep coming after the first one. */
    public boolean keepTracking() {
        return keepTracking;
    }

    public DefaultProviderConfiguration defaultProviderConfiguration() {
        return defaultProviderConfiguration;
    }

    public static class Builder {
        private boolean keepTracking = false;
        private GooglePlayServicesConfiguration googlePlayServicesConfiguration;
        private DefaultProviderConfiguration defaultProviderConfiguration;

        public Builder keepTracking(boolean keepTracking) {
            this.keepTracking = keepTracking;
            return this;
        }

        public Builder useGooglePlayServices(GooglePlayServicesConfiguration configuration) {
            this.googlePlayServicesConfiguration = configuration;
            return this;
        }

        public Builder useDefaultProviders(DefaultProviderConfiguration configuration) {
            this.defaultProviderConfiguration = configuration;
            return this;
        }

        public LocationConfiguration build() {
            return new LocationConfiguration(this);
        }
    }
}
