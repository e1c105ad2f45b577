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

import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.dalrelor.bluebox.managers.PreferencesManager;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.Common;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * Settings change the server the app uses and reset it to the default; a scanned welder's card
 * adds the welder (a profile card in AddNewUser, a skills register card in Settings), and a card
 * that isn't a welder's is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndNewUserTest {
    private static final String JO_REFERENCE = "9c4e7a21-5d3b-4c8e-b1f2-6a7b8c9d0e02";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(AboutScreenTest.copySampleData(), 0);
        AboutScreenTest.grantPermissions(RuntimeEnvironment.getApplication());
        Common.storeSetting(RuntimeEnvironment.getApplication(), server.url());
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static Intent scanned(String contents) {
        return new Intent().putExtra(Intents.Scan.RESULT, contents);
    }

    @Test
    public void settingsChangeTheServerAndResetRestoresTheDefault() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        EditTextPreference serverUrl = fragment.findPreference(settings.getString(R.string.preference_server_url_key));

        assertFalse(serverUrl.callChangeListener("http://127.0.0.1"));
        assertTrue(serverUrl.callChangeListener("127.0.0.1:8080"));
        serverUrl.setText("127.0.0.1:8080");
        assertEquals("127.0.0.1:8080", new PreferencesManager(settings).getServerUrl());

        fragment.findPreference(settings.getString(R.string.settings_reset_to_default_server_key)).performClick();
        assertEquals("server.example", new PreferencesManager(settings).getServerUrl());
    }

    @Test
    public void aScannedProfileCardAddsTheWelderInAddNewUser() throws Exception {
        AddNewUser addNewUser = Robolectric.buildActivity(AddNewUser.class).setup().get();

        addNewUser.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, scanned(
                "{\"Username\": \"josmith\", \"Password\": \"fusion-1002\", \"Server\": \"" + server.url() + "\"}"));
        AboutScreenTest.waitFor(addNewUser::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(addNewUser).getResultCode());
        assertEquals(JO_REFERENCE, shadowOf(addNewUser).getResultIntent().getStringExtra(AddNewUser.EXTRA_WELDER_REFERENCE));
        assertTrue(WelderManager.getInstance().hasLocalWelder(JO_REFERENCE, addNewUser));
    }

    @Test
    public void aScannedRegisterCardAddsTheWelderInSettings() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        settings.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
                scanned("{\"EusrNumber\": 1002, \"Name\": \"Jo Ann Smith\"}"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AboutScreenTest.waitFor(() -> WelderManager.getInstance().hasLocalWelder(JO_REFERENCE, settings));

        assertTrue(WelderManager.getInstance().hasLocalWelder(JO_REFERENCE, settings));
    }

    @Test
    public void aCardThatIsNotAWeldersIsRefused() throws Exception {
        AddNewUser addNewUser = Robolectric.buildActivity(AddNewUser.class).setup().get();

        addNewUser.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, scanned("4006381333931"));
        AboutScreenTest.waitFor(() -> AboutScreenTest.latestDialogMessage() != null);

        assertEquals(addNewUser.getString(R.string.card_not_a_welder), AboutScreenTest.latestDialogMessage());
        assertFalse(addNewUser.isFinishing());
        assertFalse(WelderManager.getInstance().hasLocalWelder(JO_REFERENCE, addNewUser));
    }
}
