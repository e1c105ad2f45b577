/*
 * Drives the box list, Settings, Login and AddNewUser screens under Robolectric against a server
 * started on a copy of the sample data, then checks what the welder manager and that server
 * record. Each test builds an AccessoryPicker first. openSettings and logOut both act on its menu,
 * and logOut hands back the Login the picker then starts for a result. Card scans are fed by
 * taking the scanner intent the screen starts and answering it with a result whose scan extra
 * carries the card text. The welder manager is a shared singleton, so it is logged out before and
 * after every test to keep one test's welder out of the next.
 */
package com.dalrelor.bluebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceFragmentCompat;

import com.dalrelor.bluebox.managers.PreferencesManager;
import com.dalrelor.bluebox.managers.WelderManager;
import com.google.zxing.client.android.Intents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * From the box list's menu, Settings set the server the app then calls (a value with a scheme is
 * refused), add a welder by a scanned skills register card and reset the server to the default;
 * the login adds a welder by a scanned profile card and goes on with that welder, and a card that
 * isn't a welder's is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndNewUserTest {
    /**
     * Welder references in the sample data. Both the add result's extra and hasLocalWelder are
     * checked against these values.
     */
    private static final String JO_REFERENCE = "9c4e7a21-5d3b-4c8e-b1f2-6a7b8c9d0e02";
    private static final String LEE_REFERENCE = "5a7c3e12-9d4b-4f6a-8c2e-3b4d5e6f7a03";

    private StandInServer server;
    private ActivityController<AccessoryPicker> picker;
    /**
     * The intent AddNewUser was started with. It is kept so that AddNewUser's result can later be
     * delivered back to the Login as the answer to that same request.
     */
    private Intent addRequest;

    @Before
    public void setUp() throws Exception {
        WelderManager.getInstance().logout();
        // Serves the copy of the sample data made by AboutScreenTest. The port is not fixed here,
        // so the tests read it back from server.port() or server.url().
        server = StandInServer.start(AboutScreenTest.copySampleData(), 0);
        AboutScreenTest.grantPermissions(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        WelderManager.getInstance().logout();
        server.close();
    }

    /**
     * Builds what the scanner would hand back: the card text under zxing's scan result extra.
     */
    private static Intent scanned(String contents) {
        return new Intent().putExtra(Intents.Scan.RESULT, contents);
    }

    /** Presses the screen's scan button and gives back what the scanner read. */
    private static void scanCard(Activity activity, String contents) {
        activity.findViewById(R.id.scan_card).performClick();
        // The scanner is only recorded as started and never runs. Its request is taken and
        // answered directly with RESULT_OK and the card text.
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, scanned(contents));
    }

    private SettingsActivity openSettings() {
        shadowOf(picker.get()).clickMenuItem(R.id.config);
        // Settings is built from the intent the menu click started. setup() takes it through
        // create, start and resume, so its preference fragment exists before the caller looks it
        // up.
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(picker.get()).getNextStartedActivity()).setup().get();
    }

    private static PreferenceFragmentCompat preferences(SettingsActivity settings) {
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    /** Types the server into its setting's dialog and presses OK. */
    private static void typeServer(SettingsActivity settings, String value) {
        preferences(settings).findPreference(settings.getString(R.string.preference_server_url_key)).performClick();
        // The preference dialog is shown through a fragment transaction. The main looper must run
        // before the dialog fragment can be found under the preference library's dialog tag.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG")).getDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(value);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after OK applies the change before the caller reads the stored value.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs out from the box list's menu and opens the login it asks for. */
    private Login logOut() {
        shadowOf(picker.get()).clickMenuItem(R.id.logout);
        // Confirms the logout question. Idling then lets the picker log out and start the login
        // for a result, which openLogin picks up.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return openLogin();
    }

    private Login openLogin() {
        ShadowActivity.IntentForResult request = shadowOf(picker.get()).getNextStartedActivityForResult();
        // Fails early if the picker started anything other than Login.
        assertEquals(Login.class.getName(), request.intent.getComponent().getClassName());
        return Robolectric.buildActivity(Login.class, request.intent).setup().get();
    }

    /** Picks the welder's first profile, accepts the terms and hands the login's result to the box list. */
    private void chooseProfile(Login login) throws Exception {
        // The profile list only appears once the login has heard from the server. This waits until
        // a showing dialog with a list view is present.
        AboutScreenTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        // Item 0 is the welder's first profile. The positive button that follows accepts the
        // terms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
        // Returns the login's result code to the picker under the login's own intent, as the
        // answer to the picker's request. No data intent is passed.
        shadowOf(picker.get()).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), null);
    }

    /** Opens AddNewUser from the login's button. */
    private AddNewUser addByCard(Login login) {
        login.findViewById(R.id.login_add_by_card).performClick();
        addRequest = shadowOf(login).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AddNewUser.class, addRequest).setup().get();
    }

    /** Whether "could not be added" showed, once the adding task has ended. */
    private static boolean failureShown(Activity activity) throws InterruptedException {
        // The short sleep and idle give the adding task's reply time to reach the main thread
        // before any dialog is inspected.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        String failure = activity.getString(R.string.welder_not_added);
        // Looks at every dialog shown so far, not only the latest. A failure message hidden behind
        // a later dialog therefore still counts.
        return ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> {
            TextView message = dialog.findViewById(android.R.id.message);
            return message != null && failure.contentEquals(message.getText());
        });
    }

    @Test
    public void settingsSetTheServerTheAppCallsAddAWelderByRegisterCardAndResetTheServer() throws Exception {
        // Jo is logged in from an earlier session; the server setting is still the default.
        AboutScreenTest.logIn(server);
        // Built after logIn, so the welder is already in place when the picker starts.
        picker = Robolectric.buildActivity(AccessoryPicker.class).setup();

        SettingsActivity settings = openSettings();
        String host = "127.0.0.1:" + server.port();
        // A value with a scheme is refused, so the stored server stays the default host
        // "server.example".
        typeServer(settings, "http://" + host);
        assertEquals("server.example", new PreferencesManager(settings).getServerUrl());
        typeServer(settings, host);
        preferences(settings).findPreference(settings.getString(R.string.preference_cloud_enabled_key)).performClick();

        // The next login calls the server set.
        Login login = logOut();
        assertEquals("http://" + host, ((TextView) login.findViewById(R.id.login_server)).getText().toString());
        ((EditText) login.findViewById(R.id.login_username)).setText("alex");
        ((EditText) login.findViewById(R.id.login_password)).setText("weld-1001");
        login.findViewById(R.id.login_button).performClick();
        chooseProfile(login);
        // Proves that the login reached the server that was set: one of the requests the server
        // received carries username alex.
        assertTrue(server.received().stream().anyMatch(request -> "alex".equals(request.param("username"))));
        assertEquals("Alex Example", WelderManager.getInstance().getWelder().Name);

        // A skills register card adds its holder, found on the server of the login.
        SettingsActivity again = openSettings();
        // A register card carries an EusrNumber and a name. After the confirmation below, its
        // holder is fetched and stored under LEE_REFERENCE.
        scanCard(again, "{\"EusrNumber\": 1003, \"Name\": \"Lee Live\"}");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Adding ends asynchronously, so this polls until the welder is stored locally.
        AboutScreenTest.waitFor(() -> WelderManager.getInstance().hasLocalWelder(LEE_REFERENCE, again));
        assertTrue(WelderManager.getInstance().hasLocalWelder(LEE_REFERENCE, again));
        assertFalse(failureShown(again));

        // Reset: the next login is on the default server again.
        preferences(again).findPreference(again.getString(R.string.settings_reset_to_default_server_key)).performClick();
        login = logOut();
        assertEquals("https://server.example", ((TextView) login.findViewById(R.id.login_server)).getText().toString());
    }

    @Test
    public void theLoginAddsAWelderByProfileCardAndGoesOnWithIt() throws Exception {
        picker = Robolectric.buildActivity(AccessoryPicker.class).setup();
        Login login = openLogin();
        AddNewUser addNewUser = addByCard(login);

        // A profile card carries a username, a password and a server URL, so the new welder is
        // looked up on this server rather than the configured one.
        scanCard(addNewUser, "{\"Username\": \"josmith\", \"Password\": \"fusion-1002\", \"Server\": \"" + server.url() + "\"}");
        AboutScreenTest.waitFor(addNewUser::isFinishing);
        // AddNewUser finishes with RESULT_OK and puts the new welder's reference in its result
        // extra.
        assertEquals(Activity.RESULT_OK, shadowOf(addNewUser).getResultCode());
        assertEquals(JO_REFERENCE, shadowOf(addNewUser).getResultIntent().getStringExtra(AddNewUser.EXTRA_WELDER_REFERENCE));
        assertTrue(WelderManager.getInstance().hasLocalWelder(JO_REFERENCE, addNewUser));
        assertFalse(failureShown(addNewUser));

        // Delivers AddNewUser's result to the login under the request the login started. The login
        // then offers that welder's profiles, which chooseProfile picks from.
        shadowOf(login).receiveResult(addRequest, shadowOf(addNewUser).getResultCode(), shadowOf(addNewUser).getResultIntent());
        chooseProfile(login);
        assertEquals("Jo Ann Smith", WelderManager.getInstance().getWelder().Name);
    }

    @Test
    public void aCardThatIsNotAWeldersIsRefused() throws Exception {
        picker = Robolectric.buildActivity(AccessoryPicker.class).setup();
        AddNewUser addNewUser = addByCard(openLogin());

        // A bare digit string with no welder fields is not accepted as a welder card.
        scanCard(addNewUser, "4006381333931");
        AboutScreenTest.waitFor(() -> AboutScreenTest.latestDialogMessage() != null);

        assertEquals(addNewUser.getString(R.string.card_not_a_welder), AboutScreenTest.latestDialogMessage());
        // The screen stays open and no welder is stored.
        assertFalse(addNewUser.isFinishing());
        assertFalse(WelderManager.getInstance().hasLocalWelder(JO_REFERENCE, addNewUser));
    }
}
