/*
 * Process-wide Application singleton holding shared state for the Bluetooth box link: a bounded
 * comms log, the current connection, a disconnect receiver, a device-information cache with its
 * resolver, and an hourly profile refresh schedule. onCreate must run before the log methods,
 * because it creates the log queue, the preferences manager, the dependency component and the
 * Picasso singleton. Callers use startConnection to watch for disconnects and connectDevice to
 * resolve device details into the cache that getDeviceInfo reads. scheduleProfileUpdate runs a
 * ProfileUpdateTask each hour. That task and its callback read lastUpdateNanos and may stop the
 * schedule through cancelProfileUpdate.
 */
package com.dalrelor.bluebox.helpers;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.util.Pair;

import com.dalrelor.bluebox.BluetoothConnection;
import com.dalrelor.bluebox.BluetoothConnectionReceiver;
import com.dalrelor.bluebox.di.AppComponent;
import com.dalrelor.bluebox.di.AppComponentImpl;
import com.dalrelor.bluebox.di.AppModule;
import com.dalrelor.bluebox.managers.PreferencesManager;
import com.dalrelor.bluebox.objects.BoxName;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.objects.DeviceWrapper;
import com.dalrelor.bluebox.objects.ReportPayload;
import com.dalrelor.bluebox.repositories.BlueBoxDeviceInformationCache;
import com.google.common.collect.EvictingQueue;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.OkHttp3Downloader;

import bluetooth.CallbackListener;
import bluetooth.DeviceInfoResolver;
import bluetooth.DeviceInformation;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import uk.co.elririx.cpstatus.StatusManager;

public class BlueBoxApplication extends Application {

    /**
     * Set in onCreate and returned by getInstance. It is null until then, and getAppContext turns
     * that into a null context.
     */
    private static BlueBoxApplication instance;
    private static PreferencesManager manager;
    /**
     * Static and created in onCreate. Every access shown, except getLogQueue, goes through lock.
     * Each entry pairs a timestamp with a string and the bytes logged.
     */
    private static EvictingQueue<Pair<Date, Pair<String, List<Byte>>>> logQueue;

    public AppComponent component;

    public BluetoothConnection connection = null;
    private BluetoothConnectionReceiver bluetoothListener = new BluetoothConnectionReceiver();
    /**
     * Built during field initialisation with this as its argument, so it exists before onCreate.
     * It must stay declared above bluetoothConnector, because field initialisers run in order and
     * the resolver would otherwise receive null.
     */
    private final BlueBoxDeviceInformationCache deviceInfoCache = new BlueBoxDeviceInformationCache(this);
    private DeviceInfoResolver bluetoothConnector = new DeviceInfoResolver(deviceInfoCache);

    public StatusManager statusManager;
    private PowerManager powerManager;
    private DisplayManager displayManager;
    private boolean foreground;
    /**
     * Monitor guarding the creation of logQueue, adds to it, clearing it and the check for an
     * empty queue.
     */
    public final Object lock = new Object();

    /**
     * Monotonic start point for staleness: ProfileUpdateTask treats a run as stale once more than
     * 10 seconds have passed since it. Set in onCreate and again by scheduleProfileUpdate(true).
     */
    long lastUpdateNanos;
    ScheduledFuture<?> profileUpdateFuture;
    ScheduledExecutorService profileUpdateScheduler;
    /**
     * Latest charge level from the battery broadcast, or 0 when the extra is absent.
     */
    private int batteryLevel;

