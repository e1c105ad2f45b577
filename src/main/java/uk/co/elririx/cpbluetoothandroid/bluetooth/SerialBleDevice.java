/*
 * Connects to a Bluetooth Low Energy peripheral and exposes it as a byte stream:
 * registerErrorHandler starts a GATT connection, sendDataWithCallback sends bytes and a data
 * receiver gets incoming ones. GATT callbacks are re-posted onto a dedicated io thread, where a
 * connected state leads to finding or discovering the configured service, choosing its read and
 * write characteristics, and then either enabling notifications or starting a polling loop.
 * Outgoing bytes pass through a PacketWriter that calls writePacket, and onCharacteristicWrite
 * passes it each write result. A separate timeout thread reports a timeout if both characteristics
 * are not chosen in time, and success is signalled by calling the connect handler's onError with
 * null.
 */
package uk.co.elririx.cpbluetoothandroid.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;

import util.HexUtils;
import bluetooth.CharacteristicListener;
import bluetooth.DeviceInformation;
import bluetooth.Provider;
import logging.LoggerDelegate;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import uk.co.elririx.cpbluetoothandroid.bluetooth.Errors.CharacteristicNotReadableException;
import uk.co.elririx.cpbluetoothandroid.bluetooth.Errors.GattWriteErrorException;
import uk.co.elririx.cpbluetoothandroid.bluetooth.Errors.LowEnergyConnectionTimeoutException;
import uk.co.elririx.cpbluetoothandroid.bluetooth.Errors.NotConnectedException;
import uk.co.elririx.cpbluetoothandroid.bluetooth.Errors.ReadCharacteristicNotFoundException;
import uk.co.elririx.cpbluetoothandroid.bluetooth.Errors.ServiceDiscoveryException;
import uk.co.elririx.cpbluetoothandroid.bluetooth.Errors.ServiceNotFoundException;
import uk.co.elririx.cpbluetoothandroid.bluetooth.Errors.UnexpectedDisconnectException;
import uk.co.elririx.cpbluetoothandroid.bluetooth.Errors.UnknownWriteErrorException;
import uk.co.elririx.cpbluetoothandroid.bluetooth.Errors.WriteCharacteristicNotFoundException;
import uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces.IBluetoothCommunicator;
import uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces.BluetoothConnection;
import uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces.LowEnergyBluetoothConnection;

/**
 * The instance itself is the callback passed to connectGatt, so the overridden GATT methods below
 * arrive on the GATT callback thread rather than the io thread.
 */
public class SerialBleDevice extends BluetoothGattCallback implements LowEnergyBluetoothConnection {
    private final BluetoothDevice device;
    private final ServiceConfig profile;
    private final Handler ioHandler;
    private final PacketWriter writeQueue;
    private final Handler timeoutHandler;
    private final Context context;
    /**
     * Holds the last newState seen by handleConnectionState and is forced to disconnected by
     * disconnect(); isConnected reads it together with gatt.
     */
    private int connectionState = BluetoothProfile.STATE_DISCONNECTED;
    private BluetoothGatt gatt;
    private BluetoothConnection.DataReceiver readCallback;
    /**
     * Set for each connect attempt and cleared by finishConnect or disconnect, after which
     * reportError drops errors.
     */
    private IBluetoothCommunicator.ErrorHandler connectCallback;
    private IBluetoothCommunicator.ReConnectionListener stateCallback;
    /**
     * A BufferedReadRunnable when the read characteristic notifies or indicates, a
     * PollingReadRunnable when it can only be read, and null until setupReadCharacteristic chooses
     * one.
     */
    private ReadRunnable readRunnable;
    /**
     * Having both characteristics non-null marks a finished setup; checkConnectTimeout and
     * handleConnectionState test them.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic readCharacteristic;
    /**
     * Receives values of characteristics other than readCharacteristic, routed in
     * handleCharacteristic.
     */
    private CharacteristicListener deviceInfoService;
    private Provider deviceInfo;

