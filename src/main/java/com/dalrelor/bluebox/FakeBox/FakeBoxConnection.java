/*
 * Stands in for a Bluetooth connection by running a scripted device in-process, chosen by its
 * address. The client writes into outputBuffer and reads from inputBuffer. A single worker thread
 * reads each complete frame from outputBuffer, passes it to the ProtocolHandler, and writes the
 * returned chain of ResponseChunks into inputBuffer. The shared closed flag starts true, is
 * cleared by connect before the worker starts, and stops the worker loop once close sets it.
 * Streams can only be opened after connect.
 */
package com.dalrelor.bluebox.FakeBox;

import android.content.res.Resources;
import android.util.Log;

import com.dalrelor.bluebox.BluetoothConnection;
import com.dalrelor.bluebox.R;
import com.dalrelor.bluebox.helpers.ByteUtils;
import com.dalrelor.bluebox.helpers.StreamHelper;
import com.dalrelor.bluebox.managers.BluetoothManager;
import com.dalrelor.bluebox.objects.DeviceInfo;
import com.dalrelor.bluebox.objects.DeviceWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FakeBoxConnection
        implements BluetoothConnection {
    private final InputBuffer inputBuffer;
    private final OutputBuffer outputBuffer;
    private final BluetoothManager.ConnectionListener listener;
    private final String address;
    /**
     * Read by the worker thread's loop condition as well as by the stream openers; it is true
     * until connect runs.
     */
    private boolean closed;

    private Worker worker;

    public FakeBoxConnection(ProtocolHandler handler, String address, BluetoothManager.ConnectionListener listener) {
        this.address = address;
        this.listener = listener;
        // Each direction holds at most 16 KiB; writers block once a queue is full until the other
        // side reads.
        this.inputBuffer = new InputBuffer(16 * 1024);
        this.outputBuffer = new OutputBuffer(16 * 1024);
        this.closed = true;
        this.worker = new Worker(handler);
    }

    /**
     * Picks the scripted device for an address. Every handler except the BlueBox demo gets the
     * shared weld template; the demo reads its own raw resource.
     */
    public static ProtocolHandler createHandler(String address, Resources resources)
            throws IOException {
        final String weldTemplate = StreamHelper.readStream(resources.openRawResource(R.raw.weld_template));
        // The address is lower-cased so the match ignores case. 01:02:03:04:05:03 and any unknown
        // address fall to the default FakeBoxDevice.
        switch (address.toLowerCase()) {
            case "01:02:03:04:05:01":
                return new MultiScanFakeBoxMessageHandler(weldTemplate, MultiScanFakeBoxMessageHandler.MultiScanFieldMode.ISO);
            case "01:02:03:04:05:02":
                return new MultiScanFakeBoxMessageHandler(weldTemplate, MultiScanFakeBoxMessageHandler.MultiScanFieldMode.ASTM);
            case "01:02:03:04:05:04":
                final String blueboxTemplate = StreamHelper.readStream(resources.openRawResource(R.raw.bluebox_demo_template));
                return new BlueBoxDemoConnection(blueboxTemplate);
            default:
                return new FakeBoxDevice(weldTemplate);
        }
    }

    public static List<DeviceWrapper> defaultDevices() {
        // The other describe() entries are added to the returned list, so describeDevices must
        // return a list that accepts additions.
        final List<DeviceWrapper> devices = MultiScanFakeBoxMessageHandler.describeDevices();
        devices.add(FakeBoxDevice.describe());
        devices.add(BlueBoxDemoConnection.describe());
        return devices;
    }

    public static boolean isFakeBoxAddress(String address) {
        return address.equalsIgnoreCase("01:02:03:04:05:01") ||
                address.equalsIgnoreCase("01:02:03:04:05:02") ||
                address.equalsIgnoreCase("01:02:03:04:05:03") ||
                address.equalsIgnoreCase("01:02:03:04:05:04");
    }

    /**
     * closed is cleared before the worker starts, because the worker's loop exits at once while
     * closed is true. The callback is then called with a null error.
     */
    public void connect(ErrorCallback callback) {
        Log.v("FakeBox", "Connect called");
        closed = false;
        worker.startThreads();
        callback.onError(this, null);
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public void close() {
        Log.v("FakeBox", "Close called");
        // The handler's address is read before the threads stop and is reported in the DeviceInfo
        // passed to the listener.
        final String mac = worker.getAddress();
        worker.stopThreads();
        closed = true;
        // Closing the buffers makes later client writes fail and lets client reads return -1 once
        // the queue is empty.
        outputBuffer.close();
        inputBuffer.close();
        if (listener != null) listener.onDisconnected(getAddress(), new DeviceInfo(mac, "FakeBox"));
    }

    @Override
    public boolean isConnected() {
        return !closed;
    }

    @Override
    public String getDeviceName() {
        return address;
    }

    @Override
    public OutputStream openOutputStream() throws IOException {
        if (closed) {
            throw new IOException("closed");
        }
        return outputBuffer.getOutputStream();
    }

    @Override
    public InputStream openInputStream() throws IOException {
        if (closed) {
            throw new IOException("closed");
        }
        return inputBuffer.getInputStream();
    }

    private class Worker {
        private final String logTag = "FakeBoxWorker.CDO";

        private Thread[] threads;
        private ProtocolHandler handler;

        Worker(ProtocolHandler handler) {
            this.handler = handler;
        }

        private String toHex(byte[] bytes) {
            return ByteUtils.bytesToHex(bytes);
        }

        /**
         * A null payload is skipped. If writeBytes is interrupted because the queue is full, the
         * stack trace is printed and only part of the frame may be queued.
         */
        private void sendFrame(byte[] bytes) {
            if (bytes != null) {
                Log.d(logTag, String.format(">> sending %s", toHex(bytes)));
                try {
                    inputBuffer.writeBytes(bytes);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        private void stopThreads() {
            Log.v("FakeBoxWorker", "Stopping monitoring");
            // Calling this again after a stop, or before startThreads, does nothing.
            if (threads == null) return;
            for (Thread thread : threads) {
                thread.interrupt();
            }
            threads = null;
        }

        public String getAddress() {
            if (this.handler == null) return null;
            else return this.handler.getAddress();
        }

        void startThreads() {
            threads = new Thread[] {
                    new Thread(new Runnable() {
                        // Walks the linked chunks in order. The delay sleep swallows interruption,
                        // but the 200 ms pause after each frame lets it propagate, which ends the
                        // worker thread. A reset chunk first discards any client bytes not yet
                        // read.
                        private void sendChain(ResponseChunk chunk) throws InterruptedException {
                            while (chunk!= null) {
                                if (chunk.getDelay() > 0) {
                                    try {
                                        Thread.sleep(chunk.getDelay());
                                    } catch (InterruptedException ignored) {
                                    }
                                }
                                if (chunk.shouldReset()) {
                                    outputBuffer.clear();
                                }
                                sendFrame(chunk.getPayload());
                                Thread.sleep(200);
                                chunk = chunk.getNext();
                                if (chunk != null) Log.d("FakeBox", "Processing next response. Should reset process...");
                            }
                        }

                        @Override
                        public void run() {
                            try {
                                // The first pass sends the handler's sync command before any
                                // client data is read; every later pass waits for one client
                                // frame.
                                boolean hasSynced = false;
                                while (!closed) {
                                    if (!hasSynced) {
                                        Log.v(logTag, "Sending sync data to client.");
                                        hasSynced = true;
                                        sendChain(handler.createSyncCommand());
                                    } else {
                                        final List<Byte> buffer = new ArrayList<>();

                                        Log.v(logTag, "ClientDataOutThread waiting for data");

                                        // The byte at position 1 holds the length; the frame ends two bytes after it.
                                        boolean finished = false;
                                        // Example: for 01 02 20 BF 04, pos 1 reads 0x02 so end is
                                        // 4; bytes 0 to 4 are read and pos ends at 5, the frame
                                        // size. While pos is 0, end is -1, so the first byte never
                                        // completes a frame.
                                        int pos = 0;
                                        int end = -1;
                                        while (!finished) {
                                            // readByte blocks until the client writes;
                                            // interruption from stopThreads ends the thread
                                            // through the outer catch.
                                            byte b = outputBuffer.readByte();
                                            buffer.add(b);
                                            if (pos == 1) {
                                                end = (b & 0xFF) + 2;
                                            }

                                            if (pos == end) {
                                                finished = true;
                                            }
                                            pos++;
                                        }

                                        // Handle request.

                                        sendChain(handler.handleResponse(buffer, pos));
                                    }
                                }
                            } catch (InterruptedException ignored) {

                            }
                        }
                    }, "FakeBoxWorker.CDO")
            };

            Log.v("FakeBoxWorker", "Starting monitoring");
            // startThreads must be called only after closed is false.
            if (threads != null) for (Thread thread : threads) {
                thread.start();
            }
        }
    }
}
