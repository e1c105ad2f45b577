/*
 * Polls device health on a fixed timer and turns the results into a traffic-light colour and a
 * tap-to-read problem list on one TextView of an Activity. attach stores the activity, view id and
 * GPS options and calls start, which begins location updates, registers a battery receiver and
 * posts the update task; stop undoes these. Each update run, guarded by a shared lock, resets
 * problemFlags, adds the bit of every enabled check that failed, then asks updateView to recolour
 * the view on the UI thread. getStatusType and getStatusText both read the same problemFlags bit
 * set.
 */
package uk.co.elririx.cpstatus;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import uk.co.elririx.cpstatus.helpers.LocationTracker;
import uk.co.elririx.cpstatus.helpers.NetworkHelper;

/**
 * App-wide status manager
 */
public class StatusManager {
    /**
     * Runs updateTask; it is bound to the given Looper, or to the constructing thread's Looper
     * when none is given.
     */
    private final Handler handler;
    private final Runnable updateTask;
    private final CheckSettings checks;

    /**
     * Static, so update runs of every StatusManager instance in the process are serialised against
     * each other, not just runs within one manager.
     */
    private static final Object LOCK = new Object();

    /**
     * Delay between the end of one update run and the start of the next: 10,000 ms.
     */
    private final long refreshIntervalMillis = TimeUnit.SECONDS.toMillis(10);
    /**
     * Settle time used by the three-argument attach: 15,000 ms.
     */
    public final long defaultSettleMillis = TimeUnit.SECONDS.toMillis(15);
    int viewId = 0;
    /**
     * Bit set of ProblemTypes values from the latest update run; 0 means no problem and maps to
     * Green.
     */
    int problemFlags = 0;
    /**
     * Last EXTRA_LEVEL from the battery broadcast; it stays 0 until the first broadcast arrives,
     * and checkBattery treats 0 as unknown rather than critical.
     */
    int batteryLevel = 0;
    Activity activity = null;
    StatusLogger logger = null;
    /**
     * Source for the location whose presence and accuracy are checked; start replaces it with a
     * LocationTracker adapter when the built-in checker is used, overriding any handler set
     * earlier.
     */
    private LocationProvider gpsHandler;
    private boolean useBuiltInGps;

    /**
     * Settle clock: start records the time and clears gpsSettled; checkGps sets gpsSettled once,
     * and it stays true until the next start.
     */
    private long gpsStartNanos;
    private boolean gpsSettled;
    private long gpsSettleMillis;

    private ProblemTypes checkBattery() {
        // Level 0 (no broadcast yet) is excluded; 9 gives BatteryCritical, while 10 and above give
        // OK.
        if (batteryLevel > 0 && batteryLevel < 10)
            return ProblemTypes.BatteryCritical;
        return ProblemTypes.OK;
    }

