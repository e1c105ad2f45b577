/*
 * Builds a server URL from a host and a secure flag, then runs a LoginTask thread behind a
 * progress dialog that can't be cancelled. Back on the UI thread it either shows the error or
 * offers the welder's profiles. Picking a profile saves the welder, asks for privacy consent when
 * needed, then logs in and stores the server. The add-by-card path skips the fetch: the welder is
 * loaded locally by the returned reference and goes to the same profile chooser.
 */
package com.dalrelor.bluebox;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrelor.bluebox.Fragments.LoginSelectServerFragment;
import com.dalrelor.bluebox.helpers.BaseBlueBoxActivity;
import com.dalrelor.bluebox.managers.PreferencesManager;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.objects.Welder.Welder;
import com.dalrelor.bluebox.objects.Welder.WelderProfile;

import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import java9.util.stream.StreamSupport;

/**
 * Signs a welder in, by username and password or by welder number and name, against the server
 * chosen here. The welder is saved on the phone and, once a profile is picked, logged in. Back
 * answers 3, which closes the box list.
 */
public class Login extends BaseBlueBoxActivity implements LoginSelectServerFragment.ServerSelectionListener {
    /**
     * Returned by onBackPressed; it differs from RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int RESULT_CLOSE_APP = 3;
    private static final int REQUEST_ADD_USER = 1;

    private String serverUrl;
    private TextView serverView;
    private EditText usernameInput;
    private EditText passwordInput;
    private EditText numberInput;
    private EditText nameInput;
    /**
     * Kept so onTaskFinished can dismiss it; each login attempt replaces it.
     */
    private AlertDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        serverView = findViewById(R.id.login_server);
        usernameInput = findViewById(R.id.login_username);
        passwordInput = findViewById(R.id.login_password);
        numberInput = findViewById(R.id.login_number);
        nameInput = findViewById(R.id.login_name);

