/*
 * Forms the body of each scheduled profile check. It decides whether the run is stale from the
 * time since application.lastUpdateNanos, then posts a MainThreadUpdateRunnable carrying that flag
 * to the main looper, so the refresh starts on the main thread.
 */
package com.dalrelor.bluebox.helpers;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.TimeUnit;

class ProfileUpdateTask implements Runnable {

    final BlueBoxApplication application;

    ProfileUpdateTask(BlueBoxApplication application) {
        this.application = application;
    }

    @Override
    public void run() {

        // Whole seconds, truncated: a run 3 seconds after the marker is fresh, and an hourly run
        // with no reset in between is stale.
        boolean stale = TimeUnit.NANOSECONDS.toSeconds(System.nanoTime() - application.lastUpdateNanos) > 10;
        try {
            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(new MainThreadUpdateRunnable(ProfileUpdateTask.this, stale));
        } catch (Exception ex) {
            Log.e("BlueBox_main", "Error during updateProfileSchedule thread", ex);
            // If posting fails and the run is stale, the whole schedule is cancelled.
            if (stale && application.profileUpdateFuture != null) {
                Log.v("BlueBox_main", "Cancelling updateProfileSchedule");
                application.cancelProfileUpdate();
            }
        }
    }
}
