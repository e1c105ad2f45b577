/*
 * Robolectric tests of About's update check, plus helpers that AboutMenuTest also calls. Each test
 * copies the sample data to a temporary folder, starts a StandInServer on it, grants permissions
 * and logs a welder in. checkForUpdates then overwrites the server's platform/version.json, opens
 * About, clicks the update menu item, and runs the main looper until a dialog's message starts
 * with the expected text. The two tests differ only in the version the server reports: a higher
 * one must be offered, and the app's own must not.
 */
package com.dalrelor.bluebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.dalrelor.bluebox.managers.UpdateManager;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.ReportPayload;
import com.dalrelor.bluebox.objects.Welder.Welder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import standin.StandInServer;

/**
 * About: the update check offers a newer version and not an equal one. Its helpers (the stand-in server
 * over a copy of the sample data, the app's server setting pointed at it, a logged-in welder, the
 * screens' permissions, waiting for background work) serve the other tests too.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutScreenTest {
    /** The sample data copied to a new folder, so a test may change it. */
    static Path copySampleData() throws Exception {
        // A relative path, so the tests must run with the module folder as the working directory.
        Path source = Paths.get("stubs/server/sample-data");
        Path target = Files.createTempDirectory("screens-data");
        try (Stream<Path> files = Files.walk(source)) {
            // Files.walk lists each directory before its contents, so every directory exists
            // before files are copied into it.
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = target.resolve(source.relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(copy);
                else Files.copy(file, copy);
            }
        }
        return target;
    }

    public static void grantPermissions(Application application) {
        // Grants every permission the screens may ask for, so no permission request interrupts a
        // test.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.VIBRATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.INTERNET);
    }

    /** Points the app's server setting at the stand-in, with the cloud box off. */
    public static void pointAppAt(Context app, StandInServer server) {
        // Stored as host and port with no scheme; the cloud box is turned off in the same commit.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.preference_server_url_key), "127.0.0.1:" + server.port())
                .putBoolean(app.getString(R.string.preference_cloud_enabled_key), false)
                .commit();
    }

    /** Logs Jo Ann Smith in, downloaded from the stand-in server. */
    static Welder logIn(StandInServer server) throws Exception {
        // Fetches the welder through the app's own login call, makes it current, and selects its
        // first profile; a welder without profiles would fail here with an index error.
        Welder welder = WelderManager.getInstance().fetchWelderByCredentials(server.url(), "josmith", "fusion-1002");
        WelderManager.getInstance().login(welder);
        WelderManager.getInstance().setProfile(welder.Profiles[0]);
        return welder;
    }

    /** Runs the main looper until done holds (background threads post their results there). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 seconds. It returns without failing on timeout, so
        // callers check the condition again afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A final idle runs anything posted after the last check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog still showing counts; a dismissed latest dialog reads as no message.
        if (dialog == null || !dialog.isShowing()) return null;
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private Path data;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        data = copySampleData();
        server = StandInServer.start(data, 0);
        grantPermissions(RuntimeEnvironment.getApplication());
        logIn(server);
    }

    @After
    public void tearDown() {
        WelderManager.getInstance().logout();
        server.close();
    }

    /**
     * version.json is written before About opens, so the check reads the chosen version.
     * TimeToPatch is 14 here, unlike the 0 AboutMenuTest uses for the deadline case.
     */
    private About checkForUpdates(String serverVersion, int expectedMessage) throws Exception {
        Files.writeString(data.resolve("platform/version.json"),
                "{\"Version\": \"" + serverVersion + "\", \"TimeToPatch\": 14, \"Notes\": \"\", \"NagLevel\": 0}");
        // Built directly rather than from the box list, so About gets Robolectric's default
        // intent.
        About about = Robolectric.buildActivity(About.class).setup().get();
        String expected = about.getString(expectedMessage);
        shadowOf(about).clickMenuItem(R.id.check_updates);
        waitFor(() -> latestDialogMessage() != null && latestDialogMessage().startsWith(expected));
        assertTrue(latestDialogMessage().startsWith(expected));
        return about;
    }

    @Test
    public void offersANewerVersion() throws Exception {
        About about = checkForUpdates("9999.0", R.string.new_version_available);

        // A new UpdateManager still returns the offered version, so the check's result outlives
        // the instance that ran it.
        UpdateManager.LatestVersion offered = new UpdateManager().getCurrentLatestVersion(about);
        assertNotNull(offered);
        assertEquals("9999.0", offered.Version);
    }

    @Test
    public void offersNothingWhenTheServerHasTheSameVersion() throws Exception {
        // The server reporting the app's own version must give the up-to-date message and leave no
        // offer behind.
        About about = checkForUpdates(ReportPayload.getInstance().version.toString(), R.string.app_up_to_date);

        assertNull(new UpdateManager().getCurrentLatestVersion(about));
    }
}
