/*
 * Callback for one device that reports send progress, received data, completion and errors.
 */
package uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces;

public interface DeviceCallback
{
    void onProgress(int sentChunks, int totalChunks, int chunkSize);

    void onData(byte[] data);

    void onComplete();

    void onError(Throwable error);
}
