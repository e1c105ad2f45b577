/*
 * Bridges a byte-stream connection to a remote scenario over a WebSocket, so callers read and
 * write as if talking to a local device. The constructor builds the socket request from the host,
 * the scheme and the scenario id. connect() opens the socket and starts a worker thread that every
 * 100 ms drains bytes written to the outbound buffer and sends them as one hex text message.
 * Incoming text or binary messages are turned back into bytes and pushed into the inbound buffer
 * that openInputStream returns. Connection state lives in the WebSocket client and is shared by
 * the streams, the worker loop and the listeners; close() stops the worker before closing both
 * buffers.
 */
package com.dalrelor.bluebox.CloudBox;

import android.util.Log;

import com.dalrelor.bluebox.BluetoothConnection;
import com.dalrelor.bluebox.FakeBox.InputBuffer;
import com.dalrelor.bluebox.FakeBox.OutputBuffer;
import com.dalrelor.bluebox.helpers.ByteUtils;
import com.dalrelor.bluebox.objects.DeviceWrapper;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class CloudBox implements BluetoothConnection {

    private final OkHttpClient httpClient;
    private final CloudBoxListener listener;
    /**
     * Set by connect(); it is told with a null error each time the socket reaches CONNECTED.
     */
    private BluetoothConnection.ErrorCallback connectionListener;
    private final String host;
    private final String deviceId;
    private boolean useTls;
    private Gson gson;
    private CloudBox.ConnectionWorker worker;
    /**
     * Receives the bytes decoded from incoming socket messages; callers read them through
     * openInputStream.
     */
    private InputBuffer inboundPipe;
    /**
     * Collects the bytes callers write through openOutputStream until the worker loop drains and
     * sends them.
     */
    private OutputBuffer outboundPipe;

    /**
     * The scenario id becomes the device id that getAddress and getDeviceName report. No network
     * work happens here: the socket request is only prepared, and the client is wrapped in a
     * worker that connect() starts. The client's constructor already moves its state to INITIAL,
     * so listener.onStateChanged is called once, with a null old state, before this constructor
     * returns.
     */
    public CloudBox(OkHttpClient httpClient, String scenarioId, String host, boolean useTls, CloudBoxScenario scenario, Gson gson, CloudBoxListener listener) {
        this.deviceId = scenarioId;
        this.host = host;
        this.useTls = useTls;
        this.gson = gson;
        this.listener = listener;
        this.outboundPipe = new OutputBuffer(16384);
        this.inboundPipe = new InputBuffer(16384);
        this.httpClient = httpClient;
        // The socket URL uses the http or https scheme plus a scenario query parameter; OkHttp
        // accepts these schemes for WebSocket requests.
        HttpUrl url = HttpUrl.get(CloudBox.buildUrl(host, useTls)).newBuilder().addQueryParameter("scenario", scenario.getId()).build();
        Request request = new Request.Builder().url(url).build();
        // Captured so the callback passes this CloudBox, not the anonymous callback, to the
        // listeners.
        final CloudBox self = this;
        CloudBox.WebSocketClient client = new CloudBox.WebSocketClient(httpClient, request, new CloudBox.WebSocketClient.WebSocketCallback() {
            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                listener.onError(throwable);
            }

            @Override
            public void onText(String data) {
                try {
                    // Text messages carry hex, and the decoded bytes are appended to the inbound
                    // buffer. If the write is interrupted, the message's bytes are dropped after
                    // the trace is printed.
                    inboundPipe.writeBytes(ByteUtils.hexToBytes(data));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStateChanged(CloudBox.CloudBoxConnectionState oldState, CloudBox.CloudBoxConnectionState newState) {
                // A null error together with the CONNECTED state is how connect()'s callback
                // learns the link is up. connectionListener stays null until connect() runs, so
                // the INITIAL change during construction skips it.
                if (connectionListener != null && newState == CloudBox.CloudBoxConnectionState.CONNECTED) {
                    connectionListener.onError(self, null);
                }
                listener.onStateChanged(self, oldState, newState);
            }
        });
        this.worker = new CloudBox.ConnectionWorker(client);
    }

    private static String buildUrl(String host, boolean useTls) {
        return String.format("%s://%s", useTls ? "http" + 's' : "http", host);
    }

    /**
     * Asks the server for its scenario list with a GET on api/v1/scenarios under the chosen scheme
     * and host, without needing a CloudBox instance. The callback gets exactly one of onScenarios
     * or onError: a non-success status, a missing body, unreadable JSON or a transport failure all
     * go to onError. Results arrive on OkHttp's dispatcher thread. The exception is a failure to
     * build the URL, such as an invalid host, which makes HttpUrl.get throw; the outer catch then
     * reports it on the caller's thread.
     */
    public static void fetchScenarios(OkHttpClient httpClient, Gson gson, String host, boolean useTls, final CloudBox.ScenarioCallback callback) {
        try {
            HttpUrl url = HttpUrl.get(buildUrl(host, useTls)).newBuilder().addPathSegment("api").addPathSegment("v1").addPathSegment("scenarios").build();
            httpClient.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    if (!response.isSuccessful()) {
                        // Closing here releases the unread response before reporting; the success
                        // path consumes it with body.string().
                        response.close();
                        callback.onError(new IOException("Unexpected code " + response));
                    } else {
                        try {
                            ResponseBody body = response.body();
                            if (body == null) {
                                throw new IOException("Body null");
                            }
                            String json = body.string();
                            // The JSON must be an array, and each element maps to one
                            // CloudBoxScenario.
                            CloudBoxScenario[] scenarios = gson.fromJson(json, CloudBoxScenario[].class);

                            callback.onScenarios(scenarios);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError(e);
                        }

                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    callback.onError(e);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e);
        }
    }

    /**
     * Always holds a single entry: the descriptor whose address isDemoAddress recognizes.
     */
    public static List<DeviceWrapper> listDevices() {
        List<DeviceWrapper> devices = new ArrayList();
        devices.add(CloudBoxDescriptor.describe());
        return devices;
    }

    /**
     * The comparison ignores case, so a lowercase form of the descriptor's address also matches.
     */
    public static boolean isDemoAddress(String address) {
        return address.equalsIgnoreCase("01:02:03:04:06:01");
    }

    /**
     * Opening is asynchronous. The callback is stored first so that the CONNECTED transition,
     * which may come from OkHttp's thread, can already find it.
     */
    public void connect(BluetoothConnection.ErrorCallback errorCallback) {
        Log.v("CloudBox", "Connect called");
        this.connectionListener = errorCallback;
        this.worker.start();
    }

    @Override
    public String getAddress() {
        return this.deviceId;
    }

    /**
     * Stopping the worker first moves the state to CLOSED, so isConnected and both stream getters
     * report closed before the buffers are shut. Listeners then get onClosed with the scenario id.
     */
    @Override
    public void close() {
        Log.v("CloudBox", "Close called");
        this.worker.stop();
        this.inboundPipe.close();
        this.outboundPipe.close();
        if (this.listener != null) {
            this.listener.onClosed(this.deviceId);
        }
    }

    /**
     * True in every state except CLOSED, including INITIAL before connect().
     */
    @Override
    public boolean isConnected() {
        return this.worker.isOpen();
    }

    @Override
    public String getDeviceName() {
        return this.deviceId;
    }

    @Override
    public OutputStream openOutputStream() throws IOException {
        if (!this.worker.isOpen()) {
            throw new IOException("closed");
        } else {
            return this.outboundPipe.getOutputStream();
        }
    }

    @Override
    public InputStream openInputStream() throws IOException {
        if (!this.worker.isOpen()) {
            throw new IOException("closed");
        } else {
            return this.inboundPipe.getInputStream();
        }
    }

    /**
     * Callbacks run on whichever thread changes the state: OkHttp's socket thread for socket
     * events, and the caller's thread for construction and close().
     */
    public interface CloudBoxListener {

        void onError(Throwable throwable);

        void onStateChanged(BluetoothConnection connection, CloudBoxConnectionState oldState, CloudBoxConnectionState newState);

        void onClosed(String id);
    }

    /**
     * Wraps one OkHttp WebSocket and tracks its state; each socket event sets the state or
     * forwards data to a single WebSocketCallback. The state is volatile because the worker thread
     * polls it while OkHttp's thread and close() change it.
     */
    private static final class WebSocketClient extends WebSocketListener {
        private static final String logTag = "CloudBox$d";
        private OkHttpClient client;
        private Request request;
        private volatile CloudBox.CloudBoxConnectionState state;
        private CloudBox.WebSocketClient.WebSocketCallback listener;

        WebSocketClient(OkHttpClient client, Request request, CloudBox.WebSocketClient.WebSocketCallback listener) {
            this.client = client;
            this.request = request;
            this.listener = listener;
            this.setState(CloudBox.CloudBoxConnectionState.INITIAL);
        }

        /**
         * CLOSED is set before the close frame goes out, so the worker loop exits on its next
         * check; the later onClosed then changes nothing.
         */
        private void shutdown() {
            this.setState(CloudBox.CloudBoxConnectionState.CLOSED);
            this.closeWith(1000, "Goodbye");
        }

        private void connect() {
            this.setState(CloudBox.CloudBoxConnectionState.CONNECTING);
            this.openSocket();
        }

        /**
         * Every call is logged, but the callback fires only on a real change, so the repeated
         * CLOSED from shutdown, onClosing and onClosed notifies once. The first call, from the
         * constructor, reports a null old state.
         */
        private void setState(CloudBox.CloudBoxConnectionState newState) {
            Log.v(logTag, String.format("CloudBoxConnectionState changed from %s to %s", this.state, newState));
            if (this.state != newState) {
                CloudBox.CloudBoxConnectionState oldState = this.state;
                this.state = newState;
                this.listener.onStateChanged(oldState, newState);
            }

        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            Log.v(logTag, String.format("onClosed code %d reason %s", code, reason));
            this.setState(CloudBox.CloudBoxConnectionState.CLOSED);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            Log.v(logTag, String.format("onClosing code %d reason %s", code, reason));
            this.setState(CloudBox.CloudBoxConnectionState.CLOSED);
            this.closeWith(1000, (String) null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            Log.e(logTag, String.format("onFailure response: %s", response == null ? "null" : response.body()), t);
            this.setState(CloudBox.CloudBoxConnectionState.CLOSED);
            this.listener.onError(t);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            Log.v(logTag, "<< receiving text " + text);
            this.listener.onText(text);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            Log.v(logTag, "<< receiving bytes " + bytes.hex());
            this.listener.onText(bytes.hex());
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            this.setState(CloudBox.CloudBoxConnectionState.CONNECTED);
        }

        /**
         * Sends a normal close when the client is collected; any exception from it is ignored.
         */
        @Override
        public void finalize() {
            try {
                this.closeWith(1000, "Goodbye");
            } catch (Exception ignored) {
            }

        }

        /**
         * Must run before send or closeWith, which use the socket stored here. OkHttp opens the
         * socket in the background and reports back through this listener.
         */
        public void openSocket() {
            this.socket = this.client.newWebSocket(this.request, this);
        }

        public void closeWith(int code, String reason) {
            this.socket.close(code, reason);
        }

        public CloudBox.CloudBoxConnectionState getState() {
            return this.state;
        }

        public void send(String text) {
            Log.v(logTag, ">> sending " + text);
            this.socket.send(text);
        }

        /**
         * Assigned by openSocket; it stays null until connect() has run.
         */
        private WebSocket socket;

        protected interface WebSocketCallback {
            void onError(Throwable throwable);

            void onText(String text);

            void onStateChanged(CloudBox.CloudBoxConnectionState oldState, CloudBox.CloudBoxConnectionState newState);
        }
    }

    /**
     * Owns the background thread that moves outbound bytes to the socket; start() and stop() also
     * drive the client's state, and that state ends the loop.
     */
    private class ConnectionWorker {
        private final WebSocketClient socket;
        private Thread thread;

        ConnectionWorker(CloudBox.WebSocketClient socket) {
            this.socket = socket;
        }

        /**
         * Polls the outbound buffer every 100 ms, so written bytes wait up to about that long
         * before going out, with each batch sent as one hex text message. The loop does not wait
         * for CONNECTED and runs in any state except CLOSED. Exceptions, including the interrupt
         * from stop(), are printed, and the loop keeps going until the state reads CLOSED.
         */
        private void runLoop() {
            List<Byte> frame = new ArrayList();

            while (this.socket.getState() != CloudBoxConnectionState.CLOSED) {
                try {
                    if (outboundPipe.hasData()) {
                        outboundPipe.drainTo(frame);
                        this.socket.send(ByteUtils.listToHex(frame));
                    }

                    Thread.sleep(100L);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Clearing in finally keeps a failed send from leaving bytes in the frame,
                    // where they would be resent with the next batch.
                    frame.clear();
                }
            }

        }

        /**
         * shutdown() sets CLOSED first, and that is what ends runLoop; the interrupt only cuts
         * short the 100 ms sleep. The null check lets a second stop skip the interrupt.
         */
        private void stop() {
            Log.v("CloudBoxWorker", "Stopping monitoring");
            this.socket.shutdown();
            if (this.thread == null) {
                return;
            }

            this.thread.interrupt();
            this.thread = null;
        }

        public boolean isOpen() {
            return this.socket.getState() != CloudBoxConnectionState.CLOSED;
        }

        /**
         * The socket is opened before the thread starts, so the loop first sees CONNECTING rather
         * than INITIAL.
         */
        void start() {
            this.socket.connect();
            this.thread = new Thread(() -> {
                this.runLoop();
            }, "CloudBoxWorker.CDO");
            Log.v("CloudBoxWorker", "Starting monitoring");
            this.thread.start();
        }
    }

    /**
     * Used by fetchScenarios; exactly one method is called per request.
     */
    public interface ScenarioCallback {
        void onError(Throwable throwable);

        void onScenarios(CloudBoxScenario[] scenarios);
    }

    /**
     * States move from INITIAL to CONNECTING to CONNECTED and then to CLOSED. Only CLOSED counts
     * as not open and ends the worker loop.
     */
    public static enum CloudBoxConnectionState {
        INITIAL,
        CONNECTING,
        CONNECTED,
        CLOSED;

        private CloudBoxConnectionState() {
        }
    }
}
