package com.dalrelor.bluebox;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

public class BlockingUiRunnable {
    private Activity activity;
    private final Runnable runnable;
    private final int timeoutMs;
    private Callback callback;

    /**
     * Code to run on the UI thread
     */
    public interface Callback {
        void onComplete();
    }

    /**
     * Create a new BlockingUiRunnable with the specified activity and timeout
     * @param activity the activity from which to run on UI thread
     * @param timeoutMs milliseconds to wait for, or "0" for indefinite
     * @param complete the code to run on the UI thread from the activity
     */
    public BlockingUiRunnable(Activity activity, int timeoutMs, Callback complete) {
        this.activity = activity;
        this.timeoutMs = timeoutMs;
        this.callback = complete;

        // The notify runs inside synchronized(this), and here this is the Runnable itself, the
        // same monitor runBlocking waits on. It fires after the callback returns.
        this.runnable = new Runnable() {
            @Override
            public void run() {
                if(callback != null) {
                    callback.onComplete();
                }
                synchronized (this) {
                    notify();
                }
            }
        };
    }

    /**
     * Create a new BlockingUiRunnable with the specified activity.
     * The maximum wait time will be indefinite waiting as per {@link java.lang.Object#wait}
     * @param activity the activity from which to run on UI thread
     * @param complete the code to run on the UI thread from the activity
     */
    public BlockingUiRunnable(Activity activity, Callback complete) {
        this(activity, 0, complete);
    }

    /**
     * Runs the runnable on the activity UI thread and blocks until
     * the runnable completes. Or if the runnable passed in cannot
     * call notify then the call will timeout.<br>
     * If the method is called from the UI thread then it will
     * run synchronously.
     */
    void runBlocking() {
        //only allow one thread at a time to use this runnable
        if(Looper.getMainLooper().getThread() == Thread.currentThread()) {
            this.runnable.run();
        }
        else {
            // The monitor is held from posting until wait releases it, so the UI thread cannot
            // notify before the wait begins. With timeoutMs 0 this waits indefinitely. After a
            // timeout it returns without knowing whether the callback ran.
            synchronized (this.runnable) {
                activity.runOnUiThread(this.runnable);
                try {
                    this.runnable.wait(timeoutMs);
                } catch (InterruptedException e) {
                    Log.e("BlockingOnUIRunnable", String.format("Timeout waiting for runnable to complete (%d)", timeoutMs), e);
                }
            }
        }
    }
}