    private ProblemTypes checkBluetooth() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // A null adapter (no Bluetooth hardware) counts as OK, and only STATE_OFF is reported,
            // so the turning-on and turning-off states pass.
            if (adapter != null && adapter.getState() == BluetoothAdapter.STATE_OFF)
                return ProblemTypes.BluetoothOff;
        } catch (Exception ex) {
            // A check that throws is logged and reported as OK, so an exception never adds a flag.
            log(String.format("Error testing Bluetooth: %s", ex.getMessage()));
        }
        return ProblemTypes.OK;
    }

    private ProblemTypes checkNetwork() {
        try {
            // Connectivity is tested first, so SlowDataConnection is only reported when a
            // connection exists and the two flags never appear together.
            if (!NetworkHelper.isConnected(activity))
                return ProblemTypes.NoDataConnection;

            if (!NetworkHelper.isConnectionGood(activity))
                return ProblemTypes.SlowDataConnection;
        } catch (Exception ex) {
            log(String.format("Error testing network status: %s", ex.getMessage()));
        }
        return ProblemTypes.OK;
    }

    private ProblemTypes checkExternalStorage() {
        // Any state other than MEDIA_MOUNTED, including a read-only mount, is reported.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return ProblemTypes.ExternalStorageNotAvailable;
        return ProblemTypes.OK;
    }

    private ProblemTypes checkFreeSpace() {
        long freeMb = getFreeSpaceMb();
        // -1 means the size could not be read and is not reported; for example 20 MB gives
        // FreeSpaceCritical, while 32 MB gives OK.
        if (freeMb > -1 && freeMb < 32)
            return ProblemTypes.FreeSpaceCritical;
        return ProblemTypes.OK;
    }

    private ProblemTypes checkGps() {
        try {
            if (!gpsSettled) {
                // Example: with the default 15,000 ms settle time and runs 10 s apart, the runs at
                // about 0 s and 10 s still wait, and the run at about 20 s marks GPS settled.
                long elapsed = SystemClock.elapsedRealtimeNanos() - gpsStartNanos;
                gpsSettled = TimeUnit.NANOSECONDS.toMillis(elapsed) > gpsSettleMillis;
                if (gpsSettled) {
                    log("GPS assumed settled");
                }
            }

            // Permission and provider checks apply even before settling, so these problems show
            // from the first run.
            if (!LocationTracker.getInstance().isPermissionGranted())
                return ProblemTypes.LocationServicesRestricted;

            if (!LocationTracker.getInstance().isGpsProviderAvailable())
                return ProblemTypes.LocationServicesDisabled;

            // A missing or inaccurate fix is only reported after settling, which gives the
            // receiver time to get a first fix.
            if (gpsSettled) {
                Location location = this.gpsHandler.getLocation();
                if (location == null) {
                    return ProblemTypes.LocationServicesNoLocation;
                }

                // Accuracy is the radius in metres reported by Location; exactly 50.0 passes and
                // 50.1 is poor.
                if (location.getAccuracy() > 50.0f) {
                    return ProblemTypes.LocationServicesPoorAccuracy;
                }
            }

            if (!gpsSettled) {
                log("Waiting for GPS to settle");
            }
        } catch (Exception ex) {
            log(String.format("Error testing GPS: %s", ex.getMessage()));
        }
        return ProblemTypes.OK;
    }

    /**
     * Creates a manager with all checks enabled.
     */
    public StatusManager() {
        // With no Looper the Handler binds to the calling thread, so this must be called on a
        // thread that has a Looper, such as the main thread.
        this(null,CheckSettings.allEnabled());
    }

    /**
     * @param looper A Looper to perform update tasks on. Use null if you don't know what this is and want the default.
     * @param checks Which checks to run on each update
     */
    public StatusManager(Looper looper, CheckSettings checks) {
        if (looper == null)
            this.handler = new Handler();
        else
            this.handler = new Handler(looper);

        this.checks = checks;

        // One update run; it reschedules itself, so after start it repeats every
        // refreshIntervalMillis until stop removes it.
        this.updateTask = new Runnable() {

            @Override
            public void run() {
                try {
                    Log.v("StatusManager", "Updating");

                    // Exits before taking the lock when nothing is attached; the finally block
                    // still reschedules the run.
                    if (activity == null)
                        return;

                    synchronized (LOCK) {
                        // Cleared before the checks and rebuilt by addition; each check returns
                        // one distinct power of two or 0, so the sum equals a bitwise OR, e.g.
                        // NoDataConnection 1 plus BluetoothOff 2048 gives 2049.
                        problemFlags = 0;
                        if (activity == null)
                            return; //Activity has let go

                        // storageEnabled gates both this mount check and the free-space check
                        // below.
                        if (checks.storageEnabled)
                            problemFlags += checkExternalStorage().getValue();
                        if (checks.networkEnabled)
                            problemFlags += checkNetwork().getValue();
                        if (checks.gpsEnabled)
                            problemFlags += checkGps().getValue();
                        if (checks.storageEnabled)
                            problemFlags += checkFreeSpace().getValue();
                        if (checks.bluetoothEnabled)
                            problemFlags += checkBluetooth().getValue();
                        if (checks.batteryEnabled)
                            problemFlags += checkBattery().getValue();

                        // This only posts to the UI thread; the view changes after the lock has
                        // been released.
                        updateView();
                    }
                } finally {
                    // Placed in finally so that an early return or an exception in a check does
                    // not end the polling loop.
                    handler.postDelayed(this, refreshIntervalMillis);
                }
            }

        };
    }

    /**
     * Removes any pending update callbacks from the handler.
     */
    @Override
    protected void finalize() throws Throwable {
        // Passing null removes every pending callback and message on this handler, including
        // queued update runs.
        handler.removeCallbacksAndMessages(null);
        super.finalize();
    }

    void log(String message) {
        // Messages are dropped when no logger has been set.
        if (logger != null)
            logger.log(message);
    }

    /**
     * Stores the battery level from each ACTION_BATTERY_CHANGED broadcast; it is registered in
     * start and unregistered in stop.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Get the battery level
            batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL,0);
        }
    };

    /**
     * Returns available external storage in whole MiB, from StatFs available blocks times block
     * size; for example 10,000 blocks of 4,096 bytes is 40,960,000 bytes, which integer division
     * by 1,048,576 turns into 39. It returns -1 if StatFs throws.
     */
    public long getFreeSpaceMb() {
        long ret = -1;
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Both factors are widened to long before multiplying, so large volumes do not
            // overflow int.
            ret = (long)statFs.getAvailableBlocks() * (long)statFs.getBlockSize() / (1024L * 1024L);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Requires activity to be set, which attach does. When the built-in checker is off,
     * setGpsHandler must have been called first, otherwise this throws IllegalArgumentException.
     */
    public void start() {
        Log.d("StatusManager","Starting");

        // The settle clock restarts on every start, so missing-fix and accuracy problems are held
        // back again after a restart.
        gpsStartNanos = SystemClock.elapsedRealtimeNanos();
        gpsSettled = false;

        if (!this.useBuiltInGps && this.gpsHandler == null)
            throw new IllegalArgumentException("gpsHandler is null. Did you forget to set useBuiltInGPSChecker=true or call setGPSHandler()?");

        if (this.useBuiltInGps) {
            this.gpsHandler = new LocationProvider() {
                @Override
                public Location getLocation() {
                    // Returns null until LocationTracker has a fix, which checkGps reports as
                    // LocationServicesNoLocation.
                    if (!LocationTracker.getInstance().hasLastLocation())
                        return null;
                    return LocationTracker.getInstance().getLastLocation();
                }
            };
        }

        // Location updates start in both modes, but stop only stops them again in built-in mode.
        LocationTracker.getInstance().startLocationUpdates(activity, this.useBuiltInGps);

        // A zero delay queues the first run on the handler's next pass instead of running it
        // inline.
        handler.postDelayed(updateTask, 0);

        try {
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so the current level is delivered soon
            // after registering without waiting for a change.
            activity.registerReceiver(batteryReceiver,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void stop() {
        Log.w("StatusManager","Stopping");

        // Removes every pending post of updateTask, which ends the polling loop.
        handler.removeCallbacks(updateTask);

        if (useBuiltInGps)
            LocationTracker.getInstance().stopLocationUpdates();

        activity.unregisterReceiver(batteryReceiver);
    }

    /**
     * Builds one bullet line, ending in CRLF, for each flag set in problemFlags, in a fixed order.
     * It returns an empty string when no activity is attached or no flag is set.
     */
    public String getStatusText() {
        if (activity == null)
            return "";

        StringBuilder builder = new StringBuilder();
        if (problemFlags > 0) {
            if ((problemFlags & ProblemTypes.NoDataConnection.getValue()) == ProblemTypes.NoDataConnection.getValue()) {
                builder.append(String.format("• %s\r\n",
                        this.activity.getResources().getText(R.string.statusNoDataConnection)));
            }

            if ((problemFlags & ProblemTypes.SlowDataConnection.getValue()) == ProblemTypes.SlowDataConnection.getValue()) {
                builder.append(String.format("• %s (%s)\r\n",
                        this.activity.getResources().getText(R.string.statusSlowDataConnection), NetworkHelper.getConnectionDescription(activity)));
            }

            if ((problemFlags & ProblemTypes.LocationServicesDisabled.getValue()) == ProblemTypes.LocationServicesDisabled.getValue()) {
                builder.append(String.format("• %s\r\n",
                        this.activity.getResources().getText(R.string.statusLocationServicesDisabled)));
            }

            if ((problemFlags & ProblemTypes.LocationServicesRestricted.getValue()) == ProblemTypes.LocationServicesRestricted.getValue()) {
                builder.append(String.format("• %s\r\n",
                        this.activity.getResources().getText(R.string.statusLocationServicesRestricted)));
            }

            if ((problemFlags & ProblemTypes.LocationServicesNoLocation.getValue()) == ProblemTypes.LocationServicesNoLocation.getValue()) {
                builder.append(String.format("• %s\r\n",
                        this.activity.getResources().getText(R.string.statusLocationServicesNoLocation)));
            }

            if ((problemFlags & ProblemTypes.LocationServicesPoorAccuracy.getValue()) == ProblemTypes.LocationServicesPoorAccuracy.getValue()) {
                // The location is read again at call time, so the provider and accuracy shown can
                // differ from the fix that set the flag; a null location shows an empty provider
                // and 0m.
                Location location = this.gpsHandler.getLocation();

                builder.append(String.format("• %s\r\n",
                        String.format(Locale.getDefault(), "%s (%s ~ %.0fm)",
                                this.activity.getResources().getText(R.string.statusLocationServicesPoorAccuracy),
                                (location != null) ? location.getProvider() : "",
                                (location != null) ? location.getAccuracy() : 0.0f)));
            }

            // Free-space lines are left out when the size cannot be read now, even if a flag is
            // set.
            long freeSpace = getFreeSpaceMb();
            if (freeSpace > -1) {
                if ((problemFlags & ProblemTypes.FreeSpaceCritical.getValue()) == ProblemTypes.FreeSpaceCritical.getValue()) {
                    builder.append(String.format("• %s (%dmb)\r\n",
                            this.activity.getResources().getText(R.string.statusFreeSpaceCritical), freeSpace));
                }

                if ((problemFlags & ProblemTypes.FreeSpaceLow.getValue()) == ProblemTypes.FreeSpaceLow.getValue()) {
                    builder.append(String.format("• %s (%dmb)\r\n",
                            this.activity.getResources().getText(R.string.statusFreeSpaceLow), freeSpace));
                }
            }

            if ((problemFlags & ProblemTypes.UpdateAvailable.getValue()) == ProblemTypes.UpdateAvailable.getValue()) {
                builder.append(String.format("• %s\r\n",
                        this.activity.getResources().getText(R.string.statusUpdateAvailable)));
            }

            if ((problemFlags & ProblemTypes.BluetoothOff.getValue()) == ProblemTypes.BluetoothOff.getValue()) {
                builder.append(String.format("• %s\r\n",
                        this.activity.getResources().getText(R.string.statusBluetoothOff)));
            }

            if ((problemFlags & ProblemTypes.ExternalStorageNotAvailable.getValue()) == ProblemTypes.ExternalStorageNotAvailable.getValue()) {
                builder.append(String.format("• %s\r\n",
                        this.activity.getResources().getText(R.string.statusExternalStorageNotAvailable)));
            }

            if ((problemFlags & ProblemTypes.WelderNoSync.getValue()) == ProblemTypes.WelderNoSync.getValue()) {
                builder.append(String.format("• %s\r\n",
                        this.activity.getResources().getText(R.string.statusWelderNoSync)));
            }

            if ((problemFlags & ProblemTypes.BatteryCritical.getValue()) == ProblemTypes.BatteryCritical.getValue()) {
                builder.append(String.format("• %s (%d%%)\r\n",
                        this.activity.getResources().getText(R.string.statusBatteryCritical), batteryLevel));
            }

            if ((problemFlags & ProblemTypes.BatteryLow.getValue()) == ProblemTypes.BatteryLow.getValue()) {
                builder.append(String.format("• %s (%d%%)\r\n",
                        this.activity.getResources().getText(R.string.statusBatteryLow), batteryLevel));
            }
        }

        // trim removes the final CRLF, so a single problem comes back as one line without a break.
        return builder.toString().trim();
    }

    public int getProblemFlags() {
        return problemFlags;
    }

    /**
     * Every Red flag is checked before any Amber flag and the first match is returned, so one Red
     * flag wins: flags 34 (SlowDataConnection plus LocationServicesPoorAccuracy) give Amber, and
     * adding FreeSpaceCritical for 98 gives Red.
     */
    public StatusTypes getStatusType() {
        if ((problemFlags & ProblemTypes.NoDataConnection.getValue()) == ProblemTypes.NoDataConnection.getValue())
            return StatusTypes.Red;

        if ((problemFlags & ProblemTypes.LocationServicesDisabled.getValue()) == ProblemTypes.LocationServicesDisabled.getValue())
            return StatusTypes.Red;

        if ((problemFlags & ProblemTypes.LocationServicesRestricted.getValue()) == ProblemTypes.LocationServicesRestricted.getValue())
            return StatusTypes.Red;

        if ((problemFlags & ProblemTypes.FreeSpaceCritical.getValue()) == ProblemTypes.FreeSpaceCritical.getValue())
            return StatusTypes.Red;

        if ((problemFlags & ProblemTypes.QueueLimitMaximum.getValue()) == ProblemTypes.QueueLimitMaximum.getValue())
            return StatusTypes.Red;

        if ((problemFlags & ProblemTypes.BluetoothOff.getValue()) == ProblemTypes.BluetoothOff.getValue())
            return StatusTypes.Red;

        if ((problemFlags & ProblemTypes.ExternalStorageNotAvailable.getValue()) == ProblemTypes.ExternalStorageNotAvailable.getValue())
            return StatusTypes.Red;

        if ((problemFlags & ProblemTypes.BatteryCritical.getValue()) == ProblemTypes.BatteryCritical.getValue())
            return StatusTypes.Red;

        if ((problemFlags & ProblemTypes.UpdateAvailable.getValue()) == ProblemTypes.UpdateAvailable.getValue())
            return StatusTypes.Amber;

        if ((problemFlags & ProblemTypes.SlowDataConnection.getValue()) == ProblemTypes.SlowDataConnection.getValue())
            return StatusTypes.Amber;

        if ((problemFlags & ProblemTypes.LocationServicesNoLocation.getValue()) == ProblemTypes.LocationServicesNoLocation.getValue())
            return StatusTypes.Amber;

        if ((problemFlags & ProblemTypes.LocationServicesPoorAccuracy.getValue()) == ProblemTypes.LocationServicesPoorAccuracy.getValue())
            return StatusTypes.Amber;

        if ((problemFlags & ProblemTypes.FreeSpaceLow.getValue()) == ProblemTypes.FreeSpaceLow.getValue())
            return StatusTypes.Amber;

        if ((problemFlags & ProblemTypes.QueueLimitHigh.getValue()) == ProblemTypes.QueueLimitHigh.getValue())
            return StatusTypes.Amber;

        if ((problemFlags & ProblemTypes.WelderNoSync.getValue()) == ProblemTypes.WelderNoSync.getValue())
            return StatusTypes.Amber;

        if ((problemFlags & ProblemTypes.BatteryLow.getValue()) == ProblemTypes.BatteryLow.getValue())
            return StatusTypes.Amber;

        return StatusTypes.Green;
    }

    public enum StatusTypes {
        Green,
        Amber,
        Red
    }

    /**
     * Posts to the UI thread, finds the view by viewId each time and sets its colour and label
     * from getStatusType; a missing view is ignored, and exceptions are printed rather than
     * thrown.
     */
    void updateView() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    TextView textView = (TextView) activity.findViewById(viewId);
                    if (textView == null)
                        return;

                    switch (getStatusType()) {
                        case Amber:
                            textView.setBackground(new ColorDrawable(ContextCompat.getColor(activity, R.color.colorCPStatusOrange)));
                            textView.setText(String.format("%s", activity.getResources().getText(R.string.statusOrange)));
                            break;

                        case Red:
                            textView.setBackground(new ColorDrawable(ContextCompat.getColor(activity, R.color.colorCPStatusRed)));
                            textView.setText(String.format("%s", activity.getResources().getText(R.string.statusRed)));
                            break;

                        case Green:
                            textView.setBackground(new ColorDrawable(ContextCompat.getColor(activity, R.color.colorCPStatusGreen)));
                            textView.setText(String.format("%s", activity.getResources().getText(R.string.statusGreen)));
                            break;

                        default:
                            break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        });
    }

    /**
     * Uses defaultSettleMillis as the GPS settle time.
     */
    public void attach(Activity activity, int viewId, boolean useBuiltInGpsChecker) {
        attach(activity,viewId,useBuiltInGpsChecker,defaultSettleMillis);
    }

    /**
     * Fields are set before start because start reads activity and useBuiltInGps; if the view is
     * not found, polling still runs but there is no click dialog.
     */
    public void attach(Activity activity, int viewId, boolean useBuiltInGpsChecker, long gpsSettleMillis) {
        this.activity = activity;
        this.viewId = viewId;
        this.useBuiltInGps = useBuiltInGpsChecker;
        this.gpsSettleMillis = gpsSettleMillis;
        start();

        TextView textView = (TextView) activity.findViewById(viewId);
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Computed when the click happens and captured as final for the dialog
                        // runnable; an empty string means no dialog is shown.
                        final String statusText = getStatusText().trim();
                        if (statusText.length() > 0) {
                            StatusManager.this.activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(StatusManager.this.activity)
                                            .setTitle(StatusManager.this.activity.getResources().getText(R.string.app_name).toString())
                                            .setMessage(statusText)
                                            .setIcon(android.R.drawable.ic_dialog_info)
                                            .setCancelable(true);

                                    builder.setPositiveButton("OK", null);
                                    builder.create().show();
                                }

                            });
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            });
        }

        // Colours the view straight away from the current flags instead of waiting for the first
        // scheduled run.
        updateView();
    }

    /**
     * Must be set before attach when useBuiltInGpsChecker is false; it has no lasting effect in
     * built-in mode because start overwrites it.
     */
    public void setGpsHandler(LocationProvider gpsHandler) {
        this.gpsHandler = gpsHandler;
    }

    public void setLogger(StatusLogger logger) {
        this.logger = logger;
    }

    /**
     * This is the status manager configuration.
     */
    private static class CheckSettings {
        /**
         * Each flag turns one group of checks on or off for every update run; storageEnabled
         * covers both storage checks.
         */
        private final boolean gpsEnabled;
        private final boolean networkEnabled;
        private final boolean bluetoothEnabled;
        private final boolean storageEnabled;
        private final boolean batteryEnabled;

        public CheckSettings(boolean gpsEnabled, boolean networkEnabled, boolean bluetoothEnabled, boolean storageEnabled, boolean batteryEnabled) {
            this.gpsEnabled = gpsEnabled;
            this.networkEnabled = networkEnabled;
            this.bluetoothEnabled = bluetoothEnabled;
            this.storageEnabled = storageEnabled;
            this.batteryEnabled = batteryEnabled;
        }

        /**
         * Default used by the no-argument constructor.
         */
        static CheckSettings allEnabled() {
            return new CheckSettings(true,true,true,true,true);
        }
    }

    /**
     * Each value is a distinct power of two, so problems can be combined in one int and tested by
     * masking; OK is 0 and adds nothing.
     */
    public enum ProblemTypes {
        OK(0),
        NoDataConnection(1),
        SlowDataConnection(2),
        LocationServicesDisabled(4),
        LocationServicesRestricted(8),
        LocationServicesNoLocation(16),
        LocationServicesPoorAccuracy(32),
        FreeSpaceCritical(64),
        FreeSpaceLow(128),
        QueueLimitMaximum(256),
        QueueLimitHigh(512),
        UpdateAvailable(1024),
        BluetoothOff(2048),
        ExternalStorageNotAvailable(4096),
        WelderNoSync(8192),
        BatteryCritical(16384),
        BatteryLow(32768);

        private int value;
        ProblemTypes(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Receives the diagnostic messages passed to log, such as GPS settling progress and failed
     * checks.
     */
    public interface StatusLogger {
        void log(String text);
    }
}