        // The server starts as the app's server setting; the secure flag of the setting picks https.
        PreferencesManager preferences = application.getManager();
        onServerSelected(preferences.getServerUrl(), preferences.isCloudEnabled());
    }

    @Override
    public void onServerSelected(String host, boolean secure) {
        // The host is used as given, so it must not already carry a scheme.
        serverUrl = (secure ? "https://" : "http://") + host;
        serverView.setText(serverUrl);
    }

    public void onChangeServer(View view) {
        LoginSelectServerFragment.fromUrl(serverUrl).show(getSupportFragmentManager(), "server");
    }

    public void onLoginWithCredentials(View view) {
        // Only the username is trimmed; the password is sent exactly as typed.
        String username = usernameInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (username.isEmpty() || password.isEmpty()) {
            showAlertRes(R.string.login_enter_credentials);
            return;
        }
        // Number 0 and a null name go with a non-null username, which is what LoginTask branches
        // on.
        startTask(new LoginTask(this, serverUrl, username, password, 0, null));
    }

    public void onLoginWithNumber(View view) {
        String name = nameInput.getText().toString().trim();
        int number;
        try {
            // Input that can't be parsed becomes 0 and fails the same check as a zero or negative
            // number. For example, "12a" gives 0 and the alert.
            number = Integer.parseInt(numberInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            number = 0;
        }
        if (number <= 0 || name.isEmpty()) {
            showAlertRes(R.string.login_enter_number);
            return;
        }
        // A null username sends the task down the welder number branch.
        startTask(new LoginTask(this, serverUrl, null, null, number, name));
    }

    public void onAddByCard(View view) {
        startActivityForResult(new Intent(this, AddNewUser.class), REQUEST_ADD_USER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add that returns data is handled; a cancelled AddNewUser leaves the
        // screen as it is.
        if (requestCode == REQUEST_ADD_USER && resultCode == RESULT_OK && data != null) {
            // The added welder is stored on the phone; the login goes on with it.
            try {
                Welder welder = WelderManager.getInstance().findLocalWelder(data.getStringExtra(AddNewUser.EXTRA_WELDER_REFERENCE), this);
                chooseProfile(welder);
            } catch (FileNotFoundException e) {
                DebugLog.logException(this, e);
            }
        }
    }

    /**
     * The dialog can't be cancelled, so the screen stays blocked until onTaskFinished dismisses
     * it.
     */
    private void startTask(LoginTask task) {
        progressDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(R.string.login_signing_in)
                .setCancelable(false)
                .show();
        task.start();
    }

    private void onTaskFinished(Welder welder, String error) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (welder == null) {
            showAlertMessage(error, null, null);
        } else {
            chooseProfile(welder);
        }
    }

    private void chooseProfile(final Welder welder) {
        // A null profile array counts as empty, which stops the login with an alert.
        final WelderProfile[] profiles = welder.Profiles != null ? welder.Profiles : new WelderProfile[0];
        if (profiles.length == 0) {
            showAlertRes(R.string.login_no_profiles);
            return;
        }

        String[] labels = new String[profiles.length];
        for (int i = 0; i < profiles.length; i++) {
            WelderProfile profile = profiles[i];
            // Company "C" with supervisor "S" gives "C ▸ S". With no supervisor it gives just "C",
            // and a null company gives an empty start.
            String supervisor = TextUtils.isEmpty(profile.Supervisor) ? "" : " \u25B8 " + profile.Supervisor;
            labels[i] = (profile.Company != null ? profile.Company : "") + supervisor;
        }

        new AlertDialog.Builder(this)
                .setTitle(R.string.login_choose_profile)
                .setItems(labels, (dialog, which) -> onProfileChosen(welder, profiles[which]))
                .setNegativeButton(R.string.lbl_cancel, null)
                .show();
    }

    private void onProfileChosen(Welder welder, WelderProfile profile) {
        WelderManager welderManager = WelderManager.getInstance();
        try {
            // The welder is saved before consent or login, so a save failure stops the flow and
            // shows its message.
            welderManager.saveWelder(welder, this);
        } catch (Exception e) {
            DebugLog.logException(this, e);
            showAlertMessage(e.getMessage(), null, null);
            return;
        }

        if (welderManager.needsPrivacyConsent(welder)) {
            // Login goes on from the terms dialog's callback.
            showTermsDialog(welder, (accepted) -> completeLogin(welder, profile), null);
        } else {
            completeLogin(welder, profile);
        }
    }

    private void completeLogin(Welder welder, WelderProfile profile) {
        WelderManager.getInstance().login(welder);
        WelderManager.getInstance().setProfile(profile);
        // The server of the login is the one cards are looked up on (AddNewUser, SettingsActivity).
        Common.storeSetting(this, welder.Server);
        // RESULT_OK tells the caller a welder is now logged in.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Nobody is logged in, so leaving the login leaves the app.
        setResult(RESULT_CLOSE_APP);
        super.onBackPressed();
    }

    /**
     * Fetches the welder and its profiles off the UI thread and hands the welder, or the server's
     * error text, back to the screen.
     */
    static class LoginTask extends Thread {
        /**
         * A weak reference lets a closed screen be collected while the thread runs; the results
         * are then dropped.
         */
        private final WeakReference<Login> activityRef;
        private final String server;
        private final String username;
        private final String password;
        private final int number;
        private final String name;

        LoginTask(Login activity, String server, String username, String password, int number, String name) {
            this.activityRef = new WeakReference<>(activity);
            this.server = server;
            this.username = username;
            this.password = password;
            this.number = number;
            this.name = name;
        }

        @Override
        public void run() {
            WelderManager welderManager = WelderManager.getInstance();
            Welder welder = null;
            String error = null;
            try {
                if (username != null) {
                    welder = welderManager.fetchWelderByCredentials(server, username, password);
                    // The typed password is set on the fetched welder; the number branch leaves
                    // the fetched Password as it is.
                    if (welder != null) welder.Password = password;
                } else {
                    welder = welderManager.fetchWelderByNumber(server, number, name);
                }
                if (welder == null) {
                    error = text(R.string.welder_not_found);
                } else {
                    logFeatures(welderManager, welder);
                }
            } catch (WelderManager.WelderException e) {
                error = e.getMessage() != null ? e.getMessage() : text(R.string.welder_not_found);
            } catch (Exception e) {
                DebugLog.logException("Login.LoginTask", e);
                error = text(R.string.no_server_connection);
            }

            final Welder result = welder;
            final String message = error;
            // The activity is looked up only now, so a screen closed during the fetch gets no
            // callback.
            Login activity = activityRef.get();
            if (activity != null) {
                activity.runOnUiThread(() -> activity.onTaskFinished(result, message));
            }
        }

        private String text(int resId) {
            Login activity = activityRef.get();
            // When the screen is gone the text is empty, but run then skips the callback anyway.
            return activity != null ? activity.getString(resId) : "";
        }

        /**
         * Writes the features of each of the welder's profiles to the debug log.
         */
        private static void logFeatures(WelderManager welderManager, Welder welder) {
            // A welder with a null profile array writes nothing to the debug log, not even an
            // empty line.
            if (welder.Profiles == null) return;
            List<String> lines = new ArrayList<>();
            for (int i = 0; i < welder.Profiles.length; i++) {
                WelderProfile profile = welder.Profiles[i];
                // Each profile's welder features, then its box and machine learning feature sets,
                // are added to the shared lines list through the consumers.
                welderManager.getWelderFeatureSet(welder, profile).forEachEntry(new LoginResultConsumer(i, lines));
                StreamSupport.stream(Arrays.asList(welderManager.getBoxFeatureSet(welder, profile),
                        welderManager.getMachineLearningFeatureSet(profile))).forEach(new WelderListConsumer(lines));
            }
            DebugLog.logDebug("Login", TextUtils.join("\n", lines));
        }

        static void addEnabledFeature(long profileIndex, List lines, Pair entry) {
            // Only entries whose value is Boolean.TRUE are listed; false and null values are
            // skipped.
            if (Boolean.TRUE.equals(entry.second)) {
                // The enum name is lower-cased, so index 0 with FOO gives "profile 0: foo".
                lines.add(String.format(Locale.UK, "profile %d: %s", profileIndex, ((Enum) entry.first).name().toLowerCase()));
            }
        }

        static void addFeatureSet(List lines, WelderManager.FeatureSet featureSet) {
            lines.add(featureSet.toString());
        }
    }
}
