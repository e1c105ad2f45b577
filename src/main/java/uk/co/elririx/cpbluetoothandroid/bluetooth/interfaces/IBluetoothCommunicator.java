package uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces;

import uk.co.elririx.cpbluetoothandroid.bluetooth.RetryOptions;

public interface IBluetoothCommunicator
{

    void setDeviceCallback(DeviceCallback deviceCallback);

    /**
     * Try to connect to the device.
     * @param retryOptions Retry options
     * @param onError Error handler
     */
    void connect(RetryOptions retryOptions, ErrorHandler onError);

    /**
     * Send data to device
     * @param data Data to send
     */
    void sendData(byte[] data);

    /**
     * Is device connected
     * @return true is connected otherwise false
     */
    boolean isConnected();

    /**
     * Disconnect from device.
     */
    void disconnect();

    void setReConnectionListener(ReConnectionListener reConnectionListener);

    /**
     * The states a ReConnectionListener is told about, from losing the link through retrying to
     * restoring it.
     */
    enum ReConnectionState {
        DISCONNECTED,
        RECONNECTING,
        RECONNECTED
    }

    @FunctionalInterface
    interface ReConnectionListener {
        void onReConnectionStateChanged(ReConnectionState reConnectionState);
    }

    @FunctionalInterface
    interface ErrorHandler {
        /**
         * Takes Throwable, so both checked errors such as NotConnectedException and the runtime
         * exceptions in Errors can arrive here.
         */
        void onError(Throwable error);
    }
}
