/*
 * Wraps a BluetoothConnection with connect, send and automatic reconnect, and reports data and
 * send progress to a DeviceCallback and reconnect progress to a ReConnectionListener. connect
 * posts connectNow to a private HandlerThread, and success installs a state subscription through
 * listenForState. A DISCONNECTED state starts connectWithRetry, which drops that subscription and
 * cycles through tryReconnect and onRetryResult. It sleeps by the backoff before each attempt and
 * ends by resubscribing and reporting RECONNECTED, or by reporting DISCONNECTED.
 */
package uk.co.elririx.cpbluetoothandroid.bluetooth;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.atomic.AtomicInteger;

import logging.LoggerDelegate;
import uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces.BluetoothConnection;
import uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces.DeviceCallback;
import uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces.IBluetoothCommunicator;
import uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces.Stoppable;

public class BluetoothCommunicator implements IBluetoothCommunicator {

    private final BluetoothConnection transport;
    private DeviceCallback listener;
    private ReConnectionListener reconnectListener;
    private final Handler handler;

    public BluetoothCommunicator(BluetoothConnection transport) {
        this.transport = transport;
        HandlerThread handlerThread = new HandlerThread("BluetoothCommunicator.connectionThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        // No-op default, so data, progress or errors that arrive before setDeviceCallback have a
        // listener to go to.
        listener = new DeviceCallback() {
            @Override public void onError(Throwable e) {}
            @Override public void onProgress(int sentChunks, int totalChunks, int chunkSize) {}
            @Override public void onComplete() {}
            @Override public void onData(byte[] data) {}
        };
    }

    /**
     * When BluetoothScanner reports no Bluetooth service, the listener gets onFailure
     * synchronously with a NoOpScanner, and that same object is returned, so both paths hand back
     * something stoppable.
     */
    public static Stoppable createScanner(
            Context context,
            ScanConfig config,
            Stoppable.ConnectionEvents listener
    ) {
        try {
            final BluetoothScanner scanner = new BluetoothScanner(context, config);
            scanner.scan(listener);
            return scanner;
        } catch (BluetoothScanner.NoBluetoothService e) {
            final NoOpScanner noOpScanner = new NoOpScanner();
            listener.onFailure(e, noOpScanner);
            return noOpScanner;
        }
    }

    @Override
    public void setDeviceCallback(DeviceCallback deviceCallback) {
        listener = deviceCallback;
    }

    @Override
    public void sendData(byte[] bytes) {
        transport.sendDataWithCallback(bytes, new BluetoothConnection.ConnectionCallback() {
            @Override public void onProgress(int sentChunks, int totalChunks, int chunkSize) {
                listener.onProgress(sentChunks, totalChunks, chunkSize);
            }
            @Override public void onComplete() { listener.onComplete(); }
            @Override public void onError(Throwable t) { listener.onError(t); }
        });
    }

    @Override
    public void setReConnectionListener(ReConnectionListener listener) {
        reconnectListener = listener;
    }

    @Override
    public void connect(RetryOptions opts, ErrorHandler handler) {
        // The parameter named handler shadows the field; the ErrorHandler later receives onError
        // with null for success or the error.
        this.handler.post(() -> connectNow(opts, handler));
    }

    @Override
    public void disconnect() {
        // Clears the state subscription before disconnecting, so this deliberate disconnect is not
        // routed to onStateChanged, which would treat DISCONNECTED as a drop and start retrying.
        clearStateListener();
        transport.disconnect();
    }

    @Override
    protected void finalize() {
        // Drops queued connection and retry work and quits the looper, so the HandlerThread made
        // in the constructor can end.
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quit();
    }

    @Override
    public boolean isConnected() {
        return transport.isConnected();
    }

    private void connectNow(RetryOptions opts, ErrorHandler connectionResponseCallback) {
        RetryOptions options = (opts != null) ? opts : new RetryOptionsBuilder().build();
        transport.setDataReceiver(this::onDataReceived);
        logDebug("Public connect method called. Connecting to device: " + transport.getAddress());
        transport.registerErrorHandler(options.timeoutMillis, error -> onConnectResult(connectionResponseCallback, opts, error));
    }

    private void onDataReceived(byte[] bytes) {
        listener.onData(bytes);
    }

    /**
     * Success is signalled as onError(null), and the state subscription is installed before the
     * caller hears of it.
     */
    private void onConnectResult(ErrorHandler connectionResponseCallback, RetryOptions opts, Throwable error) {
        if (error != null) {
            connectionResponseCallback.onError(error);
        } else {
            listenForState(opts);
            connectionResponseCallback.onError(null);
        }
    }

    private void listenForState(RetryOptions opts) {
        transport.addReConnectionListener(state -> onStateChanged(opts, state));
    }

    /**
     * Only DISCONNECTED is acted on here; every other state passes straight to the reconnect
     * listener.
     */
    private void onStateChanged(RetryOptions opts, ReConnectionState state) {
        switch (state) {
            case DISCONNECTED:
                logDebug("Disconnected. Trying to reconnect");
                transport.disconnect();
                connectWithRetry(opts);
                break;
            default:
                notifyReconnectState(state);
        }
    }

    private void connectWithRetry(RetryOptions opts) {

        RetryOptions options;
        if (opts == null) {
            logInfo("Using default connection options");
            options = new RetryOptionsBuilder().build();
        } else {
            options = opts;
        }

        // The holder lets the retry lambda refer to itself: scheduleRetry stores a lambda calling
        // tryReconnect, and onRetryResult re-runs it after each failure, sharing these counters.
        final ValueHolder<RetryAction> attemptReconnectCall = new ValueHolder<>();
        final AtomicInteger currentAttempt = new AtomicInteger();
        final AtomicInteger sleepTimeMillis = new AtomicInteger();
        sleepTimeMillis.set(options.retryWait);
        final int retryLimit = options.maxRetries;
        final RetryOptions.BackoffStrategy backOff = options.backoff;
        final int timeoutMillis = options.timeoutMillis;

        // Unsubscribing keeps state changes from the retry attempts out of onStateChanged;
        // listenForState restores it once a retry succeeds.
        clearStateListener();

        handler.post(() -> scheduleRetry(attemptReconnectCall, sleepTimeMillis,
                backOff, timeoutMillis, currentAttempt, retryLimit, opts));
    }

    private void scheduleRetry(ValueHolder<RetryAction> attemptReconnectCall,
                               AtomicInteger sleepTimeMillis,
                               RetryOptions.BackoffStrategy backOff,
                               int timeoutMillis,
                               AtomicInteger currentAttempt,
                               int retryLimit,
                               RetryOptions opts) {
        attemptReconnectCall.value = () -> tryReconnect(sleepTimeMillis, backOff, timeoutMillis,
                currentAttempt, retryLimit, attemptReconnectCall, opts);
        attemptReconnectCall.value.execute();
    }

    private void tryReconnect(final AtomicInteger sleepTimeMillis,
                              final RetryOptions.BackoffStrategy backOff,
                              final int timeoutMillis,
                              final AtomicInteger currentAttempt,
                              final int retryLimit,
                              ValueHolder<RetryAction> attemptReconnectCall,
                              RetryOptions opts) {

        logInfo("tryReconnect called");

        // Each delay derives from the previous one, so with defaults (retryWait 1000, +1000
        // backoff) the sleeps are 2000, 3000, then 4000 ms. A null result stops before any
        // attempt.
        final Integer newSleepTimeMillis = backOff.nextDelay(sleepTimeMillis.get());
        if (newSleepTimeMillis == null) {
            logInfo("New sleep time is null. Assuming should stop retrying");
            notifyReconnectState(ReConnectionState.DISCONNECTED);
            return;
        }
        sleepTimeMillis.set(newSleepTimeMillis);

        try {
            notifyReconnectState(ReConnectionState.RECONNECTING);
            logInfo("Sleeping for " + newSleepTimeMillis + " milliseconds");
            Thread.sleep(newSleepTimeMillis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        logInfo("Trying to reconnect");
        transport.registerErrorHandler(timeoutMillis,
                error -> onRetryResult(currentAttempt, retryLimit, attemptReconnectCall, opts, error)
        );
    }

    /**
     * Only failures are counted: with maxRetries 3 the third failed attempt makes currentAttempt
     * 3, meeting the limit, so DISCONNECTED is reported. The next attempt runs on whichever thread
     * delivered this callback.
     */
    private void onRetryResult(AtomicInteger currentAttempt,
                               int retryLimit,
                               ValueHolder<RetryAction> attemptReconnectCall,
                               RetryOptions opts, Throwable error) {
        if (error != null) {
            logDebug("Connection attempt error so retrying + " + error.getMessage());
            currentAttempt.incrementAndGet();
            logInfo("Connection attempt " + currentAttempt);
            if (currentAttempt.get() >= retryLimit) {
                logInfo("Reconnect attempts exceeded retry limit: " + retryLimit);
                notifyReconnectState(ReConnectionState.DISCONNECTED);
                return;
            }
            attemptReconnectCall.value.execute();
            return;
        }

        listenForState(opts);
        notifyReconnectState(ReConnectionState.RECONNECTED);
        logInfo("Reconnected ok");
    }

    /**
     * States are dropped while no ReConnectionListener is set.
     */
    private void notifyReconnectState(ReConnectionState state) {
        if (reconnectListener != null) {
            reconnectListener.onReConnectionStateChanged(state);
        }
    }

    private void clearStateListener() {
        transport.addReConnectionListener(null);
    }

    private void logDebug(String message) {
        LoggerDelegate.create().logWarning(getTag(), message);
    }

    private void logInfo(String message) {
        LoggerDelegate.create().logWarning(getTag(), message);
    }

    private String getTag() {
        return BluetoothCommunicator.class.getSimpleName();
    }

    @FunctionalInterface
    private interface RetryAction {
        void execute();
    }

    public static class ValueHolder<I> {
        I value;
    }
}
