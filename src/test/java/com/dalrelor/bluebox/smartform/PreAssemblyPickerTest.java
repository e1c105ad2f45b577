/*
 * Runs the pre-assembly form end to end under Robolectric, against a StandInServer that serves,
 * and writes into, a per-test copy of the sample data. setUp logs in a synced welder and picks a
 * profile before each test. tearDown resets the shared singletons and the FileProvider cache, so
 * the next test starts with no logged-in welder. The helpers sampleData, forgetFileProviderRoots,
 * settle and fillAndSave are public static and take everything they need as arguments. The main
 * test follows the answers from the filled form through the box list, OpenDevice's photo and start
 * steps, and the upload queue, to the zip the server keeps.
 */
package com.dalrelor.bluebox.smartform;

import com.dalrelor.bluebox.AboutScreenTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;

import com.dalrelor.bluebox.AccessoryPicker;
import com.dalrelor.bluebox.OpenDevice;
import com.dalrelor.bluebox.R;
import com.dalrelor.bluebox.UploadService;
import com.dalrelor.bluebox.helpers.BlueBoxApplication;
import com.dalrelor.bluebox.helpers.FileHelper;
import com.dalrelor.bluebox.managers.JobLocation;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.DeviceWrapper;
import com.dalrelor.bluebox.objects.UploadRequest;
import com.dalrelor.bluebox.objects.Welder.Welder;
import com.dalrelor.bluebox.repositories.PendingUploadRepository;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import uk.co.elririx.camera.TakePhotoResult;
import uk.co.elririx.camera.view.activity.TakePhotoActivity;

