package com.dalrelor.bluebox.managers;

import android.location.Location;

import com.dalrelor.bluebox.objects.GeoFix;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The newest location fix of the phone, fed by the activities' location callbacks and read by
 * the job (State, smart forms, cutout confirmations).
 */
public class JobLocation {

    public enum EnabledStatus {
        UNKNOWN,
        ENABLED,
        DISABLED
    }

    public interface LocationListener {
        void onLocationReady();
    }

    /** A fix less accurate than this many metres may be replaced until the photos are taken. */
    private static final int ACCURACY_THRESHOLD = 20;

    private static JobLocation instance;

    private final List<LocationListener> listeners = new ArrayList<>();
    private Location location;
    private EnabledStatus enabledStatus = EnabledStatus.UNKNOWN;
    private Runnable onLocationUpdated;

    public static synchronized JobLocation getInstance() {
        if (instance == null) {
            instance = new JobLocation();
        }
        return instance;
    }

    public int getAccuracyThreshold() {
        return ACCURACY_THRESHOLD;
    }

    public synchronized Location getLocation() {
        return location;
    }

    /**
     * Keeps the fix, marks location as enabled, then tells the update listener and every
     * location listener.
     */
    public void setLocation(Location location) {
        List<LocationListener> toNotify;
        Runnable updated;
        synchronized (this) {
            this.location = location;
            this.enabledStatus = EnabledStatus.ENABLED;
            toNotify = new ArrayList<>(listeners);
            updated = onLocationUpdated;
        }
        if (updated != null) {
            updated.run();
        }
        for (LocationListener listener : toNotify) {
            listener.onLocationReady();
        }
    }

    public synchronized void onLocationFailed() {
        enabledStatus = EnabledStatus.DISABLED;
    }

    public synchronized EnabledStatus getEnabledStatus() {
        return enabledStatus;
    }

    /**
     * The newest fix as a GeoFix, or null before the first one.
     */
    public synchronized GeoFix getLastFix() {
        if (location == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.UK);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return new GeoFix(getLatitude(), getLongitude(), getAccuracy(), location.getProvider(),
                format.format(new Date(location.getTime())));
    }

    public GeoFix getLastLocation() {
        return getLastFix();
    }

    /** "" before the first fix. */
    public synchronized String getLatitude() {
        return location == null ? "" : String.valueOf(location.getLatitude());
    }

    /** "" before the first fix. */
    public synchronized String getLongitude() {
        return location == null ? "" : String.valueOf(location.getLongitude());
    }

    /**
     * In whole metres; 0 before the first fix.
     */
    public synchronized int getAccuracy() {
        return location == null ? 0 : Math.round(location.getAccuracy());
    }

    public synchronized void setOnLocationUpdatedListener(Runnable listener) {
        this.onLocationUpdated = listener;
    }

    /**
     * A listener added after a fix has come is told at once.
     */
    public void addLocationListener(LocationListener listener) {
        boolean ready;
        synchronized (this) {
            listeners.add(listener);
            ready = location != null;
        }
        if (ready) {
            listener.onLocationReady();
        }
    }
}