    public SerialBleDevice(BluetoothDevice device, ServiceConfig profile, Context context) {
        this.device = device;
        this.profile = profile;
        this.context = context.getApplicationContext();
        // The io thread serialises GATT work, writes and read delivery, while the timeout thread
        // only runs the connect check, so the sleeps in setupService and finishConnect do not
        // delay it.
        HandlerThread ioThread = new HandlerThread("SerialBleDevice.ioThread");
        ioThread.start();

        this.ioHandler = new Handler(ioThread.getLooper());

        HandlerThread timeoutThread = new HandlerThread("SerialBleDevice.timeoutThread", Process.THREAD_PRIORITY_BACKGROUND);
        timeoutThread.start();
        this.timeoutHandler = new Handler(timeoutThread.getLooper());

        readRunnable = null;

        logDebug("SerialBleDevice created");
        // PacketWriter is given writePacket as its send function and the io handler;
        // onCharacteristicWrite feeds it each write result.
        this.writeQueue = new PacketWriter(this::writePacket, this.ioHandler, 19);
    }

    @Override
    public void sendDataWithCallback(final byte[] data, final BluetoothConnection.ConnectionCallback callback) {
        // Posting puts the write on the io thread, in order behind any pending connection setup.
        ioHandler.post(() -> {
            writeBytes(callback, data);
        });
    }

    @Override
    public void registerErrorHandler(int timeoutMs, IBluetoothCommunicator.ErrorHandler errorHandler) {
        logInfo("Connect called with timeout " + timeoutMs);
        writeCharacteristic = null;
        readCharacteristic = null;
        connectCallback = errorHandler;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.gatt = device.connectGatt(context, false, this, device.TRANSPORT_LE);
        } else {
            try {
                // Below API 23 the four-argument connectGatt is looked up by reflection; if that
                // fails the three-argument call is used without a transport.
                Method m = device.getClass().getMethod("connectGatt", new Class[]{Context.class, Boolean.TYPE, BluetoothGattCallback.class, int.class});
                this.gatt = (BluetoothGatt) m.invoke(device, context, Boolean.FALSE, this, BluetoothDevice.TRANSPORT_LE);
            } catch (Exception e) {
                // Fall back to the connect call without a transport
                this.gatt = device.connectGatt(context, false, this);
            }
        }

