/*
 * Base activity for the app's screens that handles runtime permissions, device location, the
 * welder status label, dialogs, the toolbar context menu and uploads of pending jobs. onCreate
 * stores the application object, refreshes the welder label, configures the PostmanPat sync
 * singleton and starts location tracking. Each onResume first checks the current profile when
 * autoCheckProfile is on, then checks permissions; once they are granted, initAll attaches the
 * shared status manager, registers the profile-change receiver, starts AppCenter and runs the
 * subclass hook. onPause undoes the receiver and the status manager. The alert helpers all end in
 * createAlertDialog, and UploadTask reports back through runOnUiThread and the shared
 * progressDialog field.
 */
package com.dalrelor.bluebox.helpers;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.ACCESS_WIFI_STATE;
import static android.Manifest.permission.BLUETOOTH;
import static android.Manifest.permission.BLUETOOTH_ADMIN;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.INTERNET;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.VIBRATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalrelor.bluebox.About;
import com.dalrelor.bluebox.AccessoryPicker;
import com.dalrelor.bluebox.Messages;
import com.dalrelor.bluebox.R;
import com.dalrelor.bluebox.RefreshWeldersAsyncTask;
import com.dalrelor.bluebox.UploadService;
import com.dalrelor.bluebox.exceptions.UploadServiceException;
import com.dalrelor.bluebox.managers.ApiManager;
import com.dalrelor.bluebox.managers.JobLocation;
import com.dalrelor.bluebox.managers.PostmanPat;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.objects.UploadRequest;
import com.dalrelor.bluebox.objects.Version;
import com.dalrelor.bluebox.objects.Welder.Welder;
import com.dalrelor.bluebox.objects.Welder.WelderProfile;
import com.dalrelor.bluebox.repositories.PendingUploadRepository;
import com.google.android.gms.location.LocationRequest;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.AbstractCrashesListener;
import com.microsoft.appcenter.crashes.Crashes;
import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog;
import com.microsoft.appcenter.crashes.model.ErrorReport;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Subclasses are expected to provide views with the ids toolbar_top and welder, which are looked
 * up here by id. As the PostmanPat SyncListener, the activity has onSyncStatusChanged called on
 * it, possibly off the UI thread.
 */
public abstract class BaseBlueBoxActivity extends com.yayandroid.locationmanager.base.LocationBaseActivity implements PostmanPat.SyncListener {
    private static final String LOGTAG = "BlueBox_main";
    /**
     * Request code for both permission request paths; onRequestPermissionsResult acts only on this
     * code.
     */
    private static final int REQUEST_PERMISSIONS = 2;

    /**
     * Item ids added in onCreateContextMenu and dispatched in onContextItemSelected; they only
     * need to differ from each other.
     */
    private static final int OPTION_BLUEBOX = 96;
    private static final int OPTION_ERROR = 97;
    private static final int OPTION_SEND_JOBS = 98;
    private static final int OPTION_ABOUT = 99;

    /**
     * Assigned in onCreate by casting the application context, so any method that reads it must
     * run after onCreate.
     */
    protected BlueBoxApplication application;
    /**
     * Created on the UI thread by startUpload; UploadTask later updates its message and dismisses
     * it, always through runOnUiThread.
     */
    private ProgressDialog progressDialog;
    private TextView statusView;
    /**
     * permissionsGranted caches a positive check so later resumes skip the system query.
     * permissionDenied stays true while the denial dialog is up, which stops onResume from
     * starting a new request over it.
     */
    private boolean permissionsGranted = false, permissionDenied = false;
    /**
     * Off by default. When a subclass turns it on, onResume and the profile-change receiver both
     * validate the current welder profile.
     */
    private boolean autoCheckProfile = false;

