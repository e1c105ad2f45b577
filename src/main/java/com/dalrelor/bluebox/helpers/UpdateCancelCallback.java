/*
 * Receives the end of the welder refresh started by MainThreadUpdateRunnable. Progress, cancel and
 * start events are ignored, and on completion a stale run cancels the hourly schedule.
 */
package com.dalrelor.bluebox.helpers;

import android.util.Log;

import com.dalrelor.bluebox.AsyncCallbacks;
import com.dalrelor.bluebox.RefreshWeldersAsyncTask;

class UpdateCancelCallback implements AsyncCallbacks<Void, RefreshWeldersAsyncTask.WelderProgress, Integer> {
    final MainThreadUpdateRunnable runnable;

    UpdateCancelCallback(MainThreadUpdateRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onProgressUpdate(RefreshWeldersAsyncTask.WelderProgress... values) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onPostExecute(Integer result) {
        // The refresh result is not checked; only the stale flag and an existing future decide.
        if (runnable.stale && runnable.task.application.profileUpdateFuture != null) {
            Log.v("BlueBox_main", "Cancelling updateProfileSchedule");
            runnable.task.application.cancelProfileUpdate();
        }
    }

    @Override
    public void onPreExecute() {
    }
}
