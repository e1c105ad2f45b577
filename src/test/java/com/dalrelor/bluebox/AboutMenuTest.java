/*
 * Robolectric tests of the About screen's menu. About is opened through the box list's menu,
 * against a StandInServer running over a fresh copy of the sample data, with a welder logged in.
 * setUp starts the server, points the app's settings at it, grants permissions and logs in.
 * tearDown clears the DebugLog singleton, logs out and closes the server, because these singletons
 * outlive a single test. Helpers read rows from About's list, count the server's requests by
 * operation, search the view tree for a text, and find the newest showing dialog by the start of
 * its message.
 */
package com.dalrelor.bluebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrelor.bluebox.gallery.TitleValueAdapter;
import com.dalrelor.bluebox.helpers.BlueBoxApplication;
import com.dalrelor.bluebox.interactors.ExperimentalFeature;
import com.dalrelor.bluebox.interactors.ExperimentalFeatureOptInState;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.objects.ReportPayload;
import com.dalrelor.bluebox.smartform.ContextProvider;
import com.mikepenz.aboutlibraries.ui.LibsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipInputStream;

import standin.StandInServer;

/**
 * About's menu from the start (the box list's about item, a logged-in welder, the app's server
 * setting pointing at the stand-in): the online test and the debug log reach the server; the
 * licences show the app's libraries; the information shows with the server's flag values, and
 * the opt-in overrides a flag; near its deadline the update reminder asks for a passcode on "Not now" and stays when the
 * passcode is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BlueBoxApplication.class)
public class AboutMenuTest {
    private Path data;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        data = AboutScreenTest.copySampleData();
        server = StandInServer.start(data, 0);
        Application app = RuntimeEnvironment.getApplication();
        AboutScreenTest.pointAppAt(app, server);
        AboutScreenTest.grantPermissions(app);
        WelderManager.getInstance().saveWelder(AboutScreenTest.logIn(server), app);
    }

    /**
     * Opens DebugLog's private static instance field, so one test can install a working logger and
     * tearDown can clear it; being static, whatever is set stays until cleared.
     */
    private static Field debugLog() throws Exception {
        Field instance = DebugLog.class.getDeclaredField("instance");
        instance.setAccessible(true);
        return instance;
    }

    @After
    public void tearDown() throws Exception {
        // A static field ignores the receiver, hence the first null; the second drops the logger
        // the online-test case installed.
        debugLog().set(null, null);
        WelderManager.getInstance().logout();
        server.close();
    }

    /** Opens About from the box list's about item. */
    private static About openAbout() {
        // Builds the box list through its whole lifecycle before clicking About in its menu.
        AccessoryPicker picker = Robolectric.buildActivity(AccessoryPicker.class).setup().get();
        shadowOf(picker).clickMenuItem(R.id.about);
        Intent started = shadowOf(picker).getNextStartedActivity();
        // Skips any other activities the box list started until the About intent. If none is
        // About, getNextStartedActivity returns null and the loop ends in a NullPointerException.
        while (!About.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(picker).getNextStartedActivity();
        }
        // Starts About with the very intent the menu sent, so any extras it carries are kept.
        return Robolectric.buildActivity(About.class, started).setup().get();
    }

    /**
     * Linear search by exact title; returns null when no row has it, so the assertEquals calls
     * that use it fail with the missing row shown as null.
     */
    private static String valueOf(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TitleValueAdapter.DisplayItem item = (TitleValueAdapter.DisplayItem) list.getAdapter().getItem(i);
            if (item.getTitle().equals(title)) return item.getValue();
        }
        return null;
    }

    /**
     * The server is new for each test, so the count covers only this test's requests.
     */
    private int requests(String operation) {
        return (int) server.received().stream().filter(r -> operation.equals(r.operation())).count();
    }

    @Test
    public void theOnlineTestAndTheDebugLogReachTheServer() throws Exception {
        About about = openAbout();
        // Only an 8-character prefix of the resource is compared with startsWith, so the dialog's
        // message need not equal the whole string.
        String complete = about.getString(R.string.testcomplete).substring(0, 8);
        String sent = about.getString(R.string.debug_log_sent);
        shadowOf(about).clickMenuItem(R.id.OnlineTest);
        AboutScreenTest.waitFor(() -> AboutScreenTest.latestDialogMessage() != null
                && AboutScreenTest.latestDialogMessage().startsWith(complete));
        assertTrue(AboutScreenTest.latestDialogMessage().startsWith(complete));
        // One click of the online test sends exactly one diag_post_test request.
        assertEquals(1, requests("diag_post_test"));

        // Under Robolectric the app's DebugLog writes nothing; the test gives it the real one.
        Constructor<DebugLog> real = DebugLog.class.getDeclaredConstructor(ContextProvider.class);
        real.setAccessible(true);
        // The lambda is the ContextProvider the private constructor takes. Storing the new object
        // in the static field makes DebugLog.logDebug write through it.
        debugLog().set(null, real.newInstance((ContextProvider) BlueBoxApplication::getInstance));
        DebugLog.logDebug(this, "About test log line");
        shadowOf(about).clickMenuItem(R.id.debuglog);
        AboutScreenTest.waitFor(() -> sent.equals(AboutScreenTest.latestDialogMessage()));
        assertEquals(sent, AboutScreenTest.latestDialogMessage());
        // The server keeps uploaded logs under debuglogs in the copied data, and the first regular
        // file found there is taken as the upload.
        Path logs = data.resolve("debuglogs");
        try (Stream<Path> kept = Files.walk(logs)) {
            Path zip = kept.filter(Files::isRegularFile).findFirst().get();
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
                // The upload is a zip whose first entry, debug.log, must hold the line logged
                // above.
                assertEquals("debug.log", in.getNextEntry().getName());
                assertTrue(new String(in.readAllBytes()).contains("About test log line"));
            }
        }
    }

    /**
     * Depth-first walk of the view tree; contentEquals compares the text whatever kind of
     * CharSequence the TextView holds.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void theLicencesShowTheAppsLibraries() throws Exception {
        About about = openAbout();
        shadowOf(about).clickMenuItem(R.id.libraries);
        Intent started = shadowOf(about).getNextStartedActivity();
        assertEquals(LibsActivity.class.getName(), started.getComponent().getClassName());

        LibsActivity libs = Robolectric.buildActivity(LibsActivity.class, started).setup().get();
        // waitFor lets the libraries list fill in before it is checked.
        AboutScreenTest.waitFor(() -> shows(libs.getWindow().getDecorView(), "Apache Commons Codec"));
        assertTrue(shows(libs.getWindow().getDecorView(), "Apache Commons Codec"));
        assertTrue(shows(libs.getWindow().getDecorView(), "Apache Commons Lang"));
    }

    @Test
    public void itsInformationAndTheServersFlagsShowAndTheOptInOverridesOne() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the all-off opt-in is stored before About opens.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.preference_optin_key),
                        String.valueOf(ExperimentalFeatureOptInState.ALL_OFF.getIntValue()))
                .commit();
        // 3,600,000 ms is one hour, so the last-submittal row shows a known past time.
        Date submitted = new Date(System.currentTimeMillis() - 3_600_000L);
        Common.setFirstDate(app, submitted);
        About about = openAbout();
        ListView list = about.findViewById(R.id.logList);
        assertEquals(ReportPayload.getInstance().version.toString(), valueOf(list, about.getString(R.string.version)));
        // Expects the date in the default locale's date-time format, the same formatter the test
        // applies here.
        assertEquals(SimpleDateFormat.getDateTimeInstance().format(submitted), valueOf(list, about.getString(R.string.lasttimeofsubmittal)));
        // Free space must be shown as digits only, with no unit.
        assertTrue(valueOf(list, about.getString(R.string.free_space)).matches("\\d+"));
        // Flag rows are titled with a leading tab before the feature's display name; their values
        // come from the server's sample data.
        assertEquals("landscape", valueOf(list, "\t" + ExperimentalFeature.FORCE_PHOTO_ORIENTATION.displayName()));
        assertEquals("true", valueOf(list, "\t" + ExperimentalFeature.SHOW_AI_RESULTS_AS_LABELLED_PHOTOS.displayName()));
        // The server turns the flag on; the opt-in (all off) turns it off for the app.
        assertFalse(about.experimentalFeatures.isFeatureEnabled(ExperimentalFeature.SHOW_AI_RESULTS_AS_LABELLED_PHOTOS, true));
    }

    /** The newest dialog showing a message that starts with this (the box list may show others meanwhile). */
    private static Dialog dialogWith(String message) {
        // Scans the shown dialogs newest first, skipping any that are dismissed or have no
        // standard message view.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView text = shown.get(i).findViewById(android.R.id.message);
            if (shown.get(i).isShowing() && text != null && text.getText().toString().startsWith(message)) {
                return shown.get(i);
            }
        }
        return null;
    }

    @Test
    public void nearItsDeadlineTheReminderStaysWhenThePasscodeIsRefused() throws Exception {
        // TimeToPatch 0 puts the update at its deadline, which is the case where "Not now" asks
        // for a passcode.
        Files.writeString(data.resolve("platform/version.json"),
                "{\"Version\": \"9999.0\", \"TimeToPatch\": 0, \"Notes\": \"\", \"NagLevel\": 0}");
        About about = openAbout();
        String offer = about.getString(R.string.new_version_available);
        shadowOf(about).clickMenuItem(R.id.check_updates);
        AboutScreenTest.waitFor(() -> dialogWith(offer) != null);
        Dialog reminder = dialogWith(offer);

        // button3 is the dialog's neutral button, which is "Not now" here.
        reminder.findViewById(android.R.id.button3).performClick();
        // Idles the main looper so the click's posted work runs and the passcode dialog is shown.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog passcode = (AlertDialog) dialogWith(about.getString(R.string.login_key_description));
        ((EditText) shadowOf(passcode).getView()).setText("123456");
        passcode.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismisses the wrong-key error with its positive button, after which the reminder should
        // be back.
        dialogWith(about.getString(R.string.error_wrong_key)).findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A different dialog instance: the refused passcode shows the reminder anew rather than
        // keeping the first one open.
        assertNotSame(reminder, dialogWith(offer));
        assertTrue(dialogWith(offer).isShowing());
    }
}
