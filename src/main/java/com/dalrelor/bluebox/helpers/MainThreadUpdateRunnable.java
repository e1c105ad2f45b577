/*
 * Runs on the main thread, posted by ProfileUpdateTask, and starts a welder refresh. Its
 * UpdateCancelCallback reads this runnable's stale flag when the refresh finishes.
 */
package com.dalrelor.bluebox.helpers;

import com.dalrelor.bluebox.RefreshWeldersAsyncTask;
import com.dalrelor.bluebox.managers.WelderManager;

class MainThreadUpdateRunnable implements Runnable {

    final ProfileUpdateTask task;
    final boolean stale;

    MainThreadUpdateRunnable(ProfileUpdateTask task, boolean stale) {
        this.task = task;
        this.stale = stale;
    }

    @Override
    public void run() {
        new RefreshWeldersAsyncTask(task.application, WelderManager.getInstance(), new UpdateCancelCallback(MainThreadUpdateRunnable.this), null).execute();
    }
}
