package com.dalrelor.bluebox;

import static org.junit.Assert.assertArrayEquals;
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
import android.view.MenuItem;
import android.widget.ListView;
import android.content.pm.ActivityInfo;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;


import com.dalrelor.bluebox.helpers.BlueBoxApplication;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.objects.DeviceWrapper;
import com.dalrelor.bluebox.objects.JointPhoto;
import com.dalrelor.bluebox.objects.PhotoCaptureMetaData;
import com.dalrelor.bluebox.objects.PhotoTypes;
import com.dalrelor.bluebox.objects.State;
import com.dalrelor.bluebox.objects.UploadRequest;
import com.dalrelor.bluebox.objects.Welder.Welder;
import com.dalrelor.bluebox.objects.Welder.WelderProfile;
import com.google.gson.Gson;
import com.google.common.io.ByteStreams;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.function.Supplier;
import java.util.zip.ZipFile;

import standin.InspectEndpoints;
import standin.StandInServer;
import uk.co.elririx.camera.CameraMode;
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
    private ActivityController<OpenDevice> device;

    @Before
    public void setUp() throws Exception {
        app = (BlueBoxApplication) RuntimeEnvironment.getApplication();
        // The phone has a location fix (without one the app first asks to go on without it).
        JobLocation.getInstance().setLocation(new Location(LocationManager.GPS_PROVIDER));
        server = StandInServer.start(Paths.get("stubs/server/sample-data"), 0);
        AboutScreenTest.pointAppAt(app, server);
        AboutScreenTest.grantPermissions(app);
        Welder welder = new Welder();
        welder.Reference = "5a1f0c3e-2b7d-4e8a-9c61-3d2e4f5a6b70";
        welder.Name = "Jo Tester";
        welder.Username = "jotester";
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
        device = Robolectric.buildActivity(OpenDevice.class, open.intent).create();
        return device.get();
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
        // The in-app camera (the default mode), one photo retaken after review.
        weld("01:02:03:04:05:03", 4, false);
        // The finished weld starts a new session on the list; Settings, from the list's menu, turn to the stock camera.
        shadowOf(picker.get()).receiveResult(opened, 5, null);
        shadowOf(picker.get()).clickMenuItem(R.id.config);
        Intent settingsIntent = shadowOf(picker.get()).getNextStartedActivityForResult().intent;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        ListPreference mode = ((PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container))
                .findPreference(settings.getString(R.string.preference_camera_mode_key));
        mode.setValue(String.valueOf(CameraMode.CAMERA_MODE_STOCK));
        // Butt fusion has no scraping photo.
        weld("01:02:03:04:05:04", 3, true);
    }

    /** Takes the photos the camera's options ask for, through TakePhotoActivity, and gives back its result. */
    private Intent takePhotos(Intent camera, boolean stock) throws Exception {
        assertEquals(stock ? CameraMode.CAMERA_MODE_STOCK : CameraMode.CAMERA_MODE_AUTO,
                camera.getIntExtra(TakePhotoActivity.EXTRA_CAMERA_MODE, 0));
        ActivityController<TakePhotoActivity> controller = Robolectric.buildActivity(TakePhotoActivity.class, camera);
        TakePhotoActivity activity = controller.get();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        boolean retaken = false;
        for (JsonElement option : JsonParser.parseString(camera.getStringExtra(TakePhotoActivity.EXTRA_PHOTO_OPTIONS)).getAsJsonArray()) {
            if (stock) {
                // The photo's instructions, then the stock camera writes its JPEG.
                ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                Intent capture = shadowOf(activity).getNextStartedActivity();
                assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
                try (InputStream in = app.getResources().openRawResource(R.raw.camera_kit_frame);
                     OutputStream out = new FileOutputStream(option.getAsJsonObject().get("filePath").getAsString())) {
                    ByteStreams.copy(in, out);
                }
                shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
            } else {
                pressShutter(activity);
                if (!retaken) {
                    activity.findViewById(R.id.rejectButton).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    pressShutter(activity);
                    retaken = true;
                }
                activity.findViewById(R.id.acceptButton).performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(waitFor(shadowOf(activity)::getResultIntent, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    private static void pressShutter(TakePhotoActivity activity) {
        View shutter = activity.findViewById(R.id.captureButton);
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void weld(String address, int photos, boolean stock) throws Exception {
        OpenDevice device = connect(address, false);
        ShadowActivity shadow = shadowOf(device);
        int queued = Common.countPendingUploads(app);

        // Sync, prepare, then the box asks for the photos: the camera opens with one option a photo.
        ShadowActivity.IntentForResult camera = waitFor(shadow::getNextStartedActivityForResult, 15000);
        assertNotNull(camera);
        assertEquals(TakePhotoActivity.class.getName(), camera.intent.getComponent().getClassName());
        JsonArray options = JsonParser.parseString(camera.intent.getStringExtra(TakePhotoActivity.EXTRA_PHOTO_OPTIONS)).getAsJsonArray();
        assertEquals(photos, options.size());
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, takePhotos(camera.intent, stock));

        // The joint's State keeps each photo with its id, type and date.
        State state = State.load(address, app);
        for (JsonElement option : options) {
            PhotoCaptureMetaData meta = new Gson().fromJson(option.getAsJsonObject().get("tagName").getAsString(), PhotoCaptureMetaData.class);
            JointPhoto photo = state.photoMetaData.getForUuidString(meta.getUUID().toString()).orElse(null);
            assertNotNull(photo);
            assertEquals(PhotoTypes.fromCaptureStage(meta.getCaptureStage()), photo.getType());
            assertNotNull(photo.getDate());
        }

        // The box's dialog shows; its Start Weld button goes back to the box, which then streams the record.
        AlertDialog dialog = waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before ? ShadowAlertDialog.getLatestAlertDialog() : null, 10000);
        assertNotNull(dialog);
        assertEquals("Start Weld", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent upload = waitFor(shadow::getNextStartedService, 15000);
        assertNotNull(upload);
        assertEquals(UploadService.class.getName(), upload.getComponent().getClassName());
        assertEquals(queued + 1, Common.countPendingUploads(app));
        // The record is submitted, then the session ends with a new session asked for.
        assertEquals(Boolean.TRUE, waitFor(() -> shadow.getResultCode() == 5, 10000));

        // The weld's archive holds every photo.
        File archive = Common.getPendingUploads(app).stream().map(UploadRequest::getFile)
                .max(Comparator.comparingLong(File::lastModified)).get();
        try (ZipFile zip = new ZipFile(archive)) {
            for (JsonElement option : options) {
                String name = new File(option.getAsJsonObject().get("filePath").getAsString()).getName();
                assertTrue(name, zip.stream().anyMatch(entry -> entry.getName().endsWith(name) && entry.getSize() > 0));
            }
        }
    }

    /**
     * A welder whose profile enables the AI checks and live inspection: after the photos the AI
     * check's dialog shows, then the inspector's result with its choices. A non-conformant result's
     * Accept retakes the photos for a new inspection, Ignore starts the weld, and Abort, once
     * confirmed, ends the session; a conformant result's OK starts the weld.
     */
    @Test
    public void aiChecksAndLiveInspectionFollowThePhotos() throws Exception {
        InspectEndpoints inspect = InspectEndpoints.register(server);
        Welder lee = WelderManager.getInstance().fetchWelderByCredentials(server.url(), "lee", "inspect-1003");
        WelderManager.getInstance().saveWelder(lee, app);
        WelderManager.getInstance().login(lee);
        WelderManager.getInstance().setProfile(lee.Profiles[0]);
        JsonObject nonConformant = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/sample-data/inspect/inspection.json")))).getAsJsonObject().getAsJsonObject("Result");
        JsonObject conformant = nonConformant.deepCopy();
        conformant.addProperty("NonConformance", false);
        conformant.add("Observations", new JsonArray());

        for (int choice : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
            inspect.setResult(nonConformant);
            OpenDevice device = connect("01:02:03:04:05:03", false);
            // The results' dialog fragment shows on the screen in front.
            this.device.start().resume();
            AlertDialog result = checkedPhotos(device, lee);
            // The inspector has the scraping photo the welder took.
            State state = State.load("01:02:03:04:05:03", app);
            assertArrayEquals(Files.readAllBytes(Common.getPhotoFile(state, PhotoTypes.SCRAPING, app).toPath()),
                    inspect.photos(state.getLiveInspectionIds().get(0).toString()).get(21));
            if (choice == AlertDialog.BUTTON_POSITIVE) {
                // Accept asks to retry with a new accessory; confirming takes the photos again,
                // which are inspected anew: a conformant result's OK starts the weld.
                click(nextDialog(click(result, choice)), AlertDialog.BUTTON_POSITIVE);
                inspect.setResult(conformant);
                startsWeld(click(checkedPhotos(device, lee), AlertDialog.BUTTON_POSITIVE));
            } else if (choice == AlertDialog.BUTTON_NEUTRAL) {
                // Ignore asks first; confirming starts the weld.
                startsWeld(click(nextDialog(click(result, choice)), AlertDialog.BUTTON_POSITIVE));
            } else {
                // Abort asks first; declining returns to the result, confirming ends the session.
                click(nextDialog(click(result, choice)), AlertDialog.BUTTON_NEGATIVE);
                assertEquals(Boolean.TRUE, waitFor(result::isShowing, 5000));
                click(nextDialog(click(result, choice)), AlertDialog.BUTTON_POSITIVE);
                assertEquals(Boolean.TRUE, waitFor(device::isFinishing, 10000));
            }
            if (app.connection != null) app.connection.close();
            shadowOf(picker.get()).receiveResult(opened, shadowOf(device).getResultCode(), null);
        }
    }

    /**
     * Takes the box's photos; the AI check's results show over the photos (the stand-in's flags
     * turn that on) and OK sends them for live inspection, whose result shows.
     */
    private AlertDialog checkedPhotos(OpenDevice device, Welder welder) throws Exception {
        ShadowActivity.IntentForResult camera = waitFor(shadowOf(device)::getNextStartedActivityForResult, 15000);
        assertNotNull(camera);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        int sent = server.received().size();
        shadowOf(device).receiveResult(camera.intent, Activity.RESULT_OK, takePhotos(camera.intent, false));
        DialogFragment ai = waitFor(() -> (DialogFragment) device.getSupportFragmentManager().findFragmentByTag("ai_results"), 15000);
        assertNotNull(ai);
        TextView description = ai.getDialog().findViewById(R.id.description);
        assertTrue(description.getText().toString().contains(app.getString(R.string.machinelearning_model_description_scraping)));
        ((androidx.appcompat.app.AlertDialog) ai.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog result = nextDialog(before);
        // The photos went to the models Lee's profile enables, then to the live inspection.
        assertTrue(server.received().stream().skip(sent).filter(r -> r.path().isEmpty())
                .allMatch(r -> new HashSet<>(Arrays.asList(new Gson().fromJson(r.param("enabled_models"), String[].class)))
                        .equals(new HashSet<>(Arrays.asList("scraping", "pipe_filter", "fittingedge", "tapping_y4")))));
        assertTrue(server.received().stream().skip(sent).anyMatch(r -> r.path().contains("LiveInspect/" + welder.Reference)));
        return result;
    }

    /** The next dialog after the one showing now. */
    private static AlertDialog nextDialog(AlertDialog before) throws InterruptedException {
        AlertDialog dialog = waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().isShowing() ? ShadowAlertDialog.getLatestAlertDialog() : null, 15000);
        assertNotNull(dialog);
        return dialog;
    }

    private static AlertDialog click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** The box's Start Weld dialog follows. */
    private static void startsWeld(AlertDialog before) throws InterruptedException {
        assertEquals("Start Weld", shadowOf(nextDialog(before)).getTitle().toString());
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
