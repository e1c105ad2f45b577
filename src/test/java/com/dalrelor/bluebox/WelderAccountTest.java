package com.dalrelor.bluebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.dalrelor.bluebox.helpers.BlueBoxApplication;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.objects.Welder.Welder;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;
import standin.WelderEndpoints;

/**
 * Logging in by welder number, the terms consent (kept by the server, or declined), and the hourly
 * refresh of the stored welders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BlueBoxApplication.class)
public class WelderAccountTest {
    /**
     * References of the two sample welders, used to look up their locally stored copies.
     */
    private static final String ALEX = "3f6a2c1e-8b4d-4e2a-9c7f-1a2b3c4d5e01";
    private static final String JO = "9c4e7a21-5d3b-4c8e-b1f2-6a7b8c9d0e02";

    /**
     * JUnit deletes this folder after each test, so edits to the copied welder files never reach
     * the shared sample data.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final WelderManager welders = WelderManager.getInstance();
    private StandInServer server;
    private Path data;

    @Before
    public void startServer() throws Exception {
        // Clears any login left in the singleton by an earlier test class before this test starts.
        welders.logout();
        // A copy of the sample data, so a test can take welders away at the server.
        data = temp.getRoot().toPath();
        // Resolved against the working directory the tests run from.
        Path sample = Paths.get("stubs/server/sample-data/welders");
        Files.createDirectories(data.resolve("welders"));
        for (String name : new String[]{"alex-example.json", "jo-ann-smith.json"}) {
            Files.copy(sample.resolve(name), data.resolve("welders").resolve(name));
        }
        server = StandInServer.start(data, 0);
        AboutScreenTest.pointAppAt(app, server);
        AboutScreenTest.grantPermissions(app);
    }

    @After
    public void stopServer() {
        welders.logout();
        server.close();
    }

    @Test
    public void aWelderLogsInByNumberAndTheServerKeepsTheConsent() throws Exception {
        ActivityController<AccessoryPicker> picker = Robolectric.buildActivity(AccessoryPicker.class).setup();
        // With no welder logged in, the box list opens Login for a result; its intent is reused so
        // Login is built exactly as the picker asked for it.
        Intent loginIntent = shadowOf(picker.get()).getNextStartedActivityForResult().intent;
        Login login = Robolectric.buildActivity(Login.class, loginIntent).setup().get();
        ((EditText) login.findViewById(R.id.login_number)).setText("1002");
        ((EditText) login.findViewById(R.id.login_name)).setText("Jo Ann Smith");
        login.findViewById(R.id.login_number_button).performClick();
        // After the number login, the first dialog is the profile choice; item 1 is the profile
        // whose reference is checked below.
        AlertDialog profiles = waitFor(login);
        shadowOf(profiles).clickOnItem(1);
        // Accepts the terms dialog that follows the profile choice.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(welders.isLoggedIn());
        assertEquals("2f3a4b5c-6d7e-4f8a-9b0c-1d2e3f4a5b22", welders.getProfile().Reference);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The Login result is handed to the picker by hand, because separately built Robolectric
        // activities do not pass results to each other.
        shadowOf(picker.get()).receiveResult(loginIntent, Activity.RESULT_OK, null);
        // Pausing and resuming makes the picker rebuild its list for the now logged-in welder.
        picker.pause().resume();
        assertNotNull(((ListView) picker.get().findViewById(R.id.list)).getAdapter());

        // The consent is sent in the background; once sent, the server gives it back.
        waitUntil(() -> !welders.findLocalWelder(JO, app).PrivacyPolicyUserConsent.RequiresSyncToJointManager);
        assertFalse(welders.needsPrivacyConsent(welders.fetchWelderByNumber(server.url(), 1002, "Jo Ann Smith")));
    }

    @Test
    public void aConsentTheServerCouldNotTakeIsKeptToSendAgain() throws Exception {
        Welder jo = welders.fetchWelderByNumber(server.url(), 1002, "Jo Ann Smith");
        welders.saveWelder(jo, app);
        // The server now answers every consent upload with a 503 error.
        server.on(WelderEndpoints.PATH, "save_user_consent", request -> StandInServer.Reply.error(503, 1, "Unavailable"));
        // Profile fetches counted before the consent is given, so the wait below detects the fetch
        // that follows the refused upload.
        long profileFetches = server.received().stream().filter(r -> "get_profiles".equals(r.operation())).count();

        welders.giveConsent(jo, true, app);
        // The background sync fetches the welder again after the refused upload.
        waitUntil(() -> server.received().stream().filter(r -> "get_profiles".equals(r.operation())).count() > profileFetches);
        // Extra time for the background sync to finish storing the welder it fetched, so the check
        // below does not race it.
        Thread.sleep(500);

        Welder stored = welders.findLocalWelder(JO, app);
        assertNotNull(stored.PrivacyPolicyUserConsent.ConsentedDate);
        // The consent date is kept and the sync flag stays set, so a later sync can send the
        // consent again.
        assertTrue(stored.PrivacyPolicyUserConsent.RequiresSyncToJointManager);
    }

    @Test
    public void aWelderWithoutProfilesIsStored() throws Exception {
        Welder jo = welders.fetchWelderByNumber(server.url(), 1002, "Jo Ann Smith");
        // A welder with no profiles must still be saved and found locally.
        jo.Profiles = null;
        welders.saveWelder(jo, app);
        assertTrue(welders.hasLocalWelder(JO, app));
    }

    @Test
    public void decliningTheTermsRemovesTheWelder() throws Exception {
        ActivityController<AccessoryPicker> picker = Robolectric.buildActivity(AccessoryPicker.class).setup();
        Intent loginIntent = shadowOf(picker.get()).getNextStartedActivityForResult().intent;
        Login login = Robolectric.buildActivity(Login.class, loginIntent).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText("alex");
        ((EditText) login.findViewById(R.id.login_password)).setText("weld-1001");
        login.findViewById(R.id.login_button).performClick();
        // Choosing a profile already stores the welder, before the terms are answered.
        shadowOf(waitFor(login)).clickOnItem(0);
        assertTrue(welders.hasLocalWelder(ALEX, app));

        // "Read later", then the "cannot continue" alert.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog cannotContinue = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.cannot_continue_no_consent), shadowOf(cannotContinue).getMessage().toString());
        // Confirming the alert removes the stored welder and logs out, while Login stays open
        // rather than finishing.
        cannotContinue.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(welders.hasLocalWelder(ALEX, app));
        assertFalse(welders.isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aRescheduledOrCancelledRefreshLeavesNoThreadBehind() throws Exception {
        // Threads alive before scheduling, so only threads started by the refresh are counted
        // below.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ((BlueBoxApplication) app).scheduleProfileUpdate(false);
        ((BlueBoxApplication) app).scheduleProfileUpdate(false);
        ((BlueBoxApplication) app).cancelProfileUpdate();
        // Counts new threads named "pool-", the names given by the default thread factory that
        // java.util.concurrent executors use.
        Callable<Long> left = () -> Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> !before.contains(thread) && thread.getName().startsWith("pool-")).count();
        // Allows up to 100 checks 50 ms apart (about 5 seconds) for those threads to end.
        for (int i = 0; i < 100 && left.call() > 0; i++) Thread.sleep(50);
        assertEquals(0L, (long) left.call());
    }

    @Test
    public void theHourlyRefreshUpdatesStoredWeldersAndSendsARemovedUserBackToTheList() throws Exception {
        // Two welders on the phone, as the login stores them; Alex is logged in.
        Welder alex = welders.fetchWelderByNumber(server.url(), 1001, "Alex Example");
        welders.saveWelder(alex, app);
        welders.saveWelder(welders.fetchWelderByNumber(server.url(), 1002, "Jo Ann Smith"), app);
        welders.login(alex);
        welders.setProfile(alex.Profiles[0]);

        // At the server Alex is removed and Jo's supervisor changes.
        int port = server.port();
        server.close();
        Files.delete(data.resolve("welders/alex-example.json"));
        Path jo = data.resolve("welders/jo-ann-smith.json");
        // Changes Jo's supervisor in the stored JSON from "Pat Lead" to "Kim Lead".
        Files.write(jo, new String(Files.readAllBytes(jo), StandardCharsets.UTF_8).replace("Pat Lead", "Kim Lead").getBytes(StandardCharsets.UTF_8));
        server = StandInServer.start(data, port);

        // The last refresh was two hours ago, so the box list's schedule runs it at once.
        Common.setSecondDate(app, new Date(System.currentTimeMillis() - 2 * 3600 * 1000L));
        AccessoryPicker picker = Robolectric.buildActivity(AccessoryPicker.class).setup().get();
        // The wait needs both results: Jo's stored supervisor updated, and the "profile deleted"
        // alert shown for Alex.
        waitUntil(() -> "Kim Lead".equals(welders.findLocalWelder(JO, app).Profiles[0].Supervisor)
                && app.getString(R.string.profile_deleted).contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        assertFalse(welders.hasLocalWelder(ALEX, app));

        // Confirming the alert logs Alex out and starts the box list again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(welders.isLoggedIn());
        assertEquals(AccessoryPicker.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    /** Runs the main looper until the login task has answered with a dialog. */
    private AlertDialog waitFor(Login login) throws Exception {
        // The dialog on top at the moment of the click is taken as the progress dialog; the wait
        // ends when a different dialog is showing.
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != progress && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Runs the main looper until the condition holds (at most ten seconds). */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds 50 ms apart, so about ten seconds.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A NullPointerException from the condition, for example while a welder or dialog
                // is not there yet, counts as not done.
                if (condition.call()) return;
            } catch (NullPointerException notYet) {
                // not there yet
            }
            Thread.sleep(50);
        }
        // The final call is not guarded, so a NullPointerException at the timeout fails the test
        // with that exception.
        assertTrue("timed out", condition.call());
    }
}