        // Cancels the check from any earlier connect, then runs the new one timeoutMs + 100 ms
        // later, for example 5000 gives 5100 ms.
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.postDelayed(() -> {
            checkConnectTimeout(errorHandler);
        }, timeoutMs + 100);

    }

    @Override
    public String getAddress() {
        return device.getAddress();
    }

    @Override
    public void addReConnectionListener(IBluetoothCommunicator.ReConnectionListener listener) {
        stateCallback = listener;
    }

    @Override
    public void disconnect() {
        ioHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeCallbacksAndMessages(null);
        connectionState = BluetoothProfile.STATE_DISCONNECTED;
        if (gatt != null) {
            connectCallback = null;
            gatt.disconnect();
            gatt.close();
        }
    }

    @Override
    public void setCharacteristic(Provider deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void readCharacteristic(CharacteristicListener listener, UUID serviceId, UUID characteristicId) throws InterruptedException, NotConnectedException {
        if (this.deviceInfoService != listener) {
            this.deviceInfoService = listener;
        }

        if (gatt == null) {
            throw new NotConnectedException();
        } else {
            int numberOfRetries = 0;
            if (gatt.getServices().isEmpty()) {
                throw new ServiceNotFoundException(new ArrayList<BluetoothGattService>(), profile);
            }
            final BluetoothGattService service = gatt.getService(serviceId);
            if ((service == null) || service.getCharacteristics() == null || service.getCharacteristics().isEmpty()) {
                throw new ServiceNotFoundException(new ArrayList<BluetoothGattService>(), profile);
            }
            final BluetoothGattCharacteristic deviceInfoCharacteristic = service.getCharacteristic(characteristicId);
            if (deviceInfoCharacteristic == null) {
                throw new ServiceNotFoundException(new ArrayList<BluetoothGattService>(), profile);
            }
            // Use the locally cached value if there is one, otherwise request a read
            byte[] cachedValue = deviceInfoCharacteristic.getValue();
            if (cachedValue != null) {
                logInfo("Local device cached characteristic value " + HexUtils.toHexString(cachedValue));
                listener.onCharacteristicValue(cachedValue, characteristicId);
            } else {
                // readCharacteristic returns false when the stack cannot start the read, for
                // example while another GATT operation is pending; this makes up to 11 attempts
                // with 20 ms sleeps between them (about 200 ms) on the caller's thread. If every
                // attempt fails it returns quietly and the listener is not called.
                while (!gatt.readCharacteristic(service.getCharacteristic(characteristicId)) && numberOfRetries < 10) {
                    numberOfRetries++;
                    Thread.sleep(20);
                }
            }
        }

    }

    @Override
    protected void finalize() {
        ioHandler.removeCallbacksAndMessages(null);
        ioHandler.getLooper().quit();
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.getLooper().quit();
    }

    @Override
    public void setDataReceiver(BluetoothConnection.DataReceiver receiver) {
        readCallback = receiver;
        if (readRunnable != null) {
            readRunnable.setReader(receiver);
        }
    }

    private void logError(Throwable e) {
        LoggerDelegate.create().logError(getLogTag(), e, formatLog(e.getMessage()));
    }

    private String getLogTag() {
        return "SerialBleDevice";
    }

    /**
     * Errors reach a caller only while a connect is pending; once finishConnect or disconnect
     * clears connectCallback they are dropped.
     */
    private void reportError(Throwable e) {
        if (connectCallback != null) {
            connectCallback.onError(e);
        }
    }

    private void logDebug(String message) {
        LoggerDelegate.create().logWarning(getLogTag(), formatLog(message));
    }

    private void logInfo(String message) {
        LoggerDelegate.create().logInfo(getLogTag(), formatLog(message));
    }

    /**
     * The hash code tells apart several instances that share one device address.
     */
    private String formatLog(String message) {
        String address = getAddress();
        return "SerialBleDevice instance: " + hashCode() + ".\n"
                + "\t Address: " + address + "\n"
                + "\t" + message;
    }

    /**
     * Logs the change and forwards it to the listener; within this class only DISCONNECTED is ever
     * sent.
     */
    private void notifyReconnectionState(IBluetoothCommunicator.ReConnectionState state) {
        switch (state) {
            case DISCONNECTED:
                logInfo("Connection state changed to disconnected");
                break;
            case RECONNECTING:
                logInfo("Connection state changed to reconnecting");
                break;
            case RECONNECTED:
                logInfo("Connection state changed to reconnected");
                break;
            default:
                break;
        }
        if (stateCallback != null) {
            stateCallback.onReConnectionStateChanged(state);
        }
    }

    private BluetoothGattCharacteristic getReadCharacteristic(BluetoothGattService service) {
        return service.getCharacteristic(profile.getReadId());
    }

    private BluetoothGattCharacteristic getWriteCharacteristic(BluetoothGattService service) {
        return service.getCharacteristic(profile.getWriteId());
    }

    /**
     * Runs on the io thread. A write characteristic left over from an earlier setup goes straight
     * to finishConnect; otherwise read and write characteristics are looked up by the profile IDs.
     * After that, indication is enabled on the write characteristic and the read side is set up.
     * Every failure is reported through connectCallback and leaves writeCharacteristic null, so
     * the timeout check still reports.
     */
    private void setupService(BluetoothGattService service) {
        logDebug("serviceDiscovered called");
        if (gatt == null) {
            if (connectCallback != null) {
                connectCallback.onError(new IllegalStateException("BluetoothGatt is null when services have discovered"));
            }
            return;
        }
        // registerErrorHandler clears this field, so it is only set here when a connected state
        // arrives again on the same connection.
        if (writeCharacteristic != null) {
            logDebug("Already have a write characeristic so we are good to continue");
            finishConnect();
            return;
        }
        BluetoothGattCharacteristic readCharacteristic = getReadCharacteristic(service);
        if (readCharacteristic == null) {
            reportError(new ReadCharacteristicNotFoundException(service.getCharacteristics(), profile));
            return;
        }
        logDebug("Found read characteristic");
        final BluetoothGattCharacteristic writeCharacteristic = getWriteCharacteristic(service);

        if (writeCharacteristic == null) {
            reportError(new WriteCharacteristicNotFoundException(service.getCharacteristics(), profile));
            return;
        }

        logDebug("Found write characteristic");
        this.writeCharacteristic = writeCharacteristic;
        //We want to make sure we set it to write with a response
        this.writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

        // Only the first descriptor is written. The 1000 ms sleep blocks the io thread so this
        // write can finish before setupReadCharacteristic starts another one, since the stack runs
        // one GATT operation at a time.
        if (!writeCharacteristic.getDescriptors().isEmpty()) {
            writeCharacteristic.getDescriptors().get(0).setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            gatt.writeDescriptor(writeCharacteristic.getDescriptors().get(0));
            try {
                Thread.sleep(1000); // Wait for the descriptor write
            } catch (InterruptedException e) {
            }
        }

        Throwable readSetupError = setupReadCharacteristic(readCharacteristic);
        if (readSetupError != null) {
            // Clearing the field stops a half-finished setup from being taken as complete by the
            // next setupService or by the timeout check.
            this.writeCharacteristic = null;
            reportError(readSetupError);
            return;
        }
        finishConnect();
    }

    /**
     * The first poll runs 2000 ms after setup on the io thread; after that, PollingReadRunnable
     * reschedules itself.
     */
    private void startPolling(BluetoothGattCharacteristic readCharacteristic) {
        this.readRunnable = new PollingReadRunnable(readCharacteristic, gatt, ioHandler);
        this.readRunnable.setReader(readCallback);
        //Post this to the IO thread. Give it some time to poll
        ioHandler.postDelayed(readRunnable, 2000);
    }

    /**
     * Returns null on success or the error for the caller to report. Notify is chosen over
     * indicate when both are present. Notifications are enabled locally and, through the first
     * descriptor, on the peripheral. Incoming values are then buffered by BufferedReadRunnable,
     * while a characteristic that can only be read is polled instead.
     */
    private Throwable setupReadCharacteristic(BluetoothGattCharacteristic readCharacteristic) {
        if (gatt == null) {
            return new IllegalStateException("Gatt is null when trying to listen to read characteristic");
        }
        logDebug("Setting up read characteristic");
        int characteristicProperties = readCharacteristic.getProperties();
        if (hasFlag(characteristicProperties, BluetoothGattCharacteristic.PROPERTY_NOTIFY)
                || hasFlag(characteristicProperties, BluetoothGattCharacteristic.PROPERTY_INDICATE)) {
            logDebug("Setting up notifications");
            gatt.setCharacteristicNotification(readCharacteristic, true);
            List<BluetoothGattDescriptor> descriptors = readCharacteristic.getDescriptors();
            if (!descriptors.isEmpty()) {
                BluetoothGattDescriptor descriptor = descriptors.get(0);
                if (hasFlag(characteristicProperties, BluetoothGattCharacteristic.PROPERTY_NOTIFY)) {
                    logDebug("Enabling notification on peripheral");
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                } else {
                    logDebug("Enabling indiciation on peripheral");
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                }
                gatt.writeDescriptor(descriptor);
            }
            this.readRunnable = new BufferedReadRunnable();
            if (readCallback != null) {
                logDebug("Created read runnable and setting reader");
                this.readRunnable.setReader(readCallback);
            } else {
                logDebug("Created read runnable but no reader yet");
            }

        } else if (hasFlag(characteristicProperties, BluetoothGattCharacteristic.PROPERTY_READ)) {
            this.readCharacteristic = readCharacteristic;
            startPolling(readCharacteristic);

        } else {
            CharacteristicNotReadableException error = new CharacteristicNotReadableException(this.profile, readCharacteristic.getUuid());
            logError(error);
            return error;
        }
        // readCharacteristic is set only on success; handleCharacteristic uses it to tell stream
        // data from other values, and checkConnectTimeout treats it as a completion mark.
        this.readCharacteristic = readCharacteristic;
        return null;
    }

    /**
     * Every bit of flag must be set; for example properties 0x12 (READ 0x02 and NOTIFY 0x10) pass
     * for NOTIFY and fail for INDICATE 0x20.
     */
    private boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }

    /**
     * Runs on the timeout thread and only reports; it does not disconnect. It calls the handler
     * passed at connect time even if connectCallback has been cleared, so it depends on both
     * characteristics being set by then.
     */
    private void checkConnectTimeout(IBluetoothCommunicator.ErrorHandler errorHandler) {
        if (readCharacteristic == null || writeCharacteristic == null) {
            errorHandler.onError(new LowEnergyConnectionTimeoutException(profile));
        }
    }

    private void discoverServices(BluetoothGatt gatt) {
        // A false result means discovery was not started; it is only logged, which leaves the
        // timeout check to report the failure.
        boolean result = gatt.discoverServices();
        logDebug("Connected. Discovering services as they are not cached. With result of call: " + result);
    }

    private void handleConnectionState(final int newState, final BluetoothGatt gatt) {
        connectionState = newState;
        logDebug("Connection state changed " + newState);
        switch (newState) {
            case BluetoothProfile.STATE_CONNECTED:

                // Characteristics kept from an earlier setup while a connect is pending mean
                // success can be reported at once, without discovery.
                if (writeCharacteristic != null && connectCallback != null) {
                    connectCallback.onError(null);
                    return;
                }
                // If the stack already has the service cached, setup runs without discovery.
                BluetoothGattService service = getGattService(gatt);
                if (service != null) {
                    setupService(service);
                    return;
                }

                // The service is not cached yet, so discover services shortly
                ioHandler.postDelayed(() -> {
                    discoverServices(gatt);
                }, 100);

                break;
            case BluetoothProfile.STATE_DISCONNECTED:
            case BluetoothProfile.STATE_DISCONNECTING:
                // A disconnect before setup finished counts as a failed connect; cancelling the
                // timeout stops the handler from also getting a timeout error.
                if (writeCharacteristic == null && connectCallback != null) {
                    timeoutHandler.removeCallbacksAndMessages(null);
                    connectCallback.onError(new UnexpectedDisconnectException(profile));
                    return;
                }
                // Reached after a finished setup or when no connect is pending; listeners are told
                // the link dropped.
                notifyReconnectionState(IBluetoothCommunicator.ReConnectionState.DISCONNECTED);
                break;
            default:
                break;
        }

    }

    private BluetoothGattService getGattService(BluetoothGatt gatt) {
        // Returns null until services are cached or discovered.
        return gatt.getService(profile.getServiceId().getUuid());
    }

    /**
     * Called on the GATT callback thread, not the io thread.
     */
    private void handleCharacteristic(BluetoothGattCharacteristic characteristic) {
        // Values of other characteristics go to deviceInfoService when it accepts them and are
        // otherwise only logged.
        if (characteristic != readCharacteristic && gatt != null) {
            if (deviceInfoService != null && deviceInfoService.accepts(characteristic)) {
                logInfo("Received notification from device information service. Characteristic UUID: " + characteristic.getUuid().toString() + " Mac: " + getAddress());
                deviceInfoService.onCharacteristicValue(characteristic.getValue(), characteristic.getUuid());
            } else {
                logInfo("Received unexpected notification. Characteristic UUID: " + characteristic.getUuid().toString() + " Mac: " + getAddress());
            }
            return;
        }
        if (readCallback == null) {
            logError(new IllegalStateException("Expected to have a ReadCallback when characteristic was read"));
            return;
        }
        ReadRunnable readRunnable = this.readRunnable;
        if (readRunnable == null) {
            logError(new IllegalStateException("Expected to have read runnable when characteristic was read"));
            // A missing runnable is replaced by a buffer so the value is still delivered.
            readRunnable = new BufferedReadRunnable();
            this.readRunnable = readRunnable;
            readRunnable.setReader(readCallback);
        }
        // In polling mode the value is taken by PollingReadRunnable itself, so reads that arrive
        // here are ignored.
        if (readRunnable instanceof PollingReadRunnable) {
            return;
        }
        logDebug("Read called");
        if (LoggerDelegate.create().isEnabled()) {
            byte[] value = characteristic.getValue();
            logDebug("Read bytes in read method" + HexUtils.toHexString(value) + "Size is " + value.length);
        }
        readRunnable.addBytes(characteristic.getValue());
        // Removing and reposting delays delivery until 10 ms after the last value; for example
        // three notifications 5 ms apart produce one onData call with all their bytes.
        ioHandler.removeCallbacks(readRunnable);
        ioHandler.postDelayed(readRunnable, 10);
    }

    @Override
    public void onConnectionStateChange(final BluetoothGatt gatt, int status, final int newState) {
        // The status is ignored; newState is handled on the io thread in order with other work.
        ioHandler.post(() -> {
            handleConnectionState(newState, gatt);
        });

    }

    @Override
    public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
        logDebug("onServicesDiscovered called");
        ioHandler.post(() -> {
            handleServicesDiscovered(status, gatt);
        });
    }

    private void handleServicesDiscovered(int status, BluetoothGatt gatt) {
        // Failed discovery and a missing configured service are both reported through
        // connectCallback; the second includes the services that were found.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            reportError(new ServiceDiscoveryException(profile));
            return;
        }

        BluetoothGattService service = getGattService(gatt);
        if (service != null) {
            setupService(service);
            return;
        }

        reportError(new ServiceNotFoundException(gatt.getServices(), profile));

    }

    @Override
    public String toString() {
        return getAddress();
    }

    /**
     * Runs on the io thread. Missing gatt or write characteristic is reported straight to the
     * callback; otherwise writeQueue takes over the callback.
     */
    private void writeBytes(BluetoothConnection.ConnectionCallback callback, byte[] data) {
        if (gatt == null) {
            callback.onError(new IllegalStateException("Gatt is null. This should have been set when connected"));
            return;
        }

        if (writeCharacteristic == null) {
            callback.onError(new IllegalStateException("Write characteristic is null. This should have been set when connected"));
            return;
        }
        if (LoggerDelegate.create().isEnabled()) {
            StringBuilder builder = new StringBuilder();
            builder.append("Write bytes at ");
            for (byte b : data) {
                builder.append("0x");
                builder.append(b);
                builder.append(" ");
            }
            logDebug(builder.toString());
        }
        writeQueue.write(data, callback);
    }

    /**
     * Called by writeQueue for one packet; any exception thrown here goes back to it. A refused
     * start is retried up to 4 times 100 ms apart (5 attempts, about 400 ms of sleep) before
     * UnknownWriteErrorException.
     */
    private void writePacket(byte[] bytes) throws InterruptedException {
        if (writeCharacteristic == null || gatt == null) {
            throw new IllegalStateException("Write characteristic or gatt is null");
        }
        logDebug("Writing packet " + HexUtils.toHexString(bytes));
        writeCharacteristic.setValue(bytes);

        boolean result = gatt.writeCharacteristic(writeCharacteristic);
        int numberOfRetries = 0;
        while (!result && numberOfRetries < 4) {
            logInfo("Failed to write bytes of length " + bytes.length + " retrying");
            Thread.sleep(100);
            result = gatt.writeCharacteristic(writeCharacteristic);
            numberOfRetries++;
        }
        if (result != true) {
            throw new UnknownWriteErrorException(profile);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        // Runs on the GATT callback thread; null tells writeQueue the packet succeeded, and any
        // other status is wrapped with its code.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            logDebug("On Characteristic Write called  ");
            writeQueue.onWriteResult(null);

        } else {
            writeQueue.onWriteResult(new GattWriteErrorException(profile, status));
        }

        super.onCharacteristicWrite(gatt, characteristic, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        // After any descriptor write, local notification is enabled for that descriptor's
        // characteristic. This includes the write characteristic from setupService, whose values
        // then reach handleCharacteristic as values of another characteristic.
        gatt.setCharacteristicNotification(descriptor.getCharacteristic(), true);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        handleCharacteristic(characteristic);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Both polling reads and readCharacteristic() reads land here; a failed status is only
        // logged.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            logError(new RuntimeException("Characteristic read received error status " + status));
            return;
        }
        logDebug("Characteristic read");
        handleCharacteristic(characteristic);
    }

    private void finishConnect() {
        // The link may have dropped during the setup sleeps, so this is checked again before
        // reporting success.
        if (!isConnected()) {
            reportError(new UnexpectedDisconnectException(profile));
            return;
        }
        timeoutHandler.removeCallbacksAndMessages(null);
        if (connectCallback != null) {
            // The field is cleared before the call so that later errors are not sent to a handler
            // that has already been told of success; the 500 ms sleep blocks the io thread before
            // success is signalled with null.
            IBluetoothCommunicator.ErrorHandler callback = connectCallback;
            connectCallback = null;
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {

            }
            callback.onError(null);
        }
    }

    @Override
    public String getName() {
        // Prefers the serial number from the device information provider, then the advertised
        // name, and returns an empty string when the device has no name.
        String deviceInfoName = getDeviceInfoName();
        if (!deviceInfoName.isEmpty()) {
            return deviceInfoName;
        } else if (device.getName() == null) {
            return "";
        }
        return device.getName();
    }

    @Override
    public boolean isConnected() {
        if (gatt == null) {
            return false;
        }
        return connectionState == BluetoothProfile.STATE_CONNECTED;
    }

    private String getDeviceInfoName() {
        if (deviceInfo == null) {
            return "";
        }
        DeviceInformation info = deviceInfo.provide();
        if (info == null) {
            return "";
        }

        return info.getSerialNumber();
    }

    /**
     * Lets handleCharacteristic and setDataReceiver treat both read modes alike; only the buffered
     * mode accepts addBytes.
     */
    private interface ReadRunnable extends Runnable {
        void setReader(BluetoothConnection.DataReceiver receiver);

        void addBytes(byte[] data);
    }

    private class PollingReadRunnable implements ReadRunnable {

        private final BluetoothGattCharacteristic characteristic;
        private final Handler handler;
        private BluetoothConnection.DataReceiver readCallback;
        private final BluetoothGatt gatt;
        private int totalBytesRead = 0;

        PollingReadRunnable(BluetoothGattCharacteristic readCharacteristic, BluetoothGatt gatt, Handler handler) {
            this.characteristic = readCharacteristic;
            this.gatt = gatt;
            this.handler = handler;
        }

        @Override
        public void setReader(BluetoothConnection.DataReceiver receiver) {
            this.readCallback = receiver;
        }

        @Override
        public void addBytes(byte[] data) {
            throw new RuntimeException("Bad design. I do not add bytes");
        }

        @Override
        public void run() {
            // Stops rescheduling once the link is down; disconnect also removes pending ticks.
            if (!isConnected()) {
                return;
            }
            if (gatt != null) {
                // The read started here finishes asynchronously, so getValue returns whatever an
                // earlier completed read stored, if any.
                gatt.readCharacteristic(characteristic);
            }
            byte[] value = characteristic.getValue();
            if (value == null || value.length == 0) {
                // No data backs off to 1000 ms; data found polls again after 20 ms.
                handler.postDelayed(this, 1000);
                return;
            }
            // The running total is only logged.
            totalBytesRead += value.length;
            Log.d("RPI", "Bytes read " + totalBytesRead);

            if (this.readCallback != null) {
                this.readCallback.onData(value);
            }
            handler.postDelayed(this, 20);
        }
    }

    private class BufferedReadRunnable implements ReadRunnable {
        private final List<Byte> receivedBytes = new ArrayList<Byte>();
        /**
         * addBytes runs on the GATT callback thread and run on the io thread, so both use this
         * lock.
         */
        private final Object lock = new Object();
        private BluetoothConnection.DataReceiver readCallback = null;

        @Override
        public void setReader(BluetoothConnection.DataReceiver receiver) {
            this.readCallback = receiver;
        }

        @Override
        public void addBytes(byte[] additonalBytes) {
            synchronized (lock) {
                for (byte b : additonalBytes)
                    receivedBytes.add(b);
            }
        }

        @Override
        public void run() {
            // Without a reader, bytes stay buffered until a later run finds one.
            if (this.readCallback == null) {
                return;
            }
            byte[] bytesToDeliver;

            synchronized (lock) {
                int length = receivedBytes.size();
                bytesToDeliver = new byte[length];
                for (int i = 0; i < length; i++) {
                    bytesToDeliver[i] = receivedBytes.get(i);
                }
                receivedBytes.subList(0, length).clear();
            }

            this.readCallback.onData(bytesToDeliver);
        }
    }

}
