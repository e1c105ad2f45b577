/*
 * Adapts a callback-driven Bluetooth communicator to the blocking InputStream/OutputStream pair
 * that the app's BluetoothConnection interface expects. Bytes arriving in the device callback go
 * onto a bounded queue, and the input stream drains that queue. Writes go straight to the
 * communicator's sendData. A communicator error, a queue overflow and a DISCONNECTED reconnection
 * state each broadcast an app-wide disconnect intent carrying the device info. connect clears the
 * queue and reports its outcome through an ErrorCallback, where a null exception means success.
 */
package com.dalrelor.bluebox.interactors;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.dalrelor.bluebox.BluetoothConnection;
import com.dalrelor.bluebox.helpers.BlueBoxApplication;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.objects.DeviceInfo;

import logging.Logger;
import logging.LoggerDelegate;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import uk.co.elririx.cpbluetoothandroid.bluetooth.BluetoothCommunicator;
import uk.co.elririx.cpbluetoothandroid.bluetooth.RetryOptions;
import uk.co.elririx.cpbluetoothandroid.bluetooth.RetryOptionsBuilder;
import uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces.DeviceCallback;
import uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces.IBluetoothCommunicator;

public class BlueBoxBluetoothDataSocket implements BluetoothConnection {
    private final InputStream inputStream;
    private final OutputStream outputStream;
    private final IBluetoothCommunicator communicator;
    /**
     * Bounded buffer between the onData callback and readers of the input stream, holding at most
     * 16384 bytes as set in the constructor. On the producer side add throws when the queue is
     * full rather than blocking.
     */
    private final BlockingQueue<Byte> receiveQueue;
    private final String address;
    private final String name;

