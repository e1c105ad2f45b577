package com.dalrelor.bluebox;

import android.os.CountDownTimer;

/**
 * Simple class to count the number of seconds elapsed instead of
 * milliseconds as in the default model
 */
public abstract class SecondCountdownTimer extends CountDownTimer {

    private final long durationMs;

    /**
     * Instantiate a {@link CountDownTimer} for the specified duration, using
     * a one second interval. The number of elapsed seconds is passed to
     * the {@link #onElapsedSeconds(int)} method
     *
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     */
    protected SecondCountdownTimer(long millisInFuture) {
        // Ticks every 1000 ms, so onElapsedSeconds is called about once per second.
        super(millisInFuture, 1000);
        this.durationMs = millisInFuture;
    }

    @Override
    public void onTick(long l) {
        // Elapsed whole seconds, truncated. Example: 5000 ms total with 2400 ms remaining gives 2.
        int seconds = (int) ((durationMs - l) / 1000);
        onElapsedSeconds(seconds);
    }

    @Override
    public void onFinish() {
        onTick(0);
    }

    public abstract void onElapsedSeconds(int seconds);
}