    /**
     * Registered in registerReceivers, which runs after permissions are granted on each resume,
     * and unregistered in onPause.
     */
    private BroadcastReceiver profileDeletedReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent){
            if(!autoCheckProfile) return;

            // Expects the intent to carry extras; the uuid is the reference of the welder that
            // changed.
            String uuid = (String) intent.getExtras().get(RefreshWeldersAsyncTask.EXTRA_WELDER_UUID);
            Welder welder = WelderManager.getInstance().getWelder();

            // Changes to any other welder are ignored. Only a change to the logged-in welder
            // refreshes the label and re-validates the profile.
            if(welder != null && welder.Reference.equals(uuid)){
                // current profile has been deleted
                updateWelderView();
                checkWelderProfile();
            }
        }
    };

    /**
     * One list serves both hasPermissions and requestPermissions, so an entry added here is both
     * checked and requested.
     */
    private String[] requiredPermissions() {
        return new String[]{
                CAMERA,
                RECORD_AUDIO,
                ACCESS_COARSE_LOCATION,
                VIBRATE,
                WRITE_EXTERNAL_STORAGE,
                BLUETOOTH_ADMIN,
                READ_EXTERNAL_STORAGE,
                READ_PHONE_STATE,
                ACCESS_NETWORK_STATE,
                INTERNET,
                BLUETOOTH,
                ACCESS_FINE_LOCATION,
                ACCESS_WIFI_STATE,
        };
    }

    /**
     * checkSelfPermission exists only from API 23. checkPermissions returns before reaching this
     * method on older SDKs.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean hasPermissions(String[] permissions) {
        boolean allGranted = true;

        // No early exit, so the status of every permission is logged even after one is found
        // missing.
        for (String per : permissions) {
            int result = checkSelfPermission(per);
            Log.d(LOGTAG, "Permission status for " + per + " is " + String.valueOf(result));

            if (result != PackageManager.PERMISSION_GRANTED)
                allGranted = false;
        }

        return allGranted;
    }

    /**
     * Shared entry point for the two grant paths: an immediate grant in checkPermissions and a
     * grant reported in onRequestPermissionsResult.
     */
    private void initAfterPermissions() {
        initAll();
    }

    /**
     * Hook for subclasses. It runs last in initAll, after the status manager, receivers and
     * analytics are set up; the default does nothing.
     */
    protected void setupExtras(){}

    private void initAll() {
        setupStatusManager();
        registerReceivers();
        setupAnalytics();
        setupExtras();
    }

    /**
     * The AppCenter user id is the logged-in welder's username followed by the reference in
     * parentheses. It is set to null when nobody is logged in.
     */
    private void setupAnalytics() {
        AppCenter.start(
                getApplication(),
                "YOUR_APP_CENTER_SECRET",
                Analytics.class,
                Crashes.class
        );
        Welder welder = WelderManager.getInstance().getWelder();
        AppCenter.setUserId(welder != null ? String.format("%s (%s)", welder.Username, welder.Reference) : null);
        Crashes.setListener(new CrashListener());
    }

    // attaches the recent debug log to crash reports
    class CrashListener extends AbstractCrashesListener {
        @Override
        public Iterable<ErrorAttachmentLog> getErrorAttachments(ErrorReport report) {
            return Collections.singletonList(ErrorAttachmentLog.attachmentWithText(DebugLog.getInstance().getLogContents(100), "debug.txt"));
        }
    }

    private void setupStatusManager() {
        // The lambda reads JobLocation on each call, so the status manager always gets the latest
        // fix that onLocationChanged stored.
        application.statusManager.setGpsHandler(()->JobLocation.getInstance().getLocation());
        application.statusManager.setLogger((m)-> Log.d(LOGTAG + ".StatusManagerLogCallback", m));
        application.statusManager.attach(this, R.id.toolbar_top, false);
    }

    private void registerLocalReceiver(BroadcastReceiver receiver, String action) {
        LocalBroadcastManager.getInstance(this).registerReceiver(
                receiver,
                new IntentFilter(action)
        );
    }

    /**
     * Refreshes the welder label before listening for profile changes, then asks the application
     * to schedule a profile update.
     */
    private void registerReceivers() {
        updateWelderView();
        registerLocalReceiver(profileDeletedReceiver, RefreshWeldersAsyncTask.ACTION_WELDER_CHANGED);
        application.scheduleProfileUpdate(true);
    }

    /**
     * On small and normal screens, landscape hides the status view and shows its text as the
     * window title; portrait shows the view and restores the app name as title. For example, a
     * phone rotated to landscape gets statusView GONE and a title equal to the status text.
     */
    private void updateLayoutForConfig(Configuration config) {
        if (statusView == null) return;
        if (isFinishing()) return;

        // Callers with no new configuration (setStatusView, onResume) pass null, and the current
        // resources configuration is used instead.
        if (config == null)
            config = getResources().getConfiguration();

        boolean showControl;
        // Masks out the size bits of screenLayout; LARGE and XLARGE both satisfy the comparison
        // and leave the layout untouched.
        boolean isLargeLayout = ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);

        if (isLargeLayout) {
            // large layouts are left as they are
            return;
        }

        switch (config.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                showControl = true;
                break;
            case Configuration.ORIENTATION_PORTRAIT:
            default:
                showControl = false;
        }

        // only change if view still exists
        if (statusView != null) {
            statusView.setVisibility(showControl ? View.GONE : View.VISIBLE);

            setTitle(showControl ? statusView.getText() : getResources().getString(R.string.app_name));
        }
    }

    /**
     * The context is only used to see whether anything is pending; UploadTask re-reads the list
     * itself through PendingUploadRepository.
     */
    private void startUpload(Context context) {
        List<UploadRequest> pendingUploads = Common.getPendingUploads(context);

        // With nothing pending it returns silently, with no dialog at all.
        if (pendingUploads == null || pendingUploads.size() == 0) return;
        if (!ConnectivityNetworkStatus.hasActiveConnection(getApplicationContext())) {
            showAlertRes(R.string.nonetwork);
            return;
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getText(R.string.sendingjobs).toString());
        // Not cancelable, so the dialog stays up until UploadTask dismisses it in its finally
        // block.
        progressDialog.setCancelable(false);
        progressDialog.show();

        UploadTask task = new UploadTask();

        task.start();
    }

    /**
     * Before Android M, permissions are granted at install time, so the callback runs at once.
     * Otherwise the callback runs only when every permission is already granted. When a request
     * has to be made, the result arrives in onRequestPermissionsResult, which calls
     * initAfterPermissions directly rather than cb.
     */
    private void checkPermissions(PermissionCallback cb) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissionsGranted) {
            permissionsGranted = true;
            cb.onGranted();
            return;
        }

        String[] permissions = requiredPermissions();
        permissionsGranted = hasPermissions(permissions);

        if (permissionsGranted) {
            cb.onGranted();
            return;
        }

        // Whether to show the explanation dialog is decided by the fine-location permission alone,
        // while its continue button requests the full list.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, ACCESS_FINE_LOCATION)) {
            //  Show an explanation to the user *asynchronously* -- don't request permission until user has finished exiting.
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.title_request_permissions))
                    .setMessage(getString(R.string.request_permissions_rationale))
                    .setPositiveButton(getString(R.string.lbl_continue), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(
                                    BaseBlueBoxActivity.this,
                                    permissions,
                                    REQUEST_PERMISSIONS);
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setCancelable(false)
                    .create()
                    .show();
        }
        else {
            // No explanation needed; request the permission
            ActivityCompat.requestPermissions(
                    this,
                    permissions,
                    REQUEST_PERMISSIONS);
        }
    }

    /**
     * Builds a check from the extras of the intent that started this activity.
     */
    public SpecialAccessCheck createAccessCheck() {
        return new SpecialAccessCheck(this);
    }

    /**
     * Helper to enable special access if the correct GUID has been
     * passed in the extras
     */
    public static class SpecialAccessCheck {
        /**
         * Membership is an exact, case-sensitive string match against this set.
         */
        private static final Set<String> ALLOWED_IDS = new HashSet<>(Arrays.asList(new String[]{
                "YOUR_SPECIAL_ACCESS_ID",
        }));

        private String intentValue = "";

        /**
         * A missing intent or a missing extra both end up as an empty string through the String
         * constructor.
         */
        public SpecialAccessCheck(Activity activity){
            this(activity.getIntent() != null
                    ? activity.getIntent().getStringExtra(ApiManager.EXTRA_ACCESS_ID)
                    : "" );
        }

        public boolean isAllowed(){
            return ALLOWED_IDS.contains(intentValue);
        }

        public SpecialAccessCheck(String intentValue) {
            this.intentValue = intentValue == null ? "" : intentValue;
        }
    }

    public BlueBoxApplication getApp() {
        return application;
    }

    /**
     * Builds a dialog that the user cannot cancel, titled with the app name. When both callbacks
     * are null, it gets a single OK button that only closes it, and positiveBtnLabel is ignored.
     * Otherwise the positive button reports true through cb. A negative button is added only when
     * cancelCb is non-null.
     */
    public AlertDialog.Builder createAlertDialog(
            CharSequence msg,
            BooleanCallback cb,
            String positiveBtnLabel,
            BooleanCallback cancelCb,
            String cancelBtnLabel
    ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getResources().getText(R.string.app_name).toString()).setMessage(msg)
                .setIcon(android.R.drawable.ic_dialog_info).setCancelable(false);

        if (cb == null && cancelCb == null) {
            builder.setPositiveButton(getResources().getText(R.string.lbl_ok).toString(), null);
        } else {
            builder.setPositiveButton(positiveBtnLabel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    cb.onResult(true);
                }
            });

            if (cancelCb != null) {
                builder.setNegativeButton(cancelBtnLabel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        cb.onResult(false);
                    }
                });
            }
        }
        return builder;
    }

    /**
     * Starts hidden and stays hidden when nobody is logged in. Otherwise it shows "name ▸
     * supervisor or company" on the first line and a sync status on the second. The background is
     * light yellow when a sync is needed and black otherwise.
     */
    public void updateWelderView() {
        TextView welderView = (TextView) findViewById(R.id.welder);
        if (welderView == null) return;

        welderView.setVisibility(View.GONE);

        if (!WelderManager.getInstance().isLoggedIn()) return;

        Welder welder = WelderManager.getInstance().getWelder();
        WelderProfile welderProfile = WelderManager.getInstance().getProfile();

        // The supervisor is preferred, then the company, then an empty string. For example, an
        // empty Supervisor and a Company of "Acme" gives "Acme".
        String compSupervisor = welderProfile.Supervisor;
        if (compSupervisor == null || compSupervisor.isEmpty()) {
            compSupervisor = welderProfile.Company;
        }

        if (compSupervisor == null || compSupervisor.isEmpty()) {
            compSupervisor = "";
        }

        String statusMessage = getResources().getText(R.string.localprofile).toString();

        boolean hasChanges = false;

        if (!WelderManager.getInstance().isLoggedIn()) {
            // nothing to do
        } else if (PostmanPat.getInstance().isIncompatible()) {
            statusMessage = getResources().getText(R.string.notcompatible).toString();
        } else if (!Common.getWelderStoredValue(this, welder).equalsIgnoreCase(PostmanPat.getInstance().getWelderValue(welder.Reference))
                || PostmanPat.getInstance().getPendingItems(welder.Reference, true).length > 0) {
            statusMessage = getResources().getText(R.string.needssync).toString();
            hasChanges = true;
        }

        welderView.setText(String.format("%s \u25B8 %s\r\n%s", welder.Name, compSupervisor, statusMessage));
        welderView.setVisibility(View.VISIBLE);
        welderView.setBackgroundColor(hasChanges ? ResourcesCompat.getColor(getResources(), R.color.lightYellow, null) : Color.BLACK);
    }

    /**
     * Subclasses enable this to have a deleted or removed profile sent back to the accessory
     * picker.
     */
    public void setAutoCheckProfile(boolean autoCheck){
        Log.v(LOGTAG, String.format("Setting should automatically check if current profile deleted to %s", autoCheck));
        this.autoCheckProfile = autoCheck;
    }

    /**
     * Applies the orientation rule at once, so visibility and title are right without waiting for
     * a configuration change.
     */
    protected void setStatusView(TextView view) {
        this.statusView = view;
        updateLayoutForConfig(null);
    }

    /**
     * The config is created only when the PostmanPat singleton has none. If a field fails to load,
     * the exception is printed and the partly filled config is installed anyway. The welder list
     * is reloaded and the listener rebound on every call, so the activity that last ran onCreate
     * or onResume receives sync callbacks.
     */
    public void setupPostman() {
        if (PostmanPat.getInstance().getConfig() == null) {
            PostmanPat.PostmanConfig config = new PostmanPat.PostmanConfig();

            try {
                config.appName = "BlueBox";
                config.logTag = LOGTAG;
                config.serviceName = config.appName;
                // The package version name is passed through Version and stored in its toString
                // form.
                config.appVersion = new Version(getPackageManager().getPackageInfo(getPackageName(), 0).versionName).toString();
                config.deviceInfo = Common.getStoredId(this).toString();
                config.socketFactory = new TlsSocketFactory();
            } catch (Exception e) {
                e.printStackTrace();
            }

            PostmanPat.getInstance().setConfig(config);
        }

        try {
            PostmanPat.getInstance().getConfig().welders = WelderManager.getInstance().loadAllWelders(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        PostmanPat.getInstance().setListener(this);
    }

    /**
     * The log queue is copied under application.lock. Each entry produces two lines stamped
     * HH:mm:ss: its bytes as dot-separated hex, then the same bytes decoded as US-ASCII followed
     * by a blank line. For example, bytes 0x41 0x0A produce "41.0A." and then "A" plus a newline.
     */
    public void showCommsLog() {
        StringBuilder sb = new StringBuilder();

        synchronized (application.lock) {
            for (Pair<Date, Pair<String, List<Byte>>> msg : application.getLogQueue()) {
                StringBuilder sb2 = new StringBuilder();
                String asciiString = "";
                if (msg.second.second != null) {
                    byte[] bt = new byte[msg.second.second.size()];

                    int i = 0;
                    for (Byte b : msg.second.second) {
                        // For a Byte, %02X prints the unsigned value, so -1 appears as "FF".
                        sb2.append(String.format("%02X.", b));

                        bt[i++] = b;
                    }

                    try {
                        asciiString = new String(bt, "US-ASCII");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                sb.append(String.format("%s: %s %s\n", new SimpleDateFormat("HH:mm:ss").format(msg.first), msg.second.first, sb2.toString()));
                sb.append(String.format("%s: %s %s\n\n", new SimpleDateFormat("HH:mm:ss").format(msg.first), msg.second.first, asciiString));
            }
        }

        // Captured once, so Share sends exactly the text that was shown, even if the queue grows
        // meanwhile.
        final String logText = sb.toString();

        AlertDialog alert11 = new AlertDialog.Builder(this)
                .setTitle(getResources().getText(R.string.app_name))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(sb)
                .setPositiveButton(R.string.lbl_ok, null)
                .setNegativeButton(R.string.lbl_clearsent, new DialogInterface.OnClickListener() {
                    // Clears the log and reopens the dialog, which then shows the now empty log.
                    public void onClick(DialogInterface dialog, int id) {
                        application.clearLog();
                        dialog.dismiss();
                        showCommsLog();
                    }
                })
                .setNeutralButton("Share", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        synchronized (application.lock) {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "BlueBox Comms Log");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, logText);
                            startActivity(Intent.createChooser(sendIntent, "Share using"));
                        }
                    }
                })
                .create();

        alert11.show();
        // The message TextView exists only after show(). The small text size helps the hex dumps
        // fit.
        final TextView textView = alert11.findViewById(android.R.id.message);
        textView.setTextSize(10.0f);
    }

    /**
     * The message is HTML with two links, and the negative "read later" callback does nothing, so
     * no consent is recorded. The link movement method is set after the dialog is shown, because
     * the message view is created only then.
     */
    public void showTermsDialog(Welder welder, BooleanCallback consentCallback, BooleanCallback declineCallback){
        AlertDialog dialog = showAlertDialog(
                Html.fromHtml(String.format("%s<br/><br/><a href='%s'>%s</a><p></p><a href='%s'>%s</a>",
                    getResources().getString(R.string.terms_msg),
                    "https://www.vendor.example/privacy-policy",
                    getResources().getString(R.string.privacy_policy),
                    "https://www.vendor.example/terms-of-use.pdf",
                    "View Terms of Use"
        )),
                new TermsConsentCallback(this, welder, consentCallback, declineCallback),
                getResources().getString(R.string.lbl_read_accept),
                (granted)->{},
                getResources().getString(R.string.read_later)
        );

        ((TextView)dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * On true, it saves the welder's consent, logs and ignores a save failure, and then passes
     * true to acceptCallback. On false, it shows the cannot-continue alert, whose OK button
     * deletes the welder's file and passes false to declineCallback.
     */
    class TermsConsentCallback implements BooleanCallback {
        final BaseBlueBoxActivity activity;
        final Welder welder;
        final BooleanCallback acceptCallback;
        final BooleanCallback declineCallback;

        TermsConsentCallback(BaseBlueBoxActivity activity, Welder welder, BooleanCallback acceptCallback, BooleanCallback declineCallback){
            this.activity = activity;
            this.welder = welder;
            this.acceptCallback = acceptCallback;
            this.declineCallback = declineCallback;
        }

        @Override
        public void onResult(boolean result) {
            if(result){
                // user consented
                try {
                    WelderManager.getInstance().giveConsent(welder, true, activity);
                } catch (Exception e) {
                    // continue anyway
                    Log.e(LOGTAG, "Unable to save consent but continuing anyway.", e);
                }
                if(acceptCallback != null) acceptCallback.onResult(true);
            } else {
                // user declined
                activity.showAlertResWithCallback(R.string.cannot_continue_no_consent, new ConsentSavedCallback(this));
            }
        }

        class ConsentSavedCallback implements BooleanCallback {
            final TermsConsentCallback termsCallback;

            ConsentSavedCallback(TermsConsentCallback termsCallback){
                this.termsCallback = termsCallback;
            }

            /**
             * Ignores its argument. The alert is built with a callback and no cancel callback, so
             * it has only the positive button, which passes true.
             */
            @Override
            public void onResult(boolean result) {
                WelderManager.getInstance().deleteWelderFile(termsCallback.welder, termsCallback.activity);
                if(termsCallback.declineCallback != null) termsCallback.declineCallback.onResult(false);
            }
        }
    }

    /**
     * Resource id, then string, then showAlertMessage with OK and Cancel labels, then
     * showAlertDialog, then createAlertDialog. With both callbacks null, the user sees a single OK
     * button.
     */
    public AlertDialog showAlertRes(int resMessage) {
        return showAlertResWithCallbacks(resMessage, null, null);
    }

    public AlertDialog showAlertResWithCallback(int resMessage, BooleanCallback cb) {
        return showAlertResWithCallbacks(resMessage, cb, null);
    }

    public AlertDialog showAlertResWithCallbacks(int resMessage, BooleanCallback cb, BooleanCallback cancelCb) {
        String message = getResources().getText(resMessage).toString();

        return showAlertMessage(message, cb, cancelCb);
    }

    /**
     * Returns the dialog already shown, so callers can reach its views, as showTermsDialog does.
     */
    public AlertDialog showAlertDialog(CharSequence msg, BooleanCallback cb, String positiveBtnLabel, BooleanCallback cancelCb, String cancelBtnLabel) {
        AlertDialog alert = createAlertDialog(msg, cb, positiveBtnLabel, cancelCb, cancelBtnLabel).create();

        alert.show();

        return alert;
    }

    public AlertDialog showAlertMessage(String message, BooleanCallback cb, BooleanCallback cancelCb) {
        return showAlertDialog(
                message,
                cb,
                getResources().getString(R.string.lbl_ok),
                cancelCb,
                getResources().getString(R.string.lbl_cancel)
        );
    }

    @Override
    public void onLocationFailed(int errorCode) {
        JobLocation.getInstance().onLocationFailed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Called only for configuration changes that the activity handles itself; the status
        // layout is then recomputed for the new orientation.
        super.onConfigurationChanged(newConfig);
        updateLayoutForConfig(newConfig);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returns true for every item, including unknown ids, so the selection is always consumed.
        String msg = "";

        switch (item.getItemId()) {
            case OPTION_BLUEBOX:
                Intent i1 = new Intent(getApplicationContext(), Messages.class);
                startActivity(i1);
                break;

            case OPTION_ERROR:
                // getStatusText() is assumed non-null; an empty string shows the "no error" text
                // instead.
                msg = application.statusManager.getStatusText();
                if (msg.isEmpty()) msg = getResources().getText(R.string.noerror).toString();
                showAlertMessage(msg, null, null);
                break;

            // Starts an upload of pending jobs; it does nothing when none are pending and shows an
            // alert when there is no network.
            case OPTION_SEND_JOBS:
                startUpload(getApplicationContext());
                break;

            case OPTION_ABOUT:
                Intent i = new Intent(getApplicationContext(), About.class);
                startActivity(i);
                break;
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        application = (BlueBoxApplication) getApplicationContext();
        updateWelderView();

        setupPostman();

        getLocation();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (v.getId() == R.id.toolbar_top) {
            menu.add(0, OPTION_ERROR, 0, getResources().getText(R.string.show_error).toString());
            menu.add(0, OPTION_SEND_JOBS, 0, getResources().getText(R.string.sendjobs).toString());
            menu.add(0, OPTION_ABOUT, 0, getResources().getText(R.string.about).toString());
        }

        else if (v.getId() == R.id.welder){
            menu.add(0, OPTION_BLUEBOX, 0, getResources().getText(R.string.inbox).toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        JobLocation.getInstance().setLocation(location);
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(profileDeletedReceiver);
        try {
            application.statusManager.stop();
        } catch (Exception e) {
            Log.w("BlueBox", "Unable to stop StatusManager", e);
        }
        super.onPause();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length == 0 && grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PERMISSIONS: {
                permissionsGranted = true;

                for(int val : grantResults) {
                    if(val == PackageManager.PERMISSION_DENIED)
                        permissionsGranted = false;
                }

                if(permissionsGranted) {
                    initAfterPermissions();
                } else {
                    permissionDenied = true;

                    AlertDialog.Builder builder = new AlertDialog.Builder(BaseBlueBoxActivity.this)
                            .setTitle(getString(R.string.error))
                            .setMessage(getString(R.string.err_request_permissions))
                            .setPositiveButton(getString(R.string.lbl_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cleared before the new request so that onResume is no longer
                                    // held back by the denial flag.
                                    permissionDenied = false;
                                    ActivityCompat.requestPermissions(
                                            BaseBlueBoxActivity.this,
                                            requiredPermissions(),
                                            REQUEST_PERMISSIONS);
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setNegativeButton(getString(R.string.btn_exit), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new AlertDialog.Builder(BaseBlueBoxActivity.this)
                                            .setTitle(getString(R.string.title_exit_app))
                                            .setMessage(getString(R.string.exit_app_question))
                                            .setCancelable(false)
                                            .setIcon(android.R.drawable.ic_dialog_info)
                                            .setPositiveButton(getString(R.string.lbl_ok), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Closes this activity and the ones below it in the
                                                    // task that share its affinity.
                                                    finishAffinity();
                                                }
                                            })
                                            .create()
                                            .show();
                                }
                            })
                            .setCancelable(false)
                            ;

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                    return;
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateLayoutForConfig(null);

        if(permissionDenied) return;

        if( autoCheckProfile && checkWelderProfile() ) return;

        checkPermissions(()->initAfterPermissions());

        View v = findViewById(R.id.toolbar_top);
        if (v != null) registerForContextMenu(v);

        View welderView = findViewById(R.id.welder);
        if(welderView != null) registerForContextMenu(welderView);

        setupPostman();
    }

    @Override
    public void onSyncStatusChanged() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateWelderView();
            }
        });
    }

    @Override
    protected void getLocation() {
        try {
            super.getLocation();
        } catch (Exception e) {
            DebugLog.getInstance().reportError(this, "Error obtaining location", e);
        }
    }

    @Override
    public com.yayandroid.locationmanager.configuration.LocationConfiguration getLocationConfiguration() {
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(120000); // 2 minutes

        com.yayandroid.locationmanager.LocationManager.enableLog(false);

        return new com.yayandroid.locationmanager.configuration.LocationConfiguration.Builder()
                .keepTracking(true)
                .useGooglePlayServices(new com.yayandroid.locationmanager.configuration.GooglePlayServicesConfiguration.Builder()
                    .locationRequest(locationRequest)
                    .failOnSettingsApiSuspended(true)
                    .askForGooglePlayServices(false)
                    .askForSettingsApi(true)
                    .failOnConnectionSuspended(false)
                    .fallbackToDefault(false)
                    .setWaitPeriod(20000)
                    .build())
                .useDefaultProviders(new com.yayandroid.locationmanager.configuration.DefaultProviderConfiguration.Builder()
                    .requiredTimeInterval(120000) // 2 minutes
                    .requiredDistanceInterval(0)
                    .acceptableAccuracy(5f)
                    .acceptableTimePeriod(300000) // 5 minutes
                    .gpsMessage("Please enable GPS")
                    .setWaitPeriod(2, 20000)
                    .setWaitPeriod(3, 20000)
                    .build())
                .build();
    }

    /**
     * False until a permission check or request result has succeeded in this activity instance.
     */
    public boolean isPermissionGranted() { return permissionsGranted; }

    /**
     * Returns true only when it has shown the invalid-profile dialog, which happens when the
     * welder's local file is gone or the manager no longer contains the profile. It returns false
     * when no welder or profile is set, or when the profile is valid. Before showing the dialog it
     * cancels the scheduled profile update. On OK it logs out, clears the profile and opens the
     * accessory picker with CLEAR_TOP.
     */
    public boolean checkWelderProfile() {
        WelderProfile profile = WelderManager.getInstance().getProfile();

        if(WelderManager.getInstance().getWelder() == null || WelderManager.getInstance().getProfile() == null) return false;

        String title = "";
        String message = "";
        boolean isValid = false;

        if(!WelderManager.getInstance().hasLocalWelder(WelderManager.getInstance().getWelder().Reference, this)){
            title = getResources().getString(R.string.profile_deleted);
            message = getResources().getString(R.string.profile_deleted_msg);
        } else if (!WelderManager.getInstance().containsProfile(profile)){
            title = getResources().getString(R.string.profile_removed);
            message = getResources().getString(R.string.profile_removed_msg);
        } else {
            isValid = true;
        }

        if(!isValid) {
            application.cancelProfileUpdate();
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.lbl_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            WelderManager.getInstance().login(null);
                            WelderManager.getInstance().setProfile(null);

                            int flagToClearStack =
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP;

                            Intent intentAccessoryPicker = new Intent(BaseBlueBoxActivity.this, AccessoryPicker.class);
                            intentAccessoryPicker.addFlags(flagToClearStack);

                            startActivity(intentAccessoryPicker);
                        }
                    })
                    .show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uploads the pending jobs one at a time on a background thread, showing "label i/n" progress,
     * for example 3/5. The first UploadServiceException stops the remaining uploads and shows its
     * user message instead of the success alert. The finally block always dismisses the progress
     * dialog.
     */
    class UploadTask extends Thread {
        UploadService uploadService = new UploadService();
        WeakReference<BaseBlueBoxActivity> activityRef = new WeakReference<>(BaseBlueBoxActivity.this);

        @Override
        public void run() {
            List<UploadRequest> uploads = PendingUploadRepository.getPendingUploads(activityRef.get());

            try {
                int i = 1;
                for (final UploadRequest request : uploads) {
                    // Copied into a final local because the Runnable runs later, after i has moved
                    // on.
                    final int count = i++;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setMessage(String.format("%s %d/%d", getResources().getText(R.string.uploadingjob), count, uploads.size()));
                        }
                    });
                    uploadService.uploadFile(request, getApplicationContext());
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may be finishing by the time the upload ends, so it is
                        // checked before any dialog is shown.
                        if (ActivityUtils.isActivityUsable(activityRef.get())) {
                            activityRef.get().showAlertResWithCallbacks(R.string.jobssent, null, null);
                        }
                    }
                });
            } catch (final UploadServiceException ex) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ActivityUtils.isActivityUsable(activityRef.get())) {
                            activityRef.get().showAlertMessage(ex.getUserMessage(), null, null);
                        }
                    }
                });
            } finally {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any exception while dismissing is ignored, so the finally block
                            // cannot throw from the UI thread.
                            if (ActivityUtils.isActivityUsable(activityRef.get()) && progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                        } catch (Exception e) {
                            // ignored
                        }
                    }
                });
            }
        }
    }

    /**
     * Invoked by checkPermissions only when the permissions are already granted at the time of the
     * check.
     */
    public interface PermissionCallback {
        public void onGranted();
    }

    /**
     * Receives true from a dialog's positive button.
     */
    public interface BooleanCallback {
        public void onResult(boolean result);
    }
}
