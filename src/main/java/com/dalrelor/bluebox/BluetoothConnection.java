/*
 * Models a Bluetooth link as a closeable pair of byte streams, plus the remote name and address.
 * ErrorCallback reports a failure together with the connection it came from.
 */
package com.dalrelor.bluebox;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface BluetoothConnection extends Closeable {
    boolean isConnected();

    String getDeviceName();
    String getAddress();

    OutputStream openOutputStream() throws IOException;

    InputStream openInputStream() throws IOException;

    @Override
    void close() throws IOException;

    /**
     * Callback for an error on a connection
     */
    @FunctionalInterface
    interface ErrorCallback {
        void onError(BluetoothConnection conn, Throwable error);
    }
}
