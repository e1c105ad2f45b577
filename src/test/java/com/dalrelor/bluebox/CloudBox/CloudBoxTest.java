/*
 * Robolectric tests that start the CloudBox demo entry from the box list against a StandInServer.
 * A scenario chosen from the server's list must run a full weld session, and a server that is down
 * must surface a connection error. setUp signs in a welder, sets a location fix and builds the
 * picker with the demo boxes shown, so each test begins by tapping the CloudBox row. The weld test
 * walks OpenDevice through the photo request, the Start Weld dialog and the upload, answering each
 * step as a user would. waitFor polls against a real-time deadline and does not advance the fake
 * clock.
 */
package com.dalrelor.bluebox.CloudBox;

import com.dalrelor.bluebox.AboutScreenTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import com.dalrelor.bluebox.AccessoryPicker;
import com.dalrelor.bluebox.OpenDevice;
import com.dalrelor.bluebox.R;
import com.dalrelor.bluebox.UploadService;
import com.dalrelor.bluebox.helpers.BlueBoxApplication;
import com.dalrelor.bluebox.managers.JobLocation;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.objects.DeviceWrapper;
import com.dalrelor.bluebox.objects.Welder.Welder;
import com.dalrelor.bluebox.objects.Welder.WelderProfile;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Supplier;

import standin.StandInServer;
import uk.co.elririx.camera.TakePhotoResult;
import uk.co.elririx.camera.view.activity.TakePhotoActivity;

/**
 * The CloudBox demo box from the box list: the server's scenarios are offered, and the chosen one
 * runs a weld session in OpenDevice through the server's WebSocket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BlueBoxApplication.class)
public class CloudBoxTest {
    private BlueBoxApplication app;
    private StandInServer server;
    private AccessoryPicker picker;

    @Before
    public void setUp() throws Exception {
        app = (BlueBoxApplication) RuntimeEnvironment.getApplication();
        server = StandInServer.start(Paths.get("stubs/server/sample-data"), 0);
        AboutScreenTest.pointAppAt(app, server);
        AboutScreenTest.grantPermissions(app);
        Welder welder = new Welder();
        welder.Reference = "5a1f0c3e-2b7d-4e8a-9c61-3d2e4f5a6b70";
        welder.Name = "Jo Tester";
        welder.Server = server.url();
        WelderProfile profile = new WelderProfile();
        profile.Reference = "8b2e1d4f-6c3a-4f9b-a7e5-1c2d3e4f5a60";
        // The welder is logged in without being saved.
        WelderManager.getInstance().login(welder);
        WelderManager.getInstance().setProfile(profile);
        // The phone has a location fix (without one the app first asks to go on without it).
        JobLocation.getInstance().setLocation(new Location(LocationManager.GPS_PROVIDER));

        // The list with the demo boxes shown; a tap on the CloudBox connects.
        picker = Robolectric.buildActivity(AccessoryPicker.class).setup().get();
        // Shows the demo boxes in the list, including the row that tapCloudBox looks for.
        shadowOf(picker).clickMenuItem(R.id.menu_toggle_deveices);
    }

    @After
    public void tearDown() throws Exception {
        // Closes any connection the session left open on the application, before the server it
        // talks to is closed.
        if (app.connection != null) app.connection.close();
        server.close();
        WelderManager.getInstance().logout();
    }

    private void tapCloudBox() {
        // Finds the row by its fixed address, not by its position. If no row matches, nothing is
        // tapped and the later waits time out.
        ListView list = picker.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("01:02:03:04:06:01".equals(((DeviceWrapper) list.getAdapter().getItem(i)).getAddress())) {
                list.performItemClick(null, i, i);
            }
        }
    }

    /**
     * Polls until a real-time deadline in 50 ms steps, running main-looper work each round. It
     * succeeds on a non-null value other than Boolean.FALSE and returns null on timeout.
     */
    private static <T> T waitFor(Supplier<T> condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Returns the latest alert only while it is showing and has the given title; otherwise it
     * returns null, so callers keep polling.
     */
    private static AlertDialog latestDialogWith(String title) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && title.contentEquals(shadowOf(dialog).getTitle()) ? dialog : null;
    }

    @Test
    public void aChosenScenarioRunsAWeldThroughTheServer() throws Exception {
        tapCloudBox();
        // The tap leads to the server's scenarios being offered in a dialog; the first one is the
        // photo scenario.
        AlertDialog scenarios = waitFor(() -> latestDialogWith(app.getString(R.string.dialog_cloudbox_scenario_title)), 5000);
        assertNotNull(scenarios);
        assertEquals("One weld with photos", shadowOf(scenarios).getItems()[0].toString());
        shadowOf(scenarios).clickOnItem(0);

        ShadowActivity.IntentForResult open = waitFor(shadowOf(picker)::getNextStartedActivityForResult, 5000);
        assertNotNull(open);
        assertEquals(OpenDevice.class.getName(), open.intent.getComponent().getClassName());
        OpenDevice device = Robolectric.buildActivity(OpenDevice.class, open.intent).create().get();
        ShadowActivity shadow = shadowOf(device);

        // The server's box asks for the photos, shows its dialog, then streams the record.
        ShadowActivity.IntentForResult camera = waitFor(shadow::getNextStartedActivityForResult, 5000);
        assertNotNull(camera);
        assertEquals(TakePhotoActivity.class.getName(), camera.intent.getComponent().getClassName());
        List<TakePhotoResult> results = new ArrayList<>();
        // Each photo option in the request names a file path and a tag. The test writes a
        // four-byte file at that path and reports it as taken, so the app gets one result per
        // option.
        for (JsonElement option : JsonParser.parseString(camera.intent.getStringExtra(TakePhotoActivity.EXTRA_PHOTO_OPTIONS)).getAsJsonArray()) {
            JsonObject photo = option.getAsJsonObject();
            String path = photo.get("filePath").getAsString();
            try (FileOutputStream out = new FileOutputStream(path)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            }
            TakePhotoResult result = new TakePhotoResult(path, true, 0, photo.get("tagName").getAsString());
            result.photoTakenDate = new Date();
            results.add(result);
        }
        // The results go back as a JSON array in the extra TakePhotoActivity defines, delivered to
        // OpenDevice with RESULT_OK.
        Intent data = new Intent().putExtra(TakePhotoActivity.RESULT_PHOTO_DETAILS, new Gson().toJson(results.toArray(new TakePhotoResult[0])));
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, data);

        // The longer timeouts from here on leave room for the session to run through the server.
        AlertDialog dialog = waitFor(() -> latestDialogWith("Start Weld"), 10000);
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Finishing the weld starts UploadService, and at least one upload must be pending.
        Intent upload = waitFor(shadow::getNextStartedService, 15000);
        assertNotNull(upload);
        assertEquals(UploadService.class.getName(), upload.getComponent().getClassName());
        assertTrue(Common.countPendingUploads(app) > 0);
        assertEquals(5, shadow.getResultCode());
    }

    @Test
    public void aServerThatIsDownShowsTheError() throws Exception {
        // Closing the server before the tap makes the CloudBox connection fail.
        server.close();
        tapCloudBox();
        // The list is loaded again after the error, which may show its own alert over it.
        AlertDialog error = waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog && d.isShowing()
                        && String.valueOf(shadowOf((AlertDialog) d).getMessage()).startsWith("Connection error: "))
                .map(d -> (AlertDialog) d).findFirst().orElse(null), 5000);
        assertNotNull(error);
        // The error message must name the loopback address the app was pointed at.
        assertTrue(String.valueOf(shadowOf(error).getMessage()).contains("127.0.0.1"));
    }
}
