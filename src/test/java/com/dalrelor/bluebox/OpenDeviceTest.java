package com.dalrelor.bluebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.Manifest;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;


import com.dalrelor.bluebox.helpers.BlueBoxApplication;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.objects.DeviceWrapper;
import com.dalrelor.bluebox.objects.Welder.Welder;
import com.dalrelor.bluebox.objects.Welder.WelderProfile;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import android.location.Location;
import android.location.LocationManager;
import com.dalrelor.bluebox.managers.JobLocation;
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

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Supplier;

import standin.InspectEndpoints;
import standin.StandInServer;
import uk.co.elririx.camera.TakePhotoResult;
import uk.co.elririx.camera.view.activity.TakePhotoActivity;

/**
 * Weld sessions with the demo boxes the box list shows, from the list through OpenDevice.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenDeviceTest {
    private BlueBoxApplication app;
    private StandInServer server;
    private ActivityController<AccessoryPicker> picker;
    private ListView list;
    private Intent opened;

    @Before
    public void setUp() throws Exception {
        app = (BlueBoxApplication) RuntimeEnvironment.getApplication();
        // The phone has a location fix (without one the app first asks to go on without it).
        JobLocation.getInstance().setLocation(new Location(LocationManager.GPS_PROVIDER));
        server = StandInServer.start(Paths.get("stubs/server/sample-data"), 0);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.preference_server_url_key), "127.0.0.1:" + server.port())
                .putBoolean(app.getString(R.string.preference_cloud_enabled_key), false)
                .commit();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.VIBRATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE);
        Welder welder = new Welder();
        welder.Reference = "5a1f0c3e-2b7d-4e8a-9c61-3d2e4f5a6b70";
        welder.Name = "Jo Tester";
        welder.Username = "jo";
        welder.Server = server.url();
        // The box features the list's control-point item needs.
        welder.ControlBoxFeatures = 1L;
        WelderProfile profile = new WelderProfile();
        profile.Reference = "8b2e1d4f-6c3a-4f9b-a7e5-1c2d3e4f5a60";
        WelderManager.getInstance().login(welder);
        WelderManager.getInstance().setProfile(profile);

        // The box list with the menu's demo boxes shown.
        picker = Robolectric.buildActivity(AccessoryPicker.class).setup();
        shadowOf(picker.get()).clickMenuItem(R.id.menu_toggle_deveices);
        list = picker.get().findViewById(R.id.list);
    }

    @After
    public void tearDown() throws Exception {
        if (app.connection != null) app.connection.close();
        server.close();
        WelderManager.getInstance().logout();
    }

    /** Connects to the listed box (by a tap, or by the context menu's control-point item) and opens the screen the list starts. */
    private OpenDevice connect(String address, boolean controlPoint) throws InterruptedException {
        int position = 0;
        while (!address.equals(((DeviceWrapper) list.getAdapter().getItem(position)).getAddress())) position++;
        if (controlPoint) {
            // The list lays out its rows, from the box's row on, on the next frame.
            list.setSelection(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list.getChildAt(position - list.getFirstVisiblePosition()).performLongClick();
            AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
            int item = 0;
            while (((MenuItem) menu.getListView().getAdapter().getItem(item)).getItemId() != R.id.connect_cp) item++;
            shadowOf(menu).clickOnItem(item);
        } else {
            shadowOf(list).performItemClick(position);
        }
        ShadowActivity.IntentForResult open = waitFor(shadowOf(picker.get())::getNextStartedActivityForResult, 10000);
        assertNotNull(open);
        assertEquals(OpenDevice.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(3, open.requestCode);
        opened = open.intent;
        return Robolectric.buildActivity(OpenDevice.class, open.intent).setup().get();
    }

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

    @Test
    public void bothDemoBoxesRunWholeWeldsOneAfterAnother() throws Exception {
        weld("01:02:03:04:05:03", 4);
        // The finished weld starts a new session on the list; the butt fusion demo box welds next.
        shadowOf(picker.get()).receiveResult(opened, 5, null);
        // Butt fusion has no scraping photo.
        weld("01:02:03:04:05:04", 3);
    }

    private void weld(String address, int photos) throws Exception {
        OpenDevice device = connect(address, false);
        ShadowActivity shadow = shadowOf(device);
        int queued = Common.countPendingUploads(app);
        assertEquals(photos, takePhotos(shadow));
        startWeld(shadow, queued);
    }

    /** Sync, prepare, then the box asks for the photos: the camera opens with one option a photo; each is taken. */
    private int takePhotos(ShadowActivity shadow) throws Exception {
        ShadowActivity.IntentForResult camera = waitFor(shadow::getNextStartedActivityForResult, 15000);
        assertNotNull(camera);
        assertEquals(TakePhotoActivity.class.getName(), camera.intent.getComponent().getClassName());
        List<TakePhotoResult> results = new ArrayList<>();
        for (JsonElement option : JsonParser.parseString(camera.intent.getStringExtra(TakePhotoActivity.EXTRA_PHOTO_OPTIONS)).getAsJsonArray()) {
            JsonObject photo = option.getAsJsonObject();
            String path = photo.get("filePath").getAsString();
            Files.copy(Paths.get("src/main/res/raw/camera_kit_frame.jpg"), Paths.get(path), StandardCopyOption.REPLACE_EXISTING);
            TakePhotoResult result = new TakePhotoResult(path, true, 0, photo.get("tagName").getAsString());
            result.photoTakenDate = new Date();
            results.add(result);
        }
        Intent data = new Intent().putExtra(TakePhotoActivity.RESULT_PHOTO_DETAILS, new Gson().toJson(results.toArray(new TakePhotoResult[0])));
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, data);
        return results.size();
    }

    /** The next dialog after the one showing now. */
    private static AlertDialog nextDialog(AlertDialog before) throws InterruptedException {
        AlertDialog dialog = waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().isShowing() ? ShadowAlertDialog.getLatestAlertDialog() : null, 15000);
        assertNotNull(dialog);
        return dialog;
    }

    private static AlertDialog click(AlertDialog dialog, int button) throws InterruptedException {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** The box's dialog shows; its Start Weld button goes back to the box, which then streams the record. */
    private void startWeld(ShadowActivity shadow, int queued) throws Exception {
        AlertDialog dialog = waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Start Weld".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()))
                ? ShadowAlertDialog.getLatestAlertDialog() : null, 10000);
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent upload = waitFor(shadow::getNextStartedService, 15000);
        assertNotNull(upload);
        assertEquals(UploadService.class.getName(), upload.getComponent().getClassName());
        assertEquals(queued + 1, Common.countPendingUploads(app));
        assertEquals(5, shadow.getResultCode());
    }

    @Test
    public void deactivationAsksTheServerAndNothingPassesWithoutItsAnswer() throws Exception {
        OpenDevice device = connect("01:02:03:04:05:03", true);
        assertTrue(opened.getBooleanExtra(OpenDevice.EXTRA_REQUEST_DEACTIVATION, false));

        assertEquals(Boolean.TRUE, waitFor(device::isFinishing, 10000));
        StandInServer.Request request = server.received().stream()
                .filter(r -> "deactivate_control_box".equals(r.operation())).findFirst().orElse(null);
        assertNotNull(request);
        assertEquals("TEST", request.param("serialNumber"));
        assertEquals("TEST-MEMORY", request.param("challengeCode"));
        assertEquals("FakeBox", request.param("model"));
        // The stand-in gives no deactivation, so the box stays in control-point mode, as the list's banner says.
        assertEquals(2, shadowOf(device).getResultCode());
        assertNull(shadowOf(device).getNextStartedActivityForResult());
        shadowOf(picker.get()).receiveResult(opened, 2, null);
        assertEquals(app.getString(R.string.cp_mode_active), ((TextView) picker.get().findViewById(R.id.app_label)).getText().toString());
    }
}