    public BlueBoxBluetoothDataSocket(uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces.BluetoothConnection connection) {
        address = connection.getAddress();
        name = connection.getName();
        this.setupLogging();
        communicator = new BluetoothCommunicator(connection);
        receiveQueue = new ArrayBlockingQueue<>(16384);

        // RECONNECTED and DISCONNECTED events are routed to onReConnectionState.
        communicator.setReConnectionListener(reConnectionState -> this.onReConnectionState(connection, reConnectionState));

        communicator.setDeviceCallback(new DeviceCallback() {
            @Override
            public void onError(Throwable throwable) {
                // Any communicator error is logged and turned into a disconnect broadcast; the
                // socket itself is not closed here.
                DebugLog.logException("BlueBoxBluetooth.BluetoothListener", throwable);
                broadcastDisconnect(connection);
            }

            @Override
            public void onProgress(int sentChunks, int totalChunks, int chunkSize) {
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onData(byte[] data) {
                StringBuilder builder = new StringBuilder();
                try {
                    for (byte datum : data) {
                        // ArrayBlockingQueue.add throws IllegalStateException once capacity is
                        // reached, and bytes already queued from this chunk stay. For example,
                        // with 16380 bytes queued, a 10-byte chunk keeps 4 bytes and throws on the
                        // fifth.
                        receiveQueue.add(datum);
                        // The hex text holds only the bytes added so far and is used only in the
                        // overrun message.
                        builder.append(String.format(Locale.ENGLISH, " %02x ", datum));
                    }
                } catch (IllegalStateException e) {
                    // An overflow is reported to listeners the same way as a lost connection.
                    broadcastDisconnect(connection);
                    DebugLog.logError("BlueBoxBluetooth", "Buffer overrun " + builder.toString(), null);
                }

            }
        });

        inputStream = new InputStream() {
            @Override
            public int available() {
                // Returns the number of buffered bytes, all of which can be read without blocking.
                return receiveQueue == null ? 0 : receiveQueue.size();
            }

            @Override
            public int read() throws IOException {
                // End of stream (-1) is returned only when nothing is buffered and the
                // communicator reports disconnected. Otherwise take waits until a byte arrives or
                // the thread is interrupted.
                if (receiveQueue.size() < 1 && !communicator.isConnected()) {
                    return -1;
                }

                try {
                    // Masking turns the signed byte into the 0..255 range that InputStream
                    // requires, so byte -1 becomes 255 and can't be mistaken for end of stream.
                    return receiveQueue.take() & 0xFF;
                } catch (InterruptedException e) {
                    throw new IOException("interrupted");
                }
            }

            @Override
            public int read(byte[] buffer, int offset, int maxCount) throws IOException {
                // The queue size is taken once, and at most that many bytes, capped at maxCount,
                // are taken, so these takes never wait. For example, with 10 bytes queued and
                // maxCount 4, four bytes are copied into buffer[offset..offset+3] and 4 is
                // returned.
                int numToTake = receiveQueue.size();
                if (numToTake < 1 && !communicator.isConnected()) {
                    return -1;
                }

                try {
                    if (numToTake > 0) {
                        if (maxCount < numToTake) {
                            numToTake = maxCount;
                        }
                        for (int i = offset; i < offset + numToTake; i++) {
                            buffer[i] = receiveQueue.take();
                        }
                        return numToTake;
                    } else {
                        // While connected with nothing buffered, the call waits for a single byte
                        // and returns 1, so it never returns 0.
                        buffer[offset] = receiveQueue.take();
                        return 1;
                    }
                } catch (InterruptedException e) {
                    throw new IOException("interrupted");
                }
            }
        };

        outputStream = new OutputStream() {
            // A one-byte scratch array is reused by every write(int) call.
            byte[] buffer = new byte[1];

            @Override
            public void write(int oneByte) throws IOException {
                if (!communicator.isConnected()) {
                    throw new IOException("closed");
                }
                buffer[0] = (byte) oneByte;
                try {
                    // Each single byte is sent after a 10 ms pause, so writing n bytes one at a
                    // time takes at least n×10 ms. An interrupted sleep is ignored and the byte is
                    // still sent.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                }
                communicator.sendData(buffer);
            }

            @Override
            public void write(byte[] oneByte, int offset, int count) {
                // A bulk write copies the requested range into a new array and sends it in one
                // call, with no connection check and no pause. For example, offset 2 and count 3
                // sends the bytes at indices 2, 3 and 4.
                communicator.sendData(Arrays.copyOfRange(oneByte, offset, offset + count));
            }
        };
    }

    /**
     * Success is reported through onError with a null exception; a failure is wrapped in
     * BlueBoxBluetoothSocketException.
     */
    private void notifyConnectResult(ErrorCallback callback, Throwable throwable) {
        if (throwable != null) {
            callback.onError(this, new BlueBoxBluetoothSocketException(throwable));
        } else {
            callback.onError(this, null);
        }
    }

    private void onReConnectionState(uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces.BluetoothConnection connection, IBluetoothCommunicator.ReConnectionState state) {
        switch (state) {
            // RECONNECTED drops bytes left from the earlier link and then falls through to the
            // no-op default. DISCONNECTED is the only state that broadcasts.
            case RECONNECTED:
                //clear the queue
                receiveQueue.clear();
                //fall through to default
            default:
                //NOOP
                break;
            case DISCONNECTED:
                broadcastDisconnect(connection);
                break;

        }
    }

    /**
     * Registers a handler through LoggerDelegate.setLogger. Only logError forwards to DebugLog;
     * logInfo and logWarning discard their messages.
     */
    private void setupLogging() {
        LoggerDelegate.setLogger(new Logger() {
            @Override
            public boolean isEnabled() {
                return false;
            }

            @Override
            public void logError(String methodName, Throwable throwable, String message) {
                // A message is appended to the method name. With neither a message nor a
                // throwable, "Unknown error" is appended. With only a throwable, the name stays
                // bare and the throwable carries the detail.
                if (message != null) {
                    methodName = methodName + ": " + message;
                } else if (throwable == null) {
                    methodName = methodName + ": Unknown error";
                }

                DebugLog.logError(this, methodName, throwable);
            }

            @Override
            public void logInfo(String methodName, String message) {


            }

            @Override
            public void logWarning(String methodName, String message) {

            }
        });
    }

    private void broadcastDisconnect(uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces.BluetoothConnection connection) {
        // Receivers must match this action string and extra key. The extra is a DeviceInfo built
        // from the connection.
        Intent intent = new Intent("BlueBoxBluetoothDataSocket.disconnected");
        intent.putExtra("BlueBoxBluetoothDataSocket.device", new DeviceInfo(connection));
        Application app = BlueBoxApplication.getInstance();
        Log.v(BlueBoxBluetoothDataSocket.class.getSimpleName(), "Broadcasting disconnect");
        app.sendBroadcast(intent);
    }

    @Override
    public String getAddress() {
        return address;
    }

    public void connect(ErrorCallback callback) {
        receiveQueue.clear();
        DebugLog.logDebug("DataSocket", "BlueBoxBluetoothDataSocket connect called");
        // One attempt with a 60-second timeout (60 × 1000 = 60000 ms) and no retries. The result
        // arrives asynchronously through notifyConnectResult.
        RetryOptions options = new RetryOptionsBuilder().setTimeoutMillis(60 * 1000).noRetries().build();
        communicator.connect(options, throwable -> notifyConnectResult(callback, throwable));
    }

    @Override
    public void close() throws IOException {
        // Neither anonymous stream overrides close, so these two calls do nothing. Ending the
        // session is left to communicator.disconnect.
        inputStream.close();
        outputStream.close();
        communicator.disconnect();
    }

    @Override
    public boolean isConnected() {
        return this.communicator.isConnected();
    }

    @Override
    public String getDeviceName() {
        return name;
    }

    @Override
    public OutputStream openOutputStream() {
        return this.outputStream;
    }

    @Override
    public InputStream openInputStream() {
        return this.inputStream;
    }

    /**
     * Inner exception that wraps a connect failure. It keeps the cause in its own field and takes
     * its message from that cause rather than passing either to IOException.
     */
    public class BlueBoxBluetoothSocketException extends IOException {
        private final Throwable cause;

        public BlueBoxBluetoothSocketException(Throwable cause) {
            this.cause = cause;
        }

        @Override
        public synchronized Throwable getCause() {
            return cause;
        }

        @Override
        public String getMessage() {
            return cause.getMessage();
        }
    }
}
