/*
 * Finds Bluetooth devices that match a ScanConfig and hands each to ConnectionEvents as a
 * BluetoothConnection. scan() first goes through bonded classic devices when a serial port UUID is
 * configured and wraps matches as SerialClassicDevice. It then starts a BLE scan, using
 * ScanCallback on Lollipop and later or LeScanCallback on API 18 to 20. Modern scan results are
 * posted to a private HandlerThread, so seenAddresses and pendingRemovals are used from that
 * thread. A first sighting is wrapped as SerialBleDevice, and repeat sightings reset a 30-second
 * timer. stop() quits the handler looper and ends the active scan, so an instance serves one scan
 * lifecycle.
 */
package uk.co.elririx.cpbluetoothandroid.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelUuid;
import android.os.Process;

import com.neovisionaries.bluetooth.ble.advertising.ADPayloadParser;
import com.neovisionaries.bluetooth.ble.advertising.ADStructure;
import com.neovisionaries.bluetooth.ble.advertising.UUIDs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import logging.LoggerDelegate;
import uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces.BluetoothConnection;
import uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces.Stoppable;

public class BluetoothScanner implements Stoppable {

    /**
     * Passed to onFailure when the adapter is off or no LE scanner is available. The message is
     * fixed.
     */
    public static class BluetoothNotEnabledException extends Exception {

        @Override
        public String getMessage() {
            return "Bluetooth is not turned on";
        }
    }

    /**
     * Thrown by the constructor when neither a BluetoothManager nor an adapter can be obtained.
     */
    public class NoBluetoothService extends Exception {

        @Override
        public String getMessage() {
            return "Could not create Bluetooth service";
        }
    }