/** The pre-assembly form from the box list's form button: refused while a required answer is empty, then its answers and photo go with the weld to the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreAssemblyPickerTest {
    /**
     * Id of the welder in the server's sample data. It is synced in setUp and also names the
     * server folder where the upload lands.
     */
    private static final String WELDER = "9c4e7a21-5d3b-4c8e-b1f2-6a7b8c9d0e02";

    /**
     * A fresh folder per test holds the copied sample data, so whatever the server writes during
     * one test is deleted before the next.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private StandInServer server;
    private BlueBoxApplication app;

    @Before
    public void setUp() throws Exception {
        app = (BlueBoxApplication) RuntimeEnvironment.getApplication();
        // The server starts on the copied data rather than the checked-in folder, so the files it
        // writes stay inside the temporary folder.
        server = StandInServer.start(sampleData(data.getRoot().toPath()), 0);
        // Points the app at this server's address and grants the permissions the flows below ask
        // for, both through AboutScreenTest's helpers.
        AboutScreenTest.pointAppAt(app, server);
        AboutScreenTest.grantPermissions(app);
        // The phone has a location fix (without one the app first asks to go on without it).
        JobLocation.getInstance().setLocation(new Location(LocationManager.GPS_PROVIDER));
        // Fetches the welder record from the server and then logs it in. The login lives in the
        // WelderManager singleton, which tearDown logs out again.
        Welder welder = WelderManager.getInstance().syncWelder(server.url(), WELDER, app);
        WelderManager.getInstance().login(welder);
        // The third profile has the smart forms.
        WelderManager.getInstance().setProfile(welder.Profiles[2]);
    }

    @After
    public void tearDown() throws Exception {
        // A test may never have opened a connection, hence the null check.
        if (app.connection != null) app.connection.close();
        // Each of the following steps resets state that outlives the test in a singleton or a
        // static field.
        WelderManager.getInstance().logout();
        server.close();
        forgetFileProviderRoots();
    }

    /** A copy of the stand-in's sample data, which the stand-in writes what it receives into. */
    public static Path sampleData(Path folder) throws IOException {
        // This path is relative to the working directory of the test run.
        Path from = Paths.get("stubs/server/sample-data");
        // Files.walk lists the root, and each directory before the entries inside it, so every
        // target directory exists before files are copied into it. The stream holds directory
        // handles, so try-with-resources closes it.
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // Copying a directory only creates an empty one. For the root, relativize gives an
                // empty path, so the target is the existing empty folder itself, which
                // REPLACE_EXISTING allows.
                Files.copy(file, folder.resolve(from.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return folder;
    }

    /** FileProvider keeps the folders of its first use, which are another test's under Robolectric. */
    public static void forgetFileProviderRoots() throws Exception {
        // Reaches FileProvider's private static sCache map by reflection. Clearing it means the
        // next lookup builds its entry afresh for the current test's folders.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs the main looper until the form's worker thread has done its part. */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        // Runs at most 100 rounds of idling plus a 20 ms sleep, about 2 s, and stops early once
        // done is true. A condition that never holds just uses the full time without failing, so a
        // timeout shows up only in the caller's assertions.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // This last idle runs even when done was true on entry, so settle(() -> true) is exactly
        // one pass of the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the shown form of the sample data (a barcode, a choice, a date, a photo) after an
     * empty barcode was refused, and saves it.
     */
    public static void fillAndSave(Activity activity, String barcode) throws Exception {
        // Waits for the form dialog that the button click opens.
        settle(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(1);
        form.findViewById(R.id.capture_photo).performClick();
        // The photo button must start an image-capture intent for a result. The shadow records
        // that intent instead of opening a camera.
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // Writes a real 80x60 JPEG into the cache folder's smartform_photos, under the last path
        // segment of the EXTRA_OUTPUT uri, before the capture result is delivered.
        try (FileOutputStream out = new FileOutputStream(new File(activity.getCacheDir(),
                "smartform_photos/" + ((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment()))) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // Because the condition never holds, this is a fixed wait of all 100 looper rounds after
        // the result.
        settle(() -> false);

        // The barcode is empty: refused with an error list, the form stays open.
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The error list is whichever dialog became the latest after the form.
        settle(() -> ShadowDialog.getLatestDialog() != form);
        AlertDialog errors = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(errors != form);
        // Dismissing the error list must leave the form open, since a refused save does not close
        // it.
        errors.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(form.isShowing());

        ((EditText) form.findViewById(R.id.editText)).setText(barcode);
        Thread.sleep(100);
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A save with a barcode shows one more dialog. Its positive button is pressed, and then
        // the form is expected to close.
        settle(() -> ShadowDialog.getLatestDialog() != errors);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Returns once the form is gone or the settle time has run out.
        settle(() -> !form.isShowing());
    }

    @Test
    public void aFormCopyThatFailsIsReported() {
        // This file name is never created in the files folder, so the copy has no source.
        File gone = new File(app.getFilesDir(), "no-such-form.json");
        // A missing source must surface as an IOException from copyIntoDirectory.
        assertThrows(IOException.class, () -> FileHelper.copyIntoDirectory(gone, new File(app.getFilesDir(), "weld/no-such-form.json")));
    }

    @Test
    public void formAnswersGoWithTheWeld() throws Exception {
        // setup() takes the activity through create, start and resume, so its views and options
        // menu exist.
        AccessoryPicker picker = Robolectric.buildActivity(AccessoryPicker.class).setup().get();
        // Opens the form. fillAndSave then completes it with the barcode that the later checks
        // look for.
        picker.findViewById(R.id.pre_assembly_form_button).performClick();
        fillAndSave(picker, "PE100-0042");

        // The box list's demo box opens OpenDevice with the form's answers.
        shadowOf(picker).clickMenuItem(R.id.menu_toggle_deveices);
        android.widget.ListView list = picker.findViewById(R.id.list);
        int position = 0;
        while (!"01:02:03:04:05:03".equals(((DeviceWrapper) list.getAdapter().getItem(position)).getAddress())) position++;
        shadowOf(list).performItemClick(position);
        ShadowActivity.IntentForResult open = null;
        // Waits up to 200 rounds of one looper pass plus 50 ms, about 10 s, for the picker to
        // start OpenDevice for a result.
        for (int i = 0; i < 200 && open == null; i++) {
            settle(() -> true);
            open = shadowOf(picker).getNextStartedActivityForResult();
            Thread.sleep(50);
        }
        assertNotNull(open);
        assertEquals(OpenDevice.class.getName(), open.intent.getComponent().getClassName());
        // The form's answers travel as a serializable extra. Its AnswerPayload must hold the typed
        // barcode, and the payload also serves as the assertion message.
        AccessoryPicker.SmartFormSerializableResult result = (AccessoryPicker.SmartFormSerializableResult)
                open.intent.getSerializableExtra(OpenDevice.EXTRA_PRE_ASSEMBLY_SMARTFORM);
        assertTrue(result.AnswerPayload, result.AnswerPayload.contains("PE100-0042"));

        // The weld: the box asks for its photos, then the record goes with the answers into the queue.
        OpenDevice device = Robolectric.buildActivity(OpenDevice.class, open.intent).create().get();
        ShadowActivity.IntentForResult camera = null;
        // Waits up to 300 rounds, about 15 s plus looper time, for the activity to ask for photos.
        for (int i = 0; i < 300 && camera == null; i++) {
            settle(() -> true);
            camera = shadowOf(device).getNextStartedActivityForResult();
            Thread.sleep(50);
        }
        List<TakePhotoResult> photos = new ArrayList<>();
        // EXTRA_PHOTO_OPTIONS is a JSON array. For each entry, a four-byte file is written at its
        // filePath and a TakePhotoResult is built with result true and the entry's tagName.
        for (JsonElement option : JsonParser.parseString(camera.intent.getStringExtra(TakePhotoActivity.EXTRA_PHOTO_OPTIONS)).getAsJsonArray()) {
            String path = option.getAsJsonObject().get("filePath").getAsString();
            try (FileOutputStream out = new FileOutputStream(path)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            }
            TakePhotoResult photo = new TakePhotoResult(path, true, 0, option.getAsJsonObject().get("tagName").getAsString());
            // Each result also carries the current time as its photo date.
            photo.photoTakenDate = new Date();
            photos.add(photo);
        }
        // The results go back as JSON under RESULT_PHOTO_DETAILS, in the same form
        // TakePhotoActivity reports them.
        shadowOf(device).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra(TakePhotoActivity.RESULT_PHOTO_DETAILS,
                new Gson().toJson(photos.toArray(new TakePhotoResult[0]))));
        // Allows up to five settle calls for the latest alert to be titled Start Weld.
        // String.valueOf keeps a null title from breaking the comparison.
        for (int i = 0; i < 5 && !"Start Weld".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())); i++) {
            settle(() -> "Start Weld".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        }
        // Pressing Start Weld's positive button should lead to a queued upload, which is polled
        // for below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        List<UploadRequest> queue = PendingUploadRepository.getPendingUploads(app);
        // Allows up to eight settle calls for the pending-upload repository to list an entry.
        for (int i = 0; i < 8 && queue.isEmpty(); i++) {
            settle(() -> !PendingUploadRepository.getPendingUploads(app).isEmpty());
            queue = PendingUploadRepository.getPendingUploads(app);
        }
        // Exactly one record is queued for this weld.
        assertEquals(1, queue.size());
        File archive = queue.get(0).getFile();
        // Sends that record straight through UploadService's upload method, which must answer OK.
        assertEquals("OK", Robolectric.setupService(UploadService.class).upload(queue.get(0)));
        // The server keeps uploads under uploads, then the welder id, with the archive's own file
        // name.
        File kept = server.dataFolder().resolve("uploads").resolve(WELDER).resolve(archive.getName()).toFile();
        // The form's own folder went with the weld: its answers and its photo.
        try (ZipFile zip = new ZipFile(kept)) {
            // The form's folder inside the zip, named by the form id from the sample data.
            String form = "smartform/a1b2c3d4-0001-4e5f-8a9b-0c1d2e3f4a51/";
            assertTrue(zip.stream().anyMatch(e -> e.getName().startsWith(form + "photos/") && e.getName().endsWith(".jpg")));
            // The retention file holds the saved answers, including the barcode from fillAndSave.
            try (InputStream in = zip.getInputStream(zip.getEntry(form + "smartform-retention.json"))) {
                String answers = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(answers, answers.contains("PE100-0042"));
            }
        }
    }
}
