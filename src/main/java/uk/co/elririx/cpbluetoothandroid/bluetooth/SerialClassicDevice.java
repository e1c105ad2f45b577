/*
 * Connects to a classic Bluetooth device through a socket opened by BluetoothConnector for a given
 * UUID, then polls the socket's input stream on an io thread and forwards the bytes to a data
 * receiver. registerErrorHandler starts the connection and schedules a timeout check on a separate
 * thread. onSocketConnected cancels that check, starts polling and reports success by calling the
 * handler with null. Writes go straight to the socket's output stream on the caller's thread.
 */
package uk.co.elririx.cpbluetoothandroid.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import util.HexUtils;
import logging.LoggerDelegate;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import uk.co.elririx.cpbluetoothandroid.bluetooth.Errors.ClassicBluetoothConnectionTimeoutException;
import uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces.IBluetoothCommunicator;
import uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces.BluetoothConnection;

public class SerialClassicDevice implements BluetoothConnection {
    private final BluetoothDevice device;
    private final BluetoothConnector socketConnector;
    private final Handler timeoutHandler;
    private final Handler ioHandler;
    private IBluetoothCommunicator.ReConnectionListener stateCallback;
    private BluetoothSocket socket;
    private DataReceiver readCallback;

    /**
     * The socket field is set only after its input stream is obtained, so if getInputStream
     * throws, isConnected stays false and the error goes to the handler.
     */
    private void onSocketConnected(IBluetoothCommunicator.ErrorHandler errorHandler, BluetoothSocket socket) {
        timeoutHandler.removeCallbacksAndMessages(null);
        try {
            final InputStream inputStream = socket.getInputStream();
            this.socket = socket;

            // The 256-byte buffer is reused on every tick, so each read is copied into a new array
            // for the receiver; one tick delivers at most 256 bytes.
            final byte[] buffer = new byte[256];
            Runnable readRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Checking available first keeps read from blocking the io thread when
                        // nothing is waiting.
                        if (inputStream.available() > 0) {
                            int bytesRead = inputStream.read(buffer);
                            if (bytesRead > 0 && readCallback != null) {
                                byte[] data = new byte[bytesRead];
                                System.arraycopy(buffer, 0, data, 0, bytesRead);
                                readCallback.onData(data);
                            }
                        }

                        // Polls every 50 ms; an IOException ends polling for good and reports
                        // DISCONNECTED.
                        ioHandler.postDelayed(this, 50); // keep polling
                    } catch (IOException e) {
                        LoggerDelegate.create().logError(this.getClass().getSimpleName(), e, "Error checking for available bytes.");
                        if (stateCallback != null) {
                            stateCallback.onReConnectionStateChanged(IBluetoothCommunicator.ReConnectionState.DISCONNECTED);
                        }
                    }
                }
            };

            ioHandler.postDelayed(readRunnable, 50);

            errorHandler.onError(null);
        } catch (IOException e) {
            errorHandler.onError(e);
        }
    }

    private void checkConnectTimeout(IBluetoothCommunicator.ErrorHandler errorHandler) {
        // Runs on the timeout thread; cancelling the connector stops the pending attempt before
        // the timeout is reported under the device name.
        if (!isConnected()) {
            socketConnector.cancel();
            errorHandler.onError(new ClassicBluetoothConnectionTimeoutException(getName()));
        }
    }

    @Override
    public void sendDataWithCallback(byte[] data, ConnectionCallback callback) {
        try {
            if (socket != null) {
                LoggerDelegate.create().logWarning("SerialClassicDevice", "Sending: " + HexUtils.toHexString(data));
                OutputStream outputStream = socket.getOutputStream();
                outputStream.write(data);
                callback.onComplete();
            } else {
                callback.onError(new IllegalStateException("Bluetooth socket is null. Are we connected?"));
            }
        } catch (IOException e) {
            callback.onError(e);
        }
    }


    public SerialClassicDevice(BluetoothDevice device, UUID uuid) {
        this.device = device;
        this.socketConnector = new BluetoothConnector(uuid);
        HandlerThread timeoutThread = new HandlerThread("serialclassicdevice.timeoutThread", Process.THREAD_PRIORITY_BACKGROUND);
        timeoutThread.start();
        this.timeoutHandler = new Handler(timeoutThread.getLooper());
        HandlerThread ioThread = new HandlerThread("serialclassicdevice.ioThread");
        ioThread.start();
        ioHandler = new Handler(ioThread.getLooper());
    }


    @Override
    public void registerErrorHandler(int timeoutMs, final IBluetoothCommunicator.ErrorHandler errorHandler) {
        // The check runs exactly timeoutMs later and is cancelled by onSocketConnected on success;
        // it replaces any check left from an earlier call.
        socketConnector.connect(device, socket -> onSocketConnected(errorHandler, socket));

        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.postDelayed(() -> {
            checkConnectTimeout(errorHandler);
        }, timeoutMs);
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
        // Pending handler work is cleared only when closing succeeds; the socket field stays set,
        // so isConnected relies on socket.isConnected afterwards.
        try {
            if (socket != null) {
                socket.close();
            }
            ioHandler.removeCallbacksAndMessages(null);
            timeoutHandler.removeCallbacksAndMessages(null);
        } catch (IOException e) {
            LoggerDelegate.create().logError(SerialClassicDevice.class.getSimpleName(), e, "Error closing bluetooth socket on disconnect()");
        }
    }

    @Override
    protected void finalize() {
        // Cancels any pending connect and quits both loopers so their threads end when this object
        // is collected.
        socketConnector.cancel();
        ioHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeCallbacksAndMessages(null);
        ioHandler.getLooper().quit();
        timeoutHandler.getLooper().quit();
    }

    @Override
    public void setDataReceiver(DataReceiver receiver) {
        // The polling runnable reads this field on each tick, so a new receiver takes effect on
        // the next delivery.
        readCallback = receiver;
    }

    @Override
    public String getName() {
        return device.getName();
    }

    @Override
    public boolean isConnected() {
        return socket != null && socket.isConnected();
    }
}
