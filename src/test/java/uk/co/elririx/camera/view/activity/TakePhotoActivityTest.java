/*
 * Runs TakePhotoActivity in stock camera mode with one PhotoOptions entry. It plays the camera
 * app's part by writing a sideways JPEG to the requested path, then delivers the capture result.
 * It reads the activity's result intent and the saved file to check resizing, EXIF rotation and
 * the reported fields.
 */
package uk.co.elririx.camera.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import json.adapter.PhotoResizeStrategyAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import uk.co.elririx.camera.CameraMode;
import uk.co.elririx.camera.PhotoOptions;
import uk.co.elririx.camera.PhotoOptionsBuilder;
import uk.co.elririx.camera.R;
import uk.co.elririx.camera.ResizeOptions;
import uk.co.elririx.camera.TakePhotoResult;
import uk.co.elririx.smoothrescale.photoresize.PhotoResizeStrategy;

/**
 * TakePhotoActivity's stock camera flow: the photo is resized, turned upright and reported in
 * RESULT_PHOTO_DETAILS (OpenDeviceTest takes the in-app camera's photos, one retaken after review).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakePhotoActivityTest {

    @Test
    public void stockPhotoIsResizedTurnedUprightAndReported() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The photo's subfolder does not exist yet. It is created just before the file is written.
        File photoFile = new File(context.getFilesDir(), "joint/photo1.jpg");
        // Asks for width 32, face-up rotation and quality 90. The metadata string is expected back
        // unchanged in the result.
        PhotoOptions options = new PhotoOptionsBuilder()
                .setPhotoPath(photoFile.getPath())
                .setPhotoQuality(90)
                .setRotateFaceUp(true)
                .setResizeOptions(new ResizeOptions(32, null))
                .setShowPhotoInstructions(false)
                .setMetadata("{\"type\":1}")
                .createPhotoOptions(context);
        // The PhotoResizeStrategyAdapter handles the PhotoResizeStrategy type inside the options.
        // The same Gson instance reads the result back.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(PhotoResizeStrategy.class, new PhotoResizeStrategyAdapter())
                .create();
        // Options go as a JSON array, here holding one entry, together with the stock camera mode.
        Intent intent = new Intent(context, TakePhotoActivity.class)
                .putExtra(TakePhotoActivity.EXTRA_PHOTO_OPTIONS, gson.toJson(new PhotoOptions[]{options}))
                .putExtra(TakePhotoActivity.EXTRA_CAMERA_MODE, CameraMode.CAMERA_MODE_STOCK);

        ActivityController<TakePhotoActivity> controller = Robolectric.buildActivity(TakePhotoActivity.class, intent);
        TakePhotoActivity activity = controller.get();
        // Portrait is requested on the not-yet-started activity, before setup() runs create, start
        // and resume.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        controller.setup();

        // In stock mode, the first activity started must be the system image-capture intent.
        Intent cameraIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cameraIntent.getAction());

        // The camera app writes a 64x48 JPEG taken with the device turned (EXIF: rotate 90).
        photoFile.getParentFile().mkdirs();
        // Copies the raw camera_kit_frame resource to the requested path in 4096-byte chunks.
        try (InputStream in = context.getResources().openRawResource(R.raw.camera_kit_frame);
             OutputStream out = new FileOutputStream(photoFile)) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        // The EXIF tag is added after the copy, marking the image as rotated 90 degrees.
        ExifInterface exif = new ExifInterface(photoFile.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        // Delivers RESULT_OK for the capture intent. The activity's own result is then polled for.
        shadowOf(activity).receiveResult(cameraIntent, Activity.RESULT_OK, null);

        waitForResult(activity);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        TakePhotoResult[] results = gson.fromJson(
                shadowOf(activity).getResultIntent().getStringExtra(TakePhotoActivity.RESULT_PHOTO_DETAILS),
                TakePhotoResult[].class);
        assertEquals(1, results.length);
        // The result names the same path, and the checks below read the processed photo from that
        // file.
        assertEquals(photoFile.getPath(), results[0].photoPath);
        assertTrue(results[0].result);
        assertEquals("{\"type\":1}", results[0].metadata);
        assertEquals(CameraMode.CAMERA_MODE_STOCK, results[0].cameraMode);

        // Width 32 is asked of the upright photo: the sideways 64x48 is scaled to 43x32, then
        // turned to 32x43, and its EXIF says normal.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the bounds are decoded, which is enough to read width and height.
        bounds.inJustDecodeBounds = true;
        byte[] saved = java.nio.file.Files.readAllBytes(photoFile.toPath());
        BitmapFactory.decodeByteArray(saved, 0, saved.length, bounds);
        assertEquals(32, bounds.outWidth);
        // The 43 comes from 64 times 32 divided by 48, which is 42.67, rounded.
        assertEquals(43, bounds.outHeight);
        assertEquals(ExifInterface.ORIENTATION_NORMAL,
                new ExifInterface(photoFile.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
    }

    /**
     * Polls for up to 10 s, idling the main looper every 20 ms, until a result intent is set. On
     * timeout it simply returns and the following assertions fail.
     */
    private static void waitForResult(TakePhotoActivity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(activity).getResultIntent() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
