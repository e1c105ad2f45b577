/*
 * Opens an RFCOMM socket to a device on a background thread and hands it to a SocketCallback. Each
 * connect resets the cancel flag and starts a ConnectThread that retries, switching socket kind
 * after every failure, until a socket connects or cancel is called.
 */
package uk.co.elririx.cpbluetoothandroid.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.lang.reflect.Method;
import java.util.UUID;

class BluetoothConnector {

    private final BluetoothAdapter adapter;
    private final UUID uuid;

    /**
     * Volatile because cancel is called from other threads while ConnectThread polls the flag
     * between attempts.
     */
    private volatile boolean cancelled;

    BluetoothConnector(UUID uuid) {
        this.cancelled = false;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        this.uuid = uuid;
    }

    public void cancel() {
        this.cancelled = true;
    }

    public void connect(BluetoothDevice device, SocketCallback callback) {
        cancelled = false;
        // secure=false makes the first attempt use createRfcommSocketToServiceRecord with the
        // configured UUID.
        new ConnectThread(adapter.getRemoteDevice(device.getAddress()), callback, false).start();
    }

    private class ConnectThread extends Thread {

        BluetoothDevice device;
        boolean secure;
        SocketCallback callback;
        BluetoothSocket socket;

        public ConnectThread(BluetoothDevice device, SocketCallback callback, boolean secure) {
            super();
            setName("_connectToDevice");
            this.device = device;
            this.callback = callback;
            this.secure = secure;
        }

        @Override
        public void run() {

            if (cancelled) {
                return;
            }

            // Stops any running discovery so it does not compete with the connection attempt.
            adapter.cancelDiscovery();

            // Alternates between the reflective channel-1 socket and the service-record socket until connected or cancelled
            while (!cancelled) {
                try {
                    if (this.secure) {
                        Method m = device.getClass().getMethod("createRfcommSocket", int.class);
                        socket = (BluetoothSocket) m.invoke(device, 1);
                    } else {
                        socket = device.createRfcommSocketToServiceRecord(uuid);
                    }

                    socket.connect();

                    // Cancelled during the blocking connect: the socket is closed, the callback
                    // skipped and the flag reset.
                    if (cancelled) {
                        try {
                            socket.close();
                            socket = null;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        cancelled = false;
                    } else {
                        // Runs on the connect thread, not the caller's.
                        callback.onConnected(socket);
                    }

                    return;

                } catch (Exception e) {
                    try {
                        if (socket != null) {
                            socket.close();
                        }
                        socket = null;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // The next attempt follows immediately with no delay.
                    secure = !secure;
                }
            }
        }

        @Override
        public synchronized void start() {
            super.start();
        }
    }

    public interface SocketCallback {
        void onConnected(BluetoothSocket socket);
    }

}
