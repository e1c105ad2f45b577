package com.dalrelor.bluebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;


import com.dalrelor.bluebox.FakeBox.FakeBoxConnection;
import com.dalrelor.bluebox.helpers.BlueBoxApplication;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.Common;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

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
 * Weld sessions with the FakeBox demo box (01:02:03:04:05:03) run through OpenDevice.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenDeviceTest {
    private static final String ADDRESS = "01:02:03:04:05:03";

    private BlueBoxApplication app;
    private StandInServer server;
    private FakeBoxConnection box;

    @Before
    public void setUp() throws Exception {
        app = (BlueBoxApplication) RuntimeEnvironment.getApplication();
        server = StandInServer.start(Paths.get("stubs/server/sample-data"), 0);
        Welder welder = new Welder();
        welder.Reference = "5a1f0c3e-2b7d-4e8a-9c61-3d2e4f5a6b70";
        welder.Name = "Jo Tester";
        welder.Server = server.url();
        WelderProfile profile = new WelderProfile();
        profile.Reference = "8b2e1d4f-6c3a-4f9b-a7e5-1c2d3e4f5a60";
        WelderManager.getInstance().login(welder);
        WelderManager.getInstance().setProfile(profile);

        box = new FakeBoxConnection(FakeBoxConnection.createHandler(ADDRESS, app.getResources()), ADDRESS, null);
        box.connect((connection, error) -> { });
        app.connection = box;
    }

    @After
    public void tearDown() {
        box.close();
        server.close();
        WelderManager.getInstance().logout();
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
    public void runsAWholeWeld() throws Exception {
        OpenDevice device = Robolectric.buildActivity(OpenDevice.class, new Intent(app, OpenDevice.class)).create().get();
        ShadowActivity shadow = shadowOf(device);

        // Sync, prepare, then the box asks for the photos: the camera opens with one option a photo.
        ShadowActivity.IntentForResult camera = waitFor(shadow::getNextStartedActivityForResult, 5000);
        assertNotNull(camera);
        assertEquals(TakePhotoActivity.class.getName(), camera.intent.getComponent().getClassName());
        List<TakePhotoResult> results = new ArrayList<>();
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
        assertEquals(4, results.size());
        Intent data = new Intent().putExtra(TakePhotoActivity.RESULT_PHOTO_DETAILS, new Gson().toJson(results.toArray(new TakePhotoResult[0])));
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, data);

        // The box's dialog shows; its Start Weld button goes back to the box, which then streams the record.
        AlertDialog dialog = waitFor(() -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), 10000);
        assertNotNull(dialog);
        assertEquals("Start Weld", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent upload = waitFor(shadow::getNextStartedService, 15000);
        assertNotNull(upload);
        assertEquals(UploadService.class.getName(), upload.getComponent().getClassName());
        assertTrue(Common.countPendingUploads(app) > 0);
        assertEquals(5, shadow.getResultCode());
    }

    @Test
    public void deactivationAsksTheServerAndNothingPassesWithoutItsAnswer() throws Exception {
        Intent intent = new Intent(app, OpenDevice.class).putExtra(OpenDevice.EXTRA_REQUEST_DEACTIVATION, true);
        OpenDevice device = Robolectric.buildActivity(OpenDevice.class, intent).create().get();

        assertEquals(Boolean.TRUE, waitFor(device::isFinishing, 10000));
        StandInServer.Request request = server.received().stream()
                .filter(r -> "deactivate_control_box".equals(r.operation())).findFirst().orElse(null);
        assertNotNull(request);
        assertEquals("TEST", request.param("serialNumber"));
        assertEquals("TEST-MEMORY", request.param("challengeCode"));
        assertEquals("FakeBox", request.param("model"));
        // The stand-in gives no deactivation, so the box stays in control-point mode.
        assertEquals(2, shadowOf(device).getResultCode());
        assertNull(shadowOf(device).getNextStartedActivityForResult());
    }
}
