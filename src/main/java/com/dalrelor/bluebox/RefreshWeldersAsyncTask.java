/*
 * Refreshes every locally stored welder off the UI thread. Each welder is synced from its server
 * and saved back, keeping the local password and any consent still awaiting upload. If it is the
 * logged-in welder, it is logged in again and its profile is re-selected. Welders the server
 * reports as missing or disabled have their files deleted and are counted, and that count is the
 * task's result. Progress is published before and after each welder, and local broadcasts announce
 * each welder and then the whole pass. The lifecycle hooks forward to an optional AsyncCallbacks.
 */
package com.dalrelor.bluebox;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.Welder.Welder;
import com.dalrelor.bluebox.objects.Welder.WelderProfile;
import com.dalrelor.bluebox.objects.Common;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Date;

/**
 * No input parameters; progress is WelderProgress; the Integer result is the number of welder
 * files deleted.
 */
public class RefreshWeldersAsyncTask extends AsyncTask<Void, RefreshWeldersAsyncTask.WelderProgress,Integer> {
    public static String ACTION_WELDERS_UPDATED = "com.dalrelor.bluebox.RefreshWeldersAsyncTask.MESSAGE_WELDERS_UPDATED";
    /**
     * Sent once per welder, whatever the outcome, with EXTRA_WELDER_UUID carrying that welder's
     * Reference.
     */
    public static String ACTION_WELDER_CHANGED = "com.dalrelor.bluebox.RefreshWeldersAsyncTask.MESSAGE_WELDER_CHANGED_ACTION";
    public static String EXTRA_WELDER_UUID = "com.dalrelor.bluebox.RefreshWeldersAsyncTask.MESSAGE_WELDER_UPDATED_EXTRA_WELDER_UUID";
    private static final String TAG = RefreshWeldersAsyncTask.class.getSimpleName();
    private Context context;
    private WelderManager welderManager;
    private AsyncCallbacks<Void, WelderProgress,Integer> callback;
    /**
     * Invoked from doInBackground, so onError runs on the worker thread, not the UI thread.
     */
    private ErrorCallback errorListener;

    public RefreshWeldersAsyncTask(
            final Context context,
            final WelderManager welderManager,
            final AsyncCallbacks<Void, WelderProgress,Integer> callback,
            final ErrorCallback listener) {
        super();
        // Only context and welderManager are required; callback and listener may be null, and
        // every use checks for that.
        if (context == null) throw new IllegalArgumentException("Activity must not be null");
        if (welderManager == null) throw new IllegalArgumentException("WelderManager must not be null");

        this.context = context;
        this.welderManager = welderManager;
        this.callback = callback;

        this.errorListener = listener;
    }

    private Welder[] loadWelders() throws FileNotFoundException {
        return this.welderManager.loadAllWelders(this.context);
    }

