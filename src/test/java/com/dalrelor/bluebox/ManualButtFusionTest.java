/*
 * Robolectric test of the manual butt fusion form, from start to upload. The box list's form
 * button opens ManualButtFusion; the typed answers are saved as a zip in the pending-upload queue,
 * and UploadService sends that zip to a StandInServer. setUp serves sample data under a temporary
 * folder, points the app's server preference at that server and syncs a welder from it. The test
 * reads record.dat inside the archive to check each answer, then compares the bytes the server
 * stored with the queued file.
 */
package com.dalrelor.bluebox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.UploadRequest;
import com.dalrelor.bluebox.objects.Welder.Welder;
import com.dalrelor.bluebox.repositories.PendingUploadRepository;
import com.dalrelor.bluebox.smartform.PreAssemblyPickerTest;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** A manual butt fusion record, from the box list's form button, saved into the upload queue and sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class ManualButtFusionTest {
    /**
     * Welder reference synced from the sample data; the server files this welder's uploads in a
     * folder with this name.
     */
    private static final String WELDER = "9c4e7a21-5d3b-4c8e-b1f2-6a7b8c9d0e02";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Serves sample data prepared under the rule's temporary folder, so the upload this test
        // makes stays inside that folder.
        server = StandInServer.start(PreAssemblyPickerTest.sampleData(data.getRoot().toPath()), 0);
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the server address is stored before anything reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.preference_server_url_key), "127.0.0.1:" + server.port()).commit();
        Welder welder = WelderManager.getInstance().syncWelder(server.url(), WELDER, app);
        WelderManager.getInstance().login(welder);
        // The second profile's features ask for manual butt fusion.
        WelderManager.getInstance().setProfile(welder.Profiles[1]);
    }

    @After
    public void tearDown() {
        WelderManager.getInstance().logout();
        server.close();
    }

    @Test
    public void filledRecordIsSavedAndReachesTheServer() throws Exception {
        AccessoryPicker picker = Robolectric.buildActivity(AccessoryPicker.class).setup().get();
        picker.findViewById(R.id.pre_assembly_form_button).performClick();
        Intent started = shadowOf(picker).getNextStartedActivity();
        assertEquals(ManualButtFusion.class.getName(), started.getComponent().getClassName());

        ManualButtFusion activity = Robolectric.buildActivity(ManualButtFusion.class, started).setup().get();
        LinearLayout questions = activity.findViewById(R.id.dynamic_question_container);
        // Cards in the order onCreate adds them: 0 fusion type, 1 serial number, 2 joint number,
        // 3 standard, 4 and 5 pipe barcodes, 6 diameter.
        ((EditText) questions.getChildAt(1).findViewById(R.id.editText)).setText("SN-77");
        // Each 400 ms sleep lets the delayed handling of the previous edit run before the next
        // field changes.
        Thread.sleep(400);
        ((EditText) questions.getChildAt(2).findViewById(R.id.editText)).setText("42");
        Thread.sleep(400);
        // Two fields typed within the 200 ms wait both reach the record.
        ((EditText) questions.getChildAt(4).findViewById(R.id.editText)).setText("1001");
        ((EditText) questions.getChildAt(5).findViewById(R.id.editText)).setText("1002");
        Thread.sleep(400);
        ((Spinner) questions.getChildAt(6).findViewById(R.id.spinner)).setSelection(2);
        // Runs the main-looper work queued by the spinner selection; option 2 becomes the pipe
        // diameter of 25 checked in the record.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.manual_butt_fusion_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Saving queues the record and finishes the screen.
        assertTrue(activity.isFinishing());

        List<UploadRequest> queue = PendingUploadRepository.getPendingUploads(activity);
        assertEquals(1, queue.size());
        File archive = queue.get(0).getFile();
        // The archive name starts with the joint number, 42, followed by a dash.
        assertTrue(archive.getName().startsWith("42-"));
        try (ZipFile zip = new ZipFile(archive)) {
            ZipEntry record = zip.getEntry("record.dat");
            String json;
            try (InputStream in = zip.getInputStream(record)) {
                json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // In the record's JSON, numbers appear unquoted and text quoted, with a space after
            // each colon.
            assertTrue(json, json.contains("\"jointNumber\": 42"));
            assertTrue(json, json.contains("\"serialNumber\": \"SN-77\""));
            assertTrue(json, json.contains("\"pipeDiameter\": 25"));
            assertTrue(json, json.contains("\"pipeBarcode1\": \"1001\""));
            assertTrue(json, json.contains("\"pipeBarcode2\": \"1002\""));
        }
        // Read before uploading, to compare with what the server stores.
        byte[] sent = Files.readAllBytes(archive.toPath());

        // upload is called directly on a set-up service and returns OK. The server files the
        // archive under uploads, then the welder reference, then the archive name, and the queue
        // is empty afterwards.
        assertEquals("OK", Robolectric.setupService(UploadService.class).upload(queue.get(0)));
        assertArrayEquals(sent, Files.readAllBytes(server.dataFolder().resolve("uploads").resolve(WELDER).resolve(archive.getName())));
        assertTrue(PendingUploadRepository.getPendingUploads(activity).isEmpty());
    }
}
