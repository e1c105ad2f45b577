package uk.co.elririx.cpstatus.helpers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * Tracks getting the current location for the device.
 *
 * Location updates are received from 2 sources - GPS and WiFi / Mobile network,
 * the most recent one is kept.
 */
public class LocationTracker implements LocationListener {
    /**
     * Created on first getInstance call and shared by every caller afterwards.
     */
    static LocationTracker instance;

    /**
     * Gets the global instance of LocationTracker.
     * @return the instance.
     */
    public static LocationTracker getInstance() {
        if (instance == null) {
            instance = new LocationTracker();
        }

        return instance;
    }

    /**
     * Protected so callers go through getInstance, while subclasses can still be made.
     */
    protected LocationTracker() {

    }

    /**
     * Null means location and provider events are received but nobody is notified.
     */
    LocationChangeListener listener;

    /**
     * Get the last location received.
     * @return the last location received, or null if there is none.
     */
    public Location getLastLocation() {
        return lastLocation;
    }

    /**
     * Determine if the permission for FINE and COARSE location is acquired.
     */
    public boolean isPermissionGranted() {
        return permissionGranted;
    }

    /**
     * Determine if there is a last location.
     * @return true if there is a location, otherwise false.
     */
    public boolean hasLastLocation() {
        return (lastLocation != null);
    }

    /**
     * Gets a value indicating if the GPS provider is available.
     */
    public boolean isGpsProviderAvailable() {
        if (locationManager != null) {
            // Only enabled providers are listed, so a disabled GPS returns false.
            List<String> providers = locationManager.getProviders(true);
            for(String provider : providers) {
                if (provider.equalsIgnoreCase(LocationManager.GPS_PROVIDER)) {
                    return true;
                }
            }
        }

        // Also false before startLocationUpdates and after stopLocationUpdates, because
        // locationManager is null then.
        return false;
    }

    LocationManager locationManager = null;
    boolean permissionGranted = false;

    public interface LocationChangeListener {
        void onLocationUpdate();
        void onProviderChanged();
    }

    Location lastLocation = null;


    /**
     * Starts checking for a location.
     */
    public void startLocationUpdates(Context context, boolean includeGPS) {
        // Both fine and coarse permissions are required; either one alone leaves tracking off.
        permissionGranted = (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);

        if (permissionGranted) {
            // Set even when includeGPS is false, so isGpsProviderAvailable still works although no
            // updates are requested.
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            if (includeGPS) {
                // Both providers report every 1000 ms with no minimum distance, and whichever
                // fires last sets lastLocation.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, this);
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
            }
        }
    }

    /**
     * Stops checking for a location.
     */
    public void stopLocationUpdates() {
        if (locationManager != null) {
            // One call unregisters both providers. Clearing the field makes a repeated stop a
            // no-op.
            locationManager.removeUpdates(this);
            locationManager = null;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
            // The newest fix replaces the previous one regardless of provider or accuracy.
            lastLocation = location;

        if (listener != null) {
            // Listeners get no location argument and must read getLastLocation().
            listener.onLocationUpdate();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {
        if (listener != null) {
            listener.onProviderChanged();
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        if (listener != null) {
            listener.onProviderChanged();
        }
    }
}
