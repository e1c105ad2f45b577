// Stand-in for com.yayandroid.locationmanager.base.LocationBaseActivity of the LocationManager
// library (yayandroid), which the registry does not serve. Written from its caller
// (BaseBlueBoxActivity): getLocation asks Android's LocationManager (GPS and network providers)
// for fixes as the default-provider configuration says, and calls the activity back through
// onLocationChanged(Location) and onLocationFailed(int).
package com.yayandroid.locationmanager.base;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.yayandroid.locationmanager.LocationManager;
import com.yayandroid.locationmanager.configuration.DefaultProviderConfiguration;
import com.yayandroid.locationmanager.configuration.LocationConfiguration;

public abstract class LocationBaseActivity extends AppCompatActivity {
    /** Failure codes handed to onLocationFailed. */
    private static final int FAIL_TIMEOUT = 1;
    private static final int FAIL_PERMISSION_DENIED = 2;
    private static final int FAIL_NO_PROVIDER = 3;

    private static final String[] PROVIDERS = {
            android.location.LocationManager.GPS_PROVIDER,
            android.location.LocationManager.NETWORK_PROVIDER
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            onWaitPeriodOver();
        }
    };
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onFix(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private android.location.LocationManager systemManager;
    private LocationConfiguration configuration;
    private boolean listening = false;
    private boolean fixReceived = false;
    private boolean gpsMessageShown = false;
    private boolean restartOnResume = false;

    public abstract LocationConfiguration getLocationConfiguration();

    public abstract void onLocationChanged(Location location);

    public abstract void onLocationFailed(int type);

    /**
     * Starts looking for the location. A last known fix that is recent and accurate enough is
     * handed over at once; otherwise (or when tracking) the enabled providers are asked for fixes,
     * and onLocationFailed follows when none comes within the configured wait period.
     */
    protected void getLocation() {
        stopUpdates();
        configuration = getLocationConfiguration();
        fixReceived = false;
        DefaultProviderConfiguration providers = configuration == null ? null : configuration.defaultProviderConfiguration();
        systemManager = (android.location.LocationManager) getSystemService(LOCATION_SERVICE);

        if (providers == null || systemManager == null) {
            fail(FAIL_NO_PROVIDER);
            return;
        }
        // Without a location permission, this stub fails at once with code 2 and never asks for
        // one, unlike the library, which can request the runtime permission itself when its
        // configuration asks it to.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            fail(FAIL_PERMISSION_DENIED);
            return;
        }

        Location lastKnown = lastKnownLocation();
        if (lastKnown != null
                && lastKnown.getAccuracy() <= providers.acceptableAccuracy()
                && System.currentTimeMillis() - lastKnown.getTime() <= providers.acceptableTimePeriod()) {
            LocationManager.log("Using last known location from " + lastKnown.getProvider());
            onFix(lastKnown);
            if (!configuration.keepTracking()) return;
        }

        if (!isEnabled(android.location.LocationManager.GPS_PROVIDER) && !gpsMessageShown
                && providers.gpsMessage() != null && providers.gpsMessage().length() > 0) {
            gpsMessageShown = true;
            askForGps(providers.gpsMessage());
        }

        requestUpdates(providers);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (restartOnResume) {
            // Back from the location settings the GPS message opened: look again.
            restartOnResume = false;
            getLocation();
        }
    }

    @Override
    protected void onDestroy() {
        stopUpdates();
        super.onDestroy();
    }

    private Location lastKnownLocation() {
        Location newest = null;
        for (String provider : PROVIDERS) {
            try {
                Location location = systemManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                LocationManager.log("No last known location from " + provider + ": " + e.getMessage());
            }
        }
        return newest;
    }

    private boolean isEnabled(String provider) {
        try {
            return systemManager.isProviderEnabled(provider);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private void requestUpdates(DefaultProviderConfiguration providers) {
        long waitPeriod = 0;
        for (String provider : PROVIDERS) {
            if (!isEnabled(provider)) continue;
            try {
                systemManager.requestLocationUpdates(provider, providers.requiredTimeInterval(),
                        providers.requiredDistanceInterval(), listener, Looper.getMainLooper());
                listening = true;
                int type = android.location.LocationManager.GPS_PROVIDER.equals(provider)
                        ? DefaultProviderConfiguration.PROVIDER_GPS
                        : DefaultProviderConfiguration.PROVIDER_NETWORK;
                waitPeriod = Math.max(waitPeriod, providers.waitPeriod(type));
                LocationManager.log("Asked " + provider + " for location updates");
            } catch (SecurityException | IllegalArgumentException e) {
                LocationManager.log("Could not ask " + provider + " for updates: " + e.getMessage());
            }
        }

        if (!listening) {
            // A usable last known fix was already handed over; only without one is this a failure.
            if (!fixReceived) fail(FAIL_NO_PROVIDER);
            return;
        }
        if (waitPeriod > 0 && !fixReceived) {
            handler.postDelayed(timeout, waitPeriod);
        }
    }

    private void askForGps(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        restartOnResume = true;
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void onFix(Location location) {
        fixReceived = true;
        handler.removeCallbacks(timeout);
        if (configuration != null && !configuration.keepTracking()) stopUpdates();
        onLocationChanged(location);
    }

    private void onWaitPeriodOver() {
        if (fixReceived) return;
        LocationManager.log("No location within the wait period");
        // While tracking, the providers stay asked: a later fix is still handed over.
        if (configuration == null || !configuration.keepTracking()) stopUpdates();
        fail(FAIL_TIMEOUT);
    }

    private void fail(int type) {
        LocationManager.log("Location failed: " + type);
        onLocationFailed(type);
    }

    private void stopUpdates() {
        handler.removeCallbacks(timeout);
        if (listening && systemManager != null) {
            systemManager.removeUpdates(listener);
        }
        listening = false;
    }
}