    private String getTag() {
        return TAG;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        Log.v(getTag(), "Running");
        Welder[] welders;
        // Counts only welders deleted for WelderDoesNotExist or AccountDisabled; sync failures of
        // any other kind leave it unchanged.
        int failureCount = 0;
        try {
            welders = this.loadWelders();
            // A null or empty list skips the loop and both broadcasts, but the date below is still
            // recorded.
            if (welders != null && welders.length > 0) {
                // Cancellation is checked only between welders, so a sync already under way
                // finishes; after a cancel the final broadcast and the date are still sent.
                for(int welderIndex=0;welderIndex < welders.length && !isCancelled();welderIndex++ ) {
                    Welder welder = welders[welderIndex];
                    Log.v(getTag(), String.format("Updating %s (%s)", welder.Name, welder.Reference));
                    // Published once before and once after each sync, so three welders report 0/3,
                    // 1/3, 1/3, 2/3, 2/3, 3/3.
                    publishProgress(new WelderProgress(welderIndex, welders.length, welder));
                    try {
                        Welder updatedWelder = this.welderManager.syncWelder(welder.Server, welder.Reference, this.context);

                        // A null result is reported as not found, but the local file is kept and
                        // failureCount is unchanged.
                        if (updatedWelder != null) {
                            //Copy password from existing welder
                            updatedWelder.Password = welder.Password;
                            // A consent that still awaits upload is kept, so the next sync sends it.
                            Welder local = this.welderManager.findLocalWelder(welder.Reference, this.context);
                            if (local != null && local.PrivacyPolicyUserConsent != null && local.PrivacyPolicyUserConsent.RequiresSyncToJointManager) updatedWelder.PrivacyPolicyUserConsent = local.PrivacyPolicyUserConsent;

                            this.welderManager.saveWelder(updatedWelder,this.context);

                            //Refresh the current welder if it is the one just updated
                            Welder currentWelder = WelderManager.getInstance().getWelder();
                            // References are compared ignoring case; login swaps the session to
                            // the freshly synced copy.
                            if (currentWelder != null && currentWelder.Reference.equalsIgnoreCase(updatedWelder.Reference)) {
                                WelderManager.getInstance().login(updatedWelder);

                                //Re-select the current profile from the updated welder
                                WelderProfile currentProfile = WelderManager.getInstance().getProfile();
                                // Matched by Reference ignoring case; if no updated profile
                                // matches, setProfile is not called.
                                for(WelderProfile updatedProfile : updatedWelder.Profiles) {
                                    if (updatedProfile.Reference.equalsIgnoreCase(currentProfile.Reference))
                                    {
                                            WelderManager.getInstance().setProfile(updatedProfile);
                                            break;
                                    }
                                }
                            }
                        } else if (this.errorListener != null) {
                            this.errorListener.onError(context.getResources().getString(R.string.error_message_title), context.getResources().getString(R.string.welder_not_found));
                        }
                    } catch (Exception e) {
                        Log.e(getTag(), "Unable to download welder", e);
                        String msg;
                        if (e instanceof WelderManager.WelderException) {
                            WelderManager.WelderException we = (WelderManager.WelderException) e;
                            // Only these two error codes remove the welder's file; other
                            // WelderException codes keep it and just report the message.
                            if (we.getErrorCodeEnum() == WelderManager.WelderException.ErrorCode.WelderDoesNotExist
                                    || we.getErrorCodeEnum() == WelderManager.WelderException.ErrorCode.AccountDisabled) {
                                failureCount++;
                                this.welderManager.deleteWelderFile(welder,this.context);
                            }
                            msg = e.getMessage();
                        } else if (e instanceof ConnectException) {
                            // Chooses a user-facing message by exception type, so ConnectException
                            // reports no server connection.
                            msg = context.getResources().getString(R.string.no_server_connection);
                        } else if (e instanceof UnknownHostException) {
                            msg = context.getResources().getString(R.string.unknown_host);
                        } else
                            msg = context.getResources().getString(R.string.unknown_host);

                        if (this.errorListener != null) {
                            this.errorListener.onError(context.getResources().getString(R.string.error_message_title), msg);
                        }
                    }

                    // Listeners can reload this welder using the Reference carried in the extra.
                    Intent welderIntent = new Intent(RefreshWeldersAsyncTask.ACTION_WELDER_CHANGED);
                    welderIntent.putExtra(RefreshWeldersAsyncTask.EXTRA_WELDER_UUID, welder.Reference);
                    LocalBroadcastManager.getInstance(this.context).sendBroadcast(welderIntent);
                    publishProgress(new WelderProgress(welderIndex+1, welders.length, welder));
                }
                Intent updateIntent = new Intent(RefreshWeldersAsyncTask.ACTION_WELDERS_UPDATED);
                LocalBroadcastManager.getInstance(this.context).sendBroadcast(updateIntent);
            }
            // Only reached when loading the list did not throw.
            Common.setSecondDate(this.context,new Date());
        } catch (Exception e) {
            Log.e(getTag(), "Unable to get welders", e);
            if (this.errorListener != null) {
                this.errorListener.onError(context.getResources().getString(R.string.error_message_title), context.getResources().getString(R.string.welder_list_unavailable));
            }
        }
        return failureCount;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        Log.v(getTag(), "Finished");
        if (this.callback != null) {
            this.callback.onPostExecute(result);
        }
    }

    @Override
    protected void onProgressUpdate(WelderProgress... values) {
        super.onProgressUpdate(values);
        // doInBackground always publishes a single WelderProgress, so only the first is logged,
        // but the full array is forwarded.
        WelderProgress progress = values[0];
        Log.v(getTag(), String.format("Update progress: %s (%d/%d) ", progress.welderName, progress.index, progress.total));
        if (this.callback != null) {
            this.callback.onProgressUpdate(values);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Log.v(getTag(), "Cancelled");
        if (this.callback != null) {
            this.callback.onCancelled();
        }
    }

    @Override
    protected void onPreExecute() {
        Log.v(getTag(), "Pre execute");
        super.onPreExecute();
        if (this.callback != null) {
            this.callback.onPreExecute();
        }
    }

    public interface ErrorCallback {
        void onError(String title, String message);
    }

    /**
     * Not static because its constructor reads context from the enclosing task. index is the
     * current welder before a sync and the number finished after it; total is the list length.
     */
    public class WelderProgress {
        int index;
        int total;
        public String welderName;

        WelderProgress(int index, int total, String welderName) {
            this.index = index;
            this.total = total;
            this.welderName = welderName;
        }

        WelderProgress(int index, int total, Welder welder) {
            // Formats the update_welder_x resource with the welder's Name; a null welder gives a
            // null welderName.
            this(index, total, welder != null ? String.format(context.getResources().getString(R.string.update_welder_x), welder.Name) : null);
        }
    }
}
