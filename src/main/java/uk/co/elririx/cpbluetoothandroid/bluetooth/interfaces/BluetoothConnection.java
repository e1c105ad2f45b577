package uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces;

public interface BluetoothConnection
{
    /**
     * Send data to device.
     * @param data Data to send
     * @param connectionCallback Callback to signal progress to
     */
    void sendDataWithCallback(final byte[] data, ConnectionCallback connectionCallback);

    /**
     * Has three methods, so unlike DataReceiver it cannot be written as a lambda.
     */
    interface ConnectionCallback
    {
        void onProgress(int sentChunks, int totalChunks, int chunkSize);

        void onComplete();

        void onError(Throwable error);
    }
    /**
     * Is device connected
     * @return true is connected
     */
    boolean isConnected();

    void disconnect();

    void setDataReceiver(DataReceiver dataReceiver);

    /**
     * timeoutMillis is an int passed in with the handler; the handler takes any Throwable.
     */
    void registerErrorHandler(int timeoutMillis, IBluetoothCommunicator.ErrorHandler errorHandler);

    /**
     * A single method, so a lambda can be passed to setDataReceiver.
     */
    @FunctionalInterface
    interface DataReceiver
    {
        void onData(final byte[] data);
    }


    /**
     * Listen to re-connection changes to device
     * @param reConnectionListener Listener to notify
     */
    void addReConnectionListener(IBluetoothCommunicator.ReConnectionListener reConnectionListener);

    String getAddress();
    String getName();
}
