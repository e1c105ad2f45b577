/*
 * Checks a server for a newer app version, keeps the offer in shared preferences and prompts the
 * user to update. checkForUpdates starts a thread that, unless NagTracker throttles it, fetches
 * the latest version and then updates or clears the stored record. The thread's finally block
 * reads that record back. It sets Common.enabled by whether the installed version is older, and
 * when the nag levels match it posts showUpdateDialog to the UI thread. The dialog's update button
 * opens the store listing; its "not now" button depends on how near the patch deadline is.
 */
package com.dalrelor.bluebox.managers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.dalrelor.bluebox.R;
import com.dalrelor.bluebox.helpers.BaseBlueBoxActivity;
import com.dalrelor.bluebox.helpers.ConnectivityNetworkStatus;
import com.dalrelor.bluebox.helpers.GsonHelper;
import com.dalrelor.bluebox.helpers.HttpClientHelper;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.objects.ReportPayload;
import com.dalrelor.bluebox.objects.Version;
import com.dalrelor.bluebox.repositories.AppPreferences;
import com.dalrelor.bluebox.smartform.net.JointManagerUrls;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.net.URL;
import java.util.Date;

import okhttp3.Request;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class UpdateManager
{
  /**
   * The last dialog created; kept so a new call does not stack a second dialog while one is
   * showing.
   */
  private AlertDialog dialog;

  /**
   * Builds and shows a dialog, so it runs on the UI thread; the checker thread reaches it through
   * runOnUiThread.
   */
  final void showUpdateDialog(final BaseBlueBoxActivity activity, final UpdateManager.LatestVersion version)
  {
    try
    {
      // Whole days from now until the patch time; for example, 36 hours ahead gives 1. A past
      // patch time gives a negative count, which is clamped to 0 below.
      int daysOld = Days.daysBetween(DateTime.now(), version.getPatchTime()).getDays();
      if (daysOld < 0)
      {
        daysOld = 0;
      }
      // True when the deadline is under two whole days away or already passed (0 or 1 days); 3
      // days ahead leaves it false.
      final boolean recent = (daysOld <= 1);
      final String currentLabel = activity.getResources().getText(R.string.current_version).toString();
      String versionName = String.format("%s: %s", currentLabel, version.Version);
      final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogCustom);
      builder.setTitle(activity.getResources().getText(R.string.str_update_available).toString());
      String newVersionTag = activity.getResources().getText(R.string.new_version_available).toString();
      // The message is the heading, two blank lines (the second from the "" argument), the version
      // line, one blank line and the notes. trim drops the trailing breaks when the notes are
      // empty.
      builder.setMessage(String.format("%s\r\n\r\n%s\r\n%s\r\n\r\n%s", newVersionTag, "", versionName, version.Notes).trim());
      // Back and outside touches cannot close it; only a button can.
      builder.setCancelable(false);
      AlertDialog.OnClickListener positiveListener = new AlertDialog.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          final String appPackageName = activity.getPackageName();
          Intent i;
          try
          {
            i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
          }
          catch (ActivityNotFoundException anfe)
          {
            i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
          }
          try
          {
            // Opens the store in a separate task. An ActivityNotFoundException here means no
            // installed app handles the market link.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            activity.startActivity(i);
          }
          catch (ActivityNotFoundException alternateActivityNotFound)
          {
            // No store app handled the intent; try the web store, then the device management app
            try
            {
              Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
              webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
              activity.startActivity(webIntent);
              return;
            }
            catch (ActivityNotFoundException webActivityNotFound)
            {
              Log.e("BlueBox_main", "No activity for web store link", webActivityNotFound);
            }
            // getLaunchIntentForPackage returns null when that package is not installed, and then
            // nothing more is tried.
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage("net.soti.mobicontrol.elm.samsung");
            if (intent != null)
            {
              try
              {
                intent.setFlags(0);
                activity.startActivity(intent);
              }
              catch (Exception alternateBrick)
              {
                Log.e("BlueBox_main", "Error starting alternative store activity", alternateBrick);
              }
            }
          }
          catch (Exception brick)
          {
            Log.e("BlueBox_main", "Error starting store activity", brick);
          }
        }
      };
      builder.setPositiveButton(activity.getResources().getText(R.string.update).toString(), positiveListener);
      AlertDialog.OnClickListener neutralListener = new UpdateDialogClickListener(this, recent, version, activity);
      builder.setNeutralButton(activity.getResources().getText(R.string.notnow).toString(), neutralListener);
      // If a dialog is still on screen, the newly built one is dropped; a dismissed one is
      // replaced.
      if (dialog == null || !dialog.isShowing())
      {
        dialog = builder.create();
        dialog.show();
      }
    }
    catch (Exception e)
    {
      // Any failure while building the dialog is only printed, and no dialog appears.
      e.printStackTrace();
    }
  }

  public UpdateManager()
  {
  }

  /**
   * Returns at once; the check and any prompt happen on a new thread for each call.
   */
  public void checkForUpdates(BaseBlueBoxActivity activity, UpdateManager.UpdateOptions options)
  {
    UpdateManager.UpdateCheckThread thread = new UpdateManager.UpdateCheckThread(activity, options);
    thread.start();
  }

  /**
   * Reads the record stored under "LatestVersion" in "BlueBoxPrefs". An empty string means nothing
   * is stored and gives null, as does JSON that fails to parse, which is logged.
   */
  public UpdateManager.LatestVersion getCurrentLatestVersion(BaseBlueBoxActivity activity)
  {
    LatestVersion latestVersion = null;
    SharedPreferences preferences = activity.getSharedPreferences("BlueBoxPrefs", Context.MODE_PRIVATE);
    String json = preferences.getString("LatestVersion", "");
    if (json.length() == 0)
    {
      return null;
    }
    try
    {
      Gson gson = GsonHelper.createDateGson();
      latestVersion = gson.fromJson(json, LatestVersion.class);
    }
    catch (JsonSyntaxException e)
    {
      String msg = "UpdateManager.getCurrentLatestVersion: JsonSyntaxError when parsing json" + json + " Exception is: " + e.getMessage();
      DebugLog.logDebug("BlueBox_main", msg);
    }
    return latestVersion;
  }

  /**
   * A null version writes an empty string, which getCurrentLatestVersion reads back as null.
   * commit writes synchronously, so a read straight afterwards sees the new value.
   */
  public void saveLatestVersion(BaseBlueBoxActivity activity, UpdateManager.LatestVersion version)
  {
    String json = "";
    if (version != null)
    {
      Gson gson = GsonHelper.createDateGson();
      json = gson.toJson(version);
    }
    SharedPreferences preferences = activity.getSharedPreferences("BlueBoxPrefs", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("LatestVersion", json);
    editor.commit();
  }

  /**
   * Runs one update check off the UI thread. NagTracker, backed by AppPreferences, limits network
   * checks to about one a day.
   */
  private class UpdateCheckThread extends Thread
  {
    BaseBlueBoxActivity activity = null;
    UpdateOptions options = null;
    NagTracker nagTracker;

    public UpdateCheckThread(BaseBlueBoxActivity activity, UpdateOptions options)
    {
      this.activity = activity;
      this.options = options;
      nagTracker = new NagTracker(new AppPreferences(activity));
    }

    private void promptUpdate(final LatestVersion version) {
      showUpdateDialog(activity, version);
    }

    @Override
    public void run()
    {
      try
      {
        // A return here still runs the finally block, so a stored offer can prompt even when no
        // fetch is due. forceCheck skips the throttle.
        if (!options.forceCheck && !nagTracker.shouldNag()) {
          return;
        }
        // With checkNetwork false, no request is made and only the stored record is judged in
        // finally.
        if (options.checkNetwork)
        {
          if(ConnectivityNetworkStatus.hasActiveConnection(activity)) {
            URL url = JointManagerUrls
                .forManager(WelderManager.getInstance())
                .getPlatformVersionUrl();
            Request r = new Request.Builder().url(url)
                .tag("checkForUpdates")
                .get()
                .build();
            // Blocks this thread until the body arrives. An empty body parses to null, so
            // getVersion below throws and the catch clears the stored record.
            String json = HttpClientHelper.defaultClient().newCall(r).execute().body().string();
            Gson gson = GsonHelper.createDateGson();
            LatestVersion latestVersion = gson.fromJson(json, LatestVersion.class);
            LatestVersion currentLatest = getCurrentLatestVersion(activity);
            // Recorded only after a successful fetch and parse, so a failed request leaves the
            // next check unthrottled.
            nagTracker.markShown();
            // If the installed version is the same or newer, the stored offer is cleared.
            // Otherwise the offer is saved only when nothing is stored or it is newer than the
            // stored one; for example, a stored offer newer than the fetched one is kept as it is.
            if (ReportPayload.getInstance().version.compareTo(latestVersion.getVersion()) >= 0) {
              saveLatestVersion(activity, null);
              if (options.notifyIfCurrent) {
                activity.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    activity.showAlertRes(R.string.app_up_to_date);
                  }
                });
              }
            } else if (currentLatest == null || latestVersion.getVersion().compareTo(currentLatest.getVersion()) > 0) {
              saveLatestVersion(activity, latestVersion);
            }
          } else {
            return;
          }
        }
      }
      catch (Exception e)
      {
        // Any failure in the fetch or parse clears the stored offer, so finally then sets
        // Common.enabled to false.
        saveLatestVersion(activity, null);
        e.printStackTrace();
      }
      finally
      {
        // Reads the stored record back, so this step works the same whether the network step ran,
        // was skipped or failed.
        LatestVersion currentLatest = getCurrentLatestVersion(activity);
        if (currentLatest != null && ReportPayload.getInstance().version.compareTo(currentLatest.getVersion()) < 0)
        {
          // Set to true whenever the installed version is older than the stored offer, even if no
          // prompt follows.
          Common.enabled = true;
          // Nag level All (0) prompts for any offer; otherwise the offer's NagLevel must equal the
          // requested one. For example, a request at Login (1) shows nothing for an offer at Weld
          // (2).
          if(options.nagLevel == NagLevel.All.getValue() || currentLatest.NagLevel == options.nagLevel) {
            activity.runOnUiThread(() -> promptUpdate(currentLatest));
          }
        }
        else
        {
          Common.enabled = false;
        }
      }
    }
  }

  /**
   * Integer codes compared against UpdateOptions.nagLevel and LatestVersion.NagLevel.
   */
  public enum NagLevel {
    All(0), Login(1), Weld(2);
    private int value;

    NagLevel(int value){ this.value = value;}

    public int getValue(){ return value;}
  }

  /**
   * Per-call settings: forceCheck bypasses the daily throttle, checkNetwork enables the fetch,
   * notifyIfCurrent shows an up-to-date alert, and nagLevel filters which offers prompt.
   */
  public static class UpdateOptions
  {
    public boolean forceCheck;
    public boolean checkNetwork;
    public boolean notifyIfCurrent;
    public int nagLevel;
  }

  /**
   * A version offer as parsed from the server response and kept as JSON in shared preferences.
   */
  public static class LatestVersion implements Serializable
  {
    public String Version;
    public int TimeToPatch;
    public Date Created = new Date();
    public String Notes;
    public int NagLevel;

    /**
     * The patch deadline is Created plus TimeToPatch days; for example, created on the 10th with
     * TimeToPatch 3 gives the 13th at the same time of day.
     */
    public DateTime getPatchTime()
    {
      return new DateTime(this.Created).plusDays(this.TimeToPatch);
    }

    public Version getVersion()
    {
      return new Version(this.Version);
    }
  }

  /*
   * Tracks when the app last checked for a newer version.
   */
  static class NagTracker {
    private final AppPreferences repository;

    NagTracker(AppPreferences repository) {
      this.repository = repository;
    }

    /**
     * Called after each successful fetch, so a later unforced check within a day is skipped.
     */
    void markShown() {
      repository.setLastAppVersionCheck(new Date());
    }

    /**
     * An empty Optional means no check was ever recorded, so the first run always fetches.
     */
    boolean shouldNag() {
      // The lambda is true once a full day has passed since the last check: 25 hours ago counts,
      // 23 hours ago does not. The supplier given to orElseGet returns true.
      return repository.getLastAppVersionCheck()
          .map(timeOfLastPrompt -> new DateTime(timeOfLastPrompt)
              .plusDays(1)
              .isBefore(DateTime.now())
          ).orElseGet(() -> true);
    }
  }

}