    /**
     * On API 18 and later the adapter comes from the BluetoothManager system service, and on older
     * releases from the default adapter. Either path throws when none is found. The dedicated
     * HandlerThread started here runs until stop() or finalize quits its looper.
     */
    public BluetoothScanner(Context context, ScanConfig scanConfig) throws NoBluetoothService {
        m_context = context;
        m_config = scanConfig;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null)
                throw new NoBluetoothService();
            m_adapter = bluetoothManager.getAdapter();
        } else {
            m_adapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (m_adapter == null)
            throw new NoBluetoothService();

        HandlerThread handlerThread = new HandlerThread("BluetoothScanner.scanHandler", Process.THREAD_PRIORITY_DEFAULT);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public void scan(final ConnectionEvents connectionEvents) {
        // Clearing this lets devices seen during an earlier scan count as new sightings again.
        seenAddresses.clear();
        if(m_config.getSerialPortUuid() != null) {
            if (!m_adapter.isEnabled()) {
                connectionEvents.onFailure(new BluetoothNotEnabledException(), this);
                return;
            }
            // Ongoing classic discovery is cancelled first, as Android advises before connecting,
            // because discovery slows connections.
            if (m_adapter.isDiscovering())
                m_adapter.cancelDiscovery();

            Set<BluetoothDevice> devices = m_adapter.getBondedDevices();
            UUID serialPortUuid = m_config.getSerialPortUuid();
            String prefix = m_config.getNamePrefix();
            // With a MAC filter, only the first bonded device with that address is reported, and
            // scan() returns without starting a BLE scan. With a prefix, every bonded device whose
            // name starts with it is reported. For example, "BLUEBOX-12" matches "BLUEBOX". The
            // BLE scan still follows.
            for (BluetoothDevice device : devices) {
                if (m_config.getMacAddress() != null) {
                    if (matchesMacFilter(device.getAddress())) {
                        connectionEvents.onConnected(new SerialClassicDevice(device, serialPortUuid), this);
                        return;
                    }
                }else if (prefix != null && device.getName() != null && device.getName().startsWith(prefix))
                    connectionEvents.onConnected(new SerialClassicDevice(device, serialPortUuid), this);
            }

        } if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This runs after the classic pass unless that pass returned early. Below API 18 no LE
            // scan is started.
            startModernScan(connectionEvents);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startLegacyScan(connectionEvents);
        }
    }

    @Override
    public void stop() {
        // Drops queued scan results and pending removal timers, then quits the looper. Any later
        // post to this handler is not delivered.
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quit();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Returns here when no modern scan was started.
            if (scanCallback == null)
                return;
            BluetoothLeScanner scanner = m_adapter.getBluetoothLeScanner();
            if (scanner != null)
                scanner.stopScan(scanCallback);
            // With the callback cleared, a second stop() returns early.
            scanCallback = null;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (leScanCallback == null)
                return;
            m_adapter.stopLeScan(leScanCallback);
            leScanCallback = null;
        }
    }

    /**
     * The platform filters by the configured service UUIDs. Each callback is reported directly on
     * the platform's callback thread, with no seen-address tracking and no removal timer.
     */
    private void startLegacyScan(final ConnectionEvents connectionEvents) {
        UUID[] serviceUuids = m_config.getServiceUuids();
        leScanCallback = (btDevice, rssi, scanRecord) -> handleLegacyScan(connectionEvents, btDevice, rssi, scanRecord);
        m_adapter.startLeScan(serviceUuids, leScanCallback);
    }

    private void startModernScan(final ConnectionEvents connectionEvents) {
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // Each result is handed to the handler thread, so processing and the shared maps
                // and lists stay on one thread.
                postScanResult(result, connectionEvents);
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                for(ScanResult result : results)
                    postScanResult(result, connectionEvents);
            }

            @Override
            public void onScanFailed(int errorCode) {
                // Releases the handler and callback before the failure is reported.
                stop();
                connectionEvents.onFailure(new NativeLeScanFailedException(errorCode), BluetoothScanner.this);
            }
        };

        List<ScanFilter> filters = new ArrayList<>();
        // With no enabled service, the filter list stays empty, the scan is unfiltered and
        // matching happens in processScanResult.
        if (m_config.hasFilter()) {
            String macAddress = m_config.getMacAddress();
            // A non-empty MAC address takes precedence over service filters.
            if(macAddress != null && !macAddress.isEmpty()) {
                ScanFilter.Builder builder = new ScanFilter.Builder();
                builder.setServiceUuid(null);
                // If the address format is rejected, the error is logged and a filter without an
                // address is still added.
                try{
                    builder.setDeviceAddress(m_config.getMacAddress());
                } catch (IllegalArgumentException e) {
                    logError(e, "Incorrect mac address format when creating scan filter: " + m_config.getMacAddress());
                }
                filters.add(builder.build());
            } else {
                // One filter per configured service. Android reports results that match any filter
                // in the list.
                for (ParcelUuid parcelUuid : m_config.getServiceParcelUuids()) {
                    ScanFilter.Builder builder = new ScanFilter.Builder();
                    builder.setServiceUuid(parcelUuid);
                    filters.add(builder.build());
                }
            }
        }
        // getBluetoothLeScanner returns null when Bluetooth is off, and that is reported as not
        // enabled.
        BluetoothLeScanner scanner = m_adapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.startScan(filters, new ScanSettings.Builder().build(), scanCallback);
        } else {
            logNotEnabled("Scanner is null");
            connectionEvents.onFailure(new BluetoothNotEnabledException(), this);
        }
    }

    private void handleLegacyScan(ConnectionEvents connectionEvents, BluetoothDevice btDevice,
                                  int rssi, byte[] scanRecord) {
        List<ParcelUuid> uuids = new ArrayList<>();
        // Parses the raw advertising bytes and gathers service UUIDs from every UUID structure.
        // requireNonNull in wrapDevice then throws if none of them is a configured service.
        for (ADStructure adStructure : ADPayloadParser.getInstance().parse(scanRecord)) {
            if (adStructure instanceof UUIDs) {
                UUID[] serviceUuids = ((UUIDs) adStructure).getUUIDs();
                if (serviceUuids == null)
                    continue;
                for (UUID uuid : serviceUuids)
                    uuids.add(ParcelUuid.fromString(uuid.toString()));
            }
        }
        connectionEvents.onConnected(wrapDevice(uuids, btDevice), this);
    }

    private void postScanResult(ScanResult scanResult, final ConnectionEvents connectionEvents) {
        handler.post(() -> processScanResult(scanResult, connectionEvents));
    }

    /**
     * Runs on the handler thread. Results with no record or no device are ignored. Any Throwable,
     * including the NullPointerException from wrapDevice, goes to onFailure.
     */
    private void processScanResult(ScanResult scanResult, ConnectionEvents connectionEvents) {
        try {
            ScanRecord scanRecord = scanResult.getScanRecord();
            if (scanRecord == null)
                return;
            BluetoothDevice btDevice = scanResult.getDevice();
            if (btDevice == null)
                return;


            String macAddress = btDevice.getAddress();
            final boolean seen = markSeen(macAddress);
            // On a repeat sighting, the removal timer is reset only while the device still
            // advertises a configured service. For example, a device seen at t=0 and again at t=10
            // s is due for removal at t=40 s unless it is seen again. The first sighting schedules
            // no timer.
            if(seen) {
                if (!hasMatchingService(scanRecord))
                    return;
                Runnable removeRunnable;
                // One runnable per address is reused so removeCallbacks can cancel the earlier
                // post by identity.
                if (pendingRemovals.containsKey(macAddress)) {
                    removeRunnable = pendingRemovals.get(macAddress);
                } else {
                    removeRunnable = () -> notifyDeviceLost(connectionEvents, macAddress);
                    pendingRemovals.put(macAddress, removeRunnable);
                }
                handler.removeCallbacks(removeRunnable);
                handler.postDelayed(removeRunnable, 30000);
                return;
            }

            // On a first sighting with a MAC filter, only the address decides. wrapDevice still
            // needs a configured service among the advertised UUIDs, or it throws and onFailure is
            // called.
            if(m_config.getMacAddress() != null) {
                if (matchesMacFilter(macAddress))
                    connectionEvents.onConnected(wrapDevice(scanRecord.getServiceUuids(), btDevice), this);
            } else if(hasMatchingService(scanRecord)) {
                logInfo("Found device " + btDevice.getAddress());
                connectionEvents.onConnected(wrapDevice(scanRecord.getServiceUuids(), btDevice), this);
            }

        } catch (Throwable e) {
            connectionEvents.onFailure(e, this);
        }
    }

    /**
     * A case-insensitive linear search, so "aa:bb:…" and "AA:BB:…" count as the same device. It
     * returns true if the address was already present, and otherwise records it and returns false.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean markSeen(String macAddress) {
        for (String address : seenAddresses) {
            if(macAddress.equalsIgnoreCase(address)) {
                return true;
            }
        }
        seenAddresses.add(macAddress);
        return false;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean matchesMacFilter(String macAddress) {
        // Compares without regard to case. Callers invoke it only when a MAC address is
        // configured.
        return macAddress.equalsIgnoreCase(m_config.getMacAddress());
    }

    /**
     * Returns true when any advertised service UUID is a configured service. A null or empty list
     * gives false.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean hasMatchingService(ScanRecord record) {
        List<ParcelUuid> recordServiceUuids = record.getServiceUuids();
        if (recordServiceUuids == null || recordServiceUuids.isEmpty())
            return false;
        for (ParcelUuid scannedServiceUuid : record.getServiceUuids()) {
            if (m_config.matchesService(scannedServiceUuid))
                return true;
        }
        return false;
    }

    /**
     * The first scanned UUID that matches a configured service selects the ServiceConfig, in
     * advertisement order. When none matches, requireNonNull throws a NullPointerException
     * carrying this message.
     */
    private BluetoothConnection wrapDevice(List<ParcelUuid> scannedUuids, BluetoothDevice btDevice) {
        ServiceConfig service = m_config.findServiceIn(scannedUuids);
        Objects.requireNonNull(service, "wrapDevice unexpectedly returned null when filtering on mac address");
        return new SerialBleDevice(btDevice, service, m_context);
    }

    /**
     * Runs 30 s after the last repeat sighting, and only while a modern scan callback exists. It
     * calls onDeviceFound with the address, then forgets it so the next sighting is wrapped again
     * as new. The pendingRemovals entry stays and is reused.
     */
    private void notifyDeviceLost(ConnectionEvents connectionEvents, String macAddress) {
        if (scanCallback != null) {
            connectionEvents.onDeviceFound(macAddress, this);
            seenAddresses.remove(macAddress);
        }
    }

    /**
     * Maps ScanCallback error codes to messages. Unknown codes keep their number in the message.
     */
    class NativeLeScanFailedException extends Exception {
        private final String m_message;

        NativeLeScanFailedException(int errorCode) {
            switch (errorCode) {
                case ScanCallback.SCAN_FAILED_ALREADY_STARTED:
                    m_message = "Scan already started";
                    break;
                case ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED:
                    m_message = "Bluetooth not supported";
                    break;
                case ScanCallback.SCAN_FAILED_INTERNAL_ERROR:
                    m_message = "Internal logError";
                    break;
                case ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED:
                    m_message = "App could not be registered";
                    break;
                default:
                    m_message = "Unknown logError with internal logError code: " + String.valueOf(errorCode);
            }
        }

        @Override
        public String getMessage() {
            return m_message;
        }
    }

    /**
     * Quits the looper if the instance is collected without stop() having been called.
     */
    @Override
    protected void finalize() {
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quit();
    }

    private void logInfo(String message) {
        LoggerDelegate.create().logInfo(logTag(), message);
    }

    private void logError(Exception e, String message) {
        LoggerDelegate.create().logError(logTag(), e, message);
    }

    private void logNotEnabled(String message) {
        LoggerDelegate.create().logError(logTag(), new BluetoothNotEnabledException(), message);
    }

    private String logTag() {
        return "BluetoothScanner";
    }

    private final BluetoothAdapter m_adapter;
    private final Context m_context;

    /**
     * Maps each address to its removal runnable. It is used only on the handler thread, and
     * entries are never removed.
     */
    private Map<String, Runnable> pendingRemovals = new HashMap<>();
    /**
     * Compared case-insensitively by markSeen. It is cleared by scan() on the caller's thread and
     * otherwise changed on the handler thread.
     */
    private final List<String> seenAddresses = new ArrayList<>();
    private ScanCallback scanCallback;
    private BluetoothAdapter.LeScanCallback leScanCallback;
    private final ScanConfig m_config;
    private final Handler handler; // Used to remove scan results after 30 seconds since last detected
    public boolean scanning = false;


}