    public static BlueBoxApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        BlueBoxApplication instance = getInstance();
        return instance == null ? null : instance.getApplicationContext();
    }

    /**
     * Needs onCreate to have run, since logQueue is created there. Once 1000 entries are held,
     * each add evicts the oldest entry.
     */
    public void enqueueLog(Pair<Date, Pair<String, List<Byte>>> logMessage) {
        synchronized (lock) {
            logQueue.add(logMessage);
        }
    }

    public void clearLog() {
        synchronized (lock) {
            logQueue.clear();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        foreground = false;
        manager = new PreferencesManager(this);
        synchronized (lock) {
            // With capacity 1000, the queue never grows past that size and drops entries from its
            // head instead of rejecting new ones.
            logQueue = EvictingQueue.create(1000);
        }

        statusManager = new StatusManager();

        component = AppComponentImpl.builder().module(new AppModule(this)).build();
        setupPicasso();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the current level arrives right after
        // registering, and each later change updates batteryLevel.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        lastUpdateNanos = System.nanoTime();
        powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);

        // Any exception while reading the stored id is swallowed, so startup carries on.
        try {
            DebugLog.logDebug("BlueBoxApplication", "Application started on device " + Common.getStoredId(this));
        } catch (Exception ignored) {}

    }

    public boolean isForeground() {
        return foreground;
    }

    public void addBluetoothListener(BluetoothConnectionReceiver.DisconnectCallback callback) {
        bluetoothListener.registerCallback(callback);
    }

    public BluetoothConnectionReceiver getBluetoothListener() {
        return bluetoothListener;
    }

    public void startConnection(DeviceWrapper device) {
        // The address is set before registering, so the receiver already holds it when the first
        // disconnect broadcast arrives.
        bluetoothListener.setDeviceAddress(device.getAddress());
        // The socket's own broadcast comes from this app only; Android 14 refuses the registration
        // unless that is said.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(bluetoothListener, new IntentFilter("BlueBoxBluetoothDataSocket.disconnected"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(bluetoothListener, new IntentFilter("BlueBoxBluetoothDataSocket.disconnected"));
        }
        // The same receiver also hears system ACL disconnects. It is registered once per filter,
        // and each call to startConnection registers it again.
        this.registerReceiver(bluetoothListener, new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED));
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    /**
     * The resolver was built on deviceInfoCache, the same cache that getDeviceInfo reads by
     * address.
     */
    public void connectDevice(uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces.BluetoothConnection connection, CallbackListener listener) {
        this.bluetoothConnector.resolveDeviceInfo(connection, listener);
    }

    /**
     * Returns the queue itself, not a copy, and does not take lock.
     */
    public EvictingQueue<Pair<Date, Pair<String, List<Byte>>>> getLogQueue() {
        return logQueue;
    }

    /**
     * The comms log is offered while it holds box traffic.
     */
    public boolean isLogViewEnabled() {
        synchronized (lock) {
            return logQueue != null && !logQueue.isEmpty();
        }
    }

    protected void setupPicasso() {
        try {
            // Picasso allows its singleton to be set only once per process; any exception here is
            // logged instead of stopping startup.
            Picasso.setSingletonInstance(
                    new Picasso.Builder(getApplicationContext())
                            .downloader(new OkHttp3Downloader(getApplicationContext().getCacheDir())).build()
            );
        } catch (Exception e) {
            DebugLog.logException("BlueBoxApplication.setupPicasso" , e);
        }
    }

    public String getDeviceAddress() {
        String result;
        // With no connection, the address comes from the ReportPayload singleton.
        if (connection == null) {
            ReportPayload payload = ReportPayload.getInstance();
            result = payload.getDeviceAddress();
        } else {
            result = connection.getAddress();
        }
        return result;
    }
    public String getDeviceName() {
        String result;
        if (connection == null) {
            ReportPayload payload = ReportPayload.getInstance();
            result = payload.getSerial().getCode();
        } else {
            // Both branches return a code: here it comes from the connected device's name wrapped
            // in BoxName, otherwise from the ReportPayload serial.
            result = new BoxName(connection.getDeviceName()).getCode();
        }
        return result;
    }

    public DeviceInformation getDeviceInfo(String address) {
        return this.deviceInfoCache.get(address);
    }

    public void scheduleProfileUpdate(boolean firstUpdate) {
        // Cancelling first shuts down any earlier executor, so only the one created below keeps
        // firing.
        cancelProfileUpdate();

        Log.v("BlueBox_main", "Starting update profile scheduler");
        long updateIntervalMins = 60;
        // Minutes elapsed since the stored expiry date, truncated toward zero; the value is
        // negative while that date is still ahead.
        long minsRemaining = TimeUnit.MILLISECONDS.toMinutes(new Date().getTime() - Common.getExpiryDate(this).getTime());
        // More than 60 minutes past expiry starts at once; otherwise the wait is 60 minus the
        // elapsed minutes. For example, expiry 20 minutes ago gives 40, expiry 30 minutes ahead
        // gives 90, and expiry 2 hours ago gives 0.
        int initialDelay = minsRemaining > updateIntervalMins ? 0 : (int)(updateIntervalMins - minsRemaining);

        Calendar scheduled = Calendar.getInstance();
        scheduled.add(Calendar.MINUTE, initialDelay);

        // Only a first update resets the staleness start point; later reschedules keep the old
        // one.
        if (firstUpdate) {
            lastUpdateNanos = System.nanoTime();
        }
        Log.v("BlueBox_main", String.format("Next check due in %d minutes (%s)", initialDelay, scheduled.getTime()));
        // A new executor each call, because cancelProfileUpdate shut down the earlier one.
        profileUpdateScheduler = Executors.newSingleThreadScheduledExecutor();
        // Runs after initialDelay minutes and then every 60 minutes until cancelled.
        profileUpdateFuture = profileUpdateScheduler.scheduleAtFixedRate(new ProfileUpdateTask(this), initialDelay, updateIntervalMins, TimeUnit.MINUTES);
    }

    public void stopDiscovery() {
        this.bluetoothConnector.cancelPending();
    }

    /**
     * cancel(false) lets a run already in progress finish, and the scheduler's thread ends after
     * it. The future is kept, not cleared, so null checks on it still pass after cancelling.
     */
    public void cancelProfileUpdate() {
        if (profileUpdateFuture != null) {
            Log.v("BlueBox_main", "Shutting down update profile schedule");
            profileUpdateFuture.cancel(false);
            profileUpdateScheduler.shutdown();
        }
    }

    public void removeBluetoothListener(BluetoothConnectionReceiver.DisconnectCallback callback) {
        bluetoothListener.unregisterCallback(callback);
    }

    public PreferencesManager getManager() {
        return manager;
    }

    public boolean isScreenOn() {
        // Defaults to on. It uses isInteractive from API 20 up and isScreenOn below that.
        boolean result = true;
        if (displayManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            result = powerManager.isInteractive();
        } else if (powerManager != null){
            result = powerManager.isScreenOn();
        }
        return result;
    }
}
