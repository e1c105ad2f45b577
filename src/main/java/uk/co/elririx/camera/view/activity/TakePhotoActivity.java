/*
 * Walks the caller through an array of PhotoOptions, parsed from the launching intent's JSON
 * extra, taking one photo per entry either with the stock camera app or an in-app CaptureFragment.
 * photoOptionIndex is the shared cursor, and photo and photoOrientation hold the latest capture
 * until it is accepted. An optional OpenCV sharpness check and a ReviewFragment decide whether a
 * capture is saved or retaken. Each accepted photo is saved by its own SaveImageTask (resize,
 * rotate, JPEG, EXIF rewrite) while capture moves on. finish() waits for every running save, then
 * returns the TakePhotoResult list as JSON.
 */
package uk.co.elririx.camera.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.common.io.ByteStreams;

import json.adapter.PhotoResizeStrategyAdapter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.sanselan.ImageReadException;
import org.apache.sanselan.Sanselan;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.core.MatOfDouble;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import uk.co.elririx.camera.CameraMode;
import uk.co.elririx.camera.PhotoOptions;
import uk.co.elririx.camera.R;
import uk.co.elririx.camera.ResizeOptions;
import uk.co.elririx.camera.TakePhotoResult;
import uk.co.elririx.camera.binding.ActivityTakePhotoBinding;
import uk.co.elririx.camera.task.BackgroundTask;
import uk.co.elririx.camera.util.ExifOrientationHelper;
import uk.co.elririx.camera.util.FileUtils;
import uk.co.elririx.camera.util.FragmentHelper;
import uk.co.elririx.camera.view.OrientationManager;
import uk.co.elririx.camera.view.fragment.CaptureFragment;
import uk.co.elririx.camera.view.fragment.ReviewFragment;
import uk.co.elririx.camera.view.rotation.LayoutRotateAnimator;
import uk.co.elririx.smoothrescale.photoresize.PhotoResizeStrategy;

@Keep
public class TakePhotoActivity extends AppCompatActivity implements CaptureFragment.PhotoCapturedCallback, ReviewFragment.ResultListener {
    /**
     * Intent extra key for the JSON array of PhotoOptions, parsed in onCreate with createGson().
     */
    public static String EXTRA_PHOTO_OPTIONS = "TakePhotoActivity.EXTRA_PHOTO_OPTIONS";
    public static String EXTRA_FILEPROVIDER_NAMESPACE = "TakePhotoActivity.EXTRA_FILEPROVIDER_NAMESPACE";
    /**
     * Optional int extra passed to CameraMode; when absent the default CameraMode constructor is
     * used.
     */
    public static String EXTRA_CAMERA_MODE = "TakePhotoActivity.EXTRA_CAMERA_MODE";
    /**
     * Result extra key holding the JSON array of TakePhotoResult built in setFinishResult.
     */
    public static String RESULT_PHOTO_DETAILS = "TakePhotoActivity.RESULT_PHOTO_DETAILS";
    /**
     * Request code matched in onActivityResult to recognise the return from the stock camera
     * intent.
     */
    private static final int REQUEST_TAKE_PHOTO_STOCK = 1;

    private static final String TAG = TakePhotoActivity.class.getSimpleName();
    private ActivityTakePhotoBinding binding;
    private PhotoOptions[] photoOptions;
    /**
     * Index into photoOptions of the photo being taken; it reaches photoOptions.length once every
     * entry is done, and getCurrentPhotoOptions then returns null.
     */
    int photoOptionIndex;
    CameraMode cameraMode;
    private boolean openCVAvailable;

    private ReviewFragment photoReviewFragment;
    private CaptureFragment takePhotoFragment;

    private String fileProviderNamespace;

    // Photo information
    private byte[] photo;
    private OrientationManager.ScreenOrientation photoOrientation;

    /**
     * Save tasks still in flight; a CopyOnWriteArrayList lets the polling thread in
     * waitForSaveImageTasksToComplete iterate while onPostExecute removes entries on the main
     * thread.
     */
    private CopyOnWriteArrayList<AsyncTask<SaveImageTask.SaveImageInput, Void, Boolean>> saveImageTasks = new CopyOnWriteArrayList<>();
    /**
     * Filled in task completion order, so it can differ from the order of photoOptions.
     */
    private Vector<TakePhotoResult> takePhotoResults = new Vector<>();
    /**
     * Created with the no-argument constructor during activity construction, so posted runnables
     * run on the main looper.
     */
    private Handler saveImageFinishHandler = new Handler();
    /**
     * Posted after each save completes; once the cursor has passed the last entry it calls
     * finish(), which then returns the result.
     */
    private Runnable saveImageFinishRunnable = new Runnable() {
        @Override
        public void run() {
            if (!photosRemaining()) {
                finish();
            }
        }
    };

    /**
     * The adapter lets the PhotoResizeStrategy inside ResizeOptions be read from the options JSON;
     * the same Gson also serialises the results.
     */
    private Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(PhotoResizeStrategy.class, new PhotoResizeStrategyAdapter())
                .create();
    }

    private PhotoOptions getCurrentPhotoOptions() {
        if (photoOptionIndex >= photoOptions.length) {
            return null;
        }
        return photoOptions[photoOptionIndex];
    }

    private String getLogTAG() {
        return TAG;
    }

    /**
     * Advances the cursor before reading, so after the last entry the index equals the length and
     * null is returned.
     */
    private PhotoOptions getNextPhotoOptions() {
        photoOptionIndex++;
        return getCurrentPhotoOptions();
    }

    /**
     * In fragment mode the existing takePhotoFragment is reconfigured for the next entry rather
     * than recreated; a null next entry means every photo is done.
     */
    private void goToNextPhoto() {
        PhotoOptions next = getNextPhotoOptions();

        if (next != null) {
            if (cameraMode.isStock()) {
                takePhotoStock(next);
            } else {
                FragmentManager fm = getSupportFragmentManager();
                // If the review screen is showing, it is popped first so the capture fragment is
                // back on top before being updated.
                if (FragmentHelper.findFragmentById(getSupportFragmentManager(), R.id.fragment_container) instanceof ReviewFragment) {
                    FragmentHelper.popBackStackIfNeeded(fm);
                }
                takePhotoFragment.setConfig(new CaptureFragment.ControlsConfig.Builder()
                        .setVisible(next.visible)
                        .setTitle(next.title)
                        .setSubtitle(next.subtitle)
                        .setMessage(next.message)
                        .build()
                );
                takePhotoFragment.setShowIndicator(next.showIndicator);
                // Switching only when hidden avoids stacking the same fragment again when the
                // capture screen is already shown.
                if (!takePhotoFragment.isVisible()) {
                    FragmentHelper.switchFragment(this, getSupportFragmentManager(), takePhotoFragment, R.id.fragment_container);
                }
                takePhotoFragment.setAllowedOrientations(next.allowedOrientations);
                takePhotoFragment.updateControls();
            }
        } else {
            // No entries left; finish() holds off until the queued saves end.
            finish();
        }
    }


    /**
     * Displays the photo with the correct orientation and, if requested, calls {@link ReviewFragment#showText(String, String)} to show the textual content
     *
     * @param showText whether the review text of the current photo options is shown
     */

    private void goToPhotoReview(boolean showText) {
        // Created once and reused for every later review.
        if (photoReviewFragment == null) {
            photoReviewFragment = ReviewFragment.newInstance(new LayoutRotateAnimator());
        }

        FragmentHelper.switchFragment(this, getSupportFragmentManager(), photoReviewFragment, R.id.fragment_container);

        // The stored JPEG bytes are decoded and turned upright using the EXIF form of the capture
        // orientation, so the preview matches what the user held.
        Bitmap bitmap = BitmapFactory.decodeByteArray(photo, 0, photo.length);
        bitmap = rotateBitmapFaceUp(OrientationManager.toExifOrientation(photoOrientation), bitmap);

        photoReviewFragment.showImage(bitmap);
        if (showText) {
            // Text comes from the entry at the current cursor, the one the photo belongs to.
            PhotoOptions photoOptions = this.photoOptions[this.photoOptionIndex];
            photoReviewFragment.showText(photoOptions.reviewTitle, photoOptions.reviewSubtitle);
        }
    }


    /**
     * Sets up capture for the current entry. Only onCreate calls this, so whether OpenCV gets
     * loaded depends on the first entry's blurThreshold; later entries go through goToNextPhoto.
     */
    private void goToTakePhoto() {
        final PhotoOptions options = getCurrentPhotoOptions();

        if (cameraMode.isStock()) {
            takePhotoStock(options);
        } else {
            if (options.blurThreshold != -1 && !openCVAvailable) {
                // The assignment records the load outcome; on failure openCVAvailable stays false
                // and isPhotoSuitable passes every photo.
                if (!(openCVAvailable = OpenCVLoader.initDebug())) {
                    Log.e("OpenCv", "Unable to load OpenCV");
                } else {
                    Log.d("OpenCv", "OpenCV loaded");
                }
            }

            takePhotoFragment = CaptureFragment.newInstance(
                    cameraMode,
                    options.showBackButton,
                    options.showIndicator,
                    options.allowedOrientations,
                    new CaptureFragment.ControlsConfig.Builder()
                            .setVisible(options.visible)
                            .setTitle(options.title)
                            .setSubtitle(options.subtitle)
                            .setMessage(options.message)
                            .build()
                    , new LayoutRotateAnimator()
            );
            // Clears existing fragments so the capture screen becomes the root of the container.
            FragmentHelper.popAllFragments(getSupportFragmentManager(), true);

            FragmentHelper.switchFragment(this, getSupportFragmentManager(), takePhotoFragment, R.id.fragment_container);
        }
    }


    /**
     * Scores sharpness as the variance of the Laplacian: more sharp edges give larger values. For
     * example, a standard deviation of 12 gives 144, which passes a threshold of 100 but fails
     * 200. A threshold of -1 or below, or no OpenCV, accepts the photo.
     */
    private boolean isPhotoSuitable(double threshold) {
        if (!openCVAvailable) {
            Log.w(getLogTAG(), "OpenCV not available. Returning suitable");
            return true;
        } else if (threshold <= -1) {
            return true;
        } else {

            // Decodes the current in-memory JPEG bytes straight into a Mat without touching disk.
            Mat mat = Imgcodecs.imdecode(new MatOfByte(photo), Imgcodecs.IMREAD_UNCHANGED);
            Mat tmp = new Mat();
            // A 3x3 Gaussian blur first damps pixel noise, which would otherwise raise the
            // Laplacian variance and make blurry photos look sharp.
            Imgproc.GaussianBlur(mat, tmp, new Size(3, 3), 0, 0, Core.BORDER_DEFAULT);
            Mat gray = new Mat();
            Imgproc.Laplacian(tmp, gray, CvType.CV_64F, 3, 1, 0, Core.BORDER_DEFAULT); // The laplacian operator
            Mat lap = new Mat();
            Core.convertScaleAbs(gray, lap);

            MatOfDouble mu = new MatOfDouble();
            MatOfDouble sigma = new MatOfDouble();
            // Statistics are taken from the signed 64-bit Laplacian output, so negative edge
            // responses count toward the spread.
            Core.meanStdDev(gray, mu, sigma); // Mean and standard deviation of the laplacian

            // Variance is the square of the first channel's standard deviation.
            double variance = Math.pow(sigma.get(0, 0)[0], 2);
            boolean passed = variance >= threshold;

            Log.d(getLogTAG(), String.format("Photo blurry score: %.0f. Result: %s", variance, passed));

            return passed;
        }
    }


    private boolean photosRemaining() {
        return photoOptionIndex < photoOptions.length;
    }

    /**
     * Builds one matrix that rotates by the degrees for the EXIF orientation code and then mirrors
     * when the helper's flip flag asks for it: flag 1 flips horizontally, flag 2 vertically, any
     * other value adds no flip.
     */
    private static Bitmap rotateBitmapFaceUp(int orientation, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(ExifOrientationHelper.getRotationDegrees(orientation));
        float pivotX = bitmap.getWidth() / 2f;
        float pivotY = bitmap.getWidth() / 2f;
        switch (ExifOrientationHelper.getFlipFlag(orientation)) {
            case 1:
                matrix.postScale(-1, 1, pivotX, pivotY);
                break;
            case  2:
                matrix.postScale(1, -1, pivotX, pivotY);
                break;
        }
        // createBitmap applies the matrix with filtering and returns a new bitmap sized to the
        // transformed bounds.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes one photo to filePath on a worker thread and reports through the BackgroundTask
     * callback, which saveImage sets after construction and before execution.
     */
    private static class SaveImageTask extends AsyncTask<SaveImageTask.SaveImageInput, Void, Boolean> {
        private static final String tagName = SaveImageTask.class.getSimpleName();
        private final String filePath;
        private final int jpegQuality;
        private final ResizeOptions resizeSettings;
        private final boolean rotateImage;
        private BackgroundTask<SaveImageInput, Void, Boolean> callback;

        SaveImageTask(String filePath, int jpegQuality, ResizeOptions resizeSettings, boolean rotateImage, BackgroundTask<SaveImageInput, Void, Boolean> callback) {
            this.filePath = filePath;
            this.jpegQuality = jpegQuality;
            this.resizeSettings = resizeSettings;
            this.rotateImage = rotateImage;
            this.callback = callback;
        }

        private String getLogTag() {
            return tagName;
        }

        @Override
        protected Boolean doInBackground(SaveImageInput... params) {
            callback.execute(params);
            try {
                byte[] photo = params[0].data;
                // The EXIF code is used both by the resize strategy and as the orientation written
                // into the saved file's metadata.
                int orientation = OrientationManager.toExifOrientation(params[0].orientation);
                Bitmap photoBitmap = BitmapFactory.decodeByteArray(photo, 0, photo.length);

                File file = new File(filePath);

                // A failed resize, including a native UnsatisfiedLinkError, is logged and the
                // full-size bitmap is saved instead.
                if (resizeSettings != null) {
                    try {
                        photoBitmap = resizeSettings.strategy.resize(photoBitmap, orientation, resizeSettings.height, resizeSettings.width, false);
                    } catch (Exception e) {
                        Log.e(getLogTag(), "Failed to resize photo, returning full size instead.", e);
                    } catch (UnsatisfiedLinkError e) {
                        Log.e(getLogTag(), "Failed to resize photo, returning full size instead.", e);
                    }
                }

                // Once the pixels themselves are rotated, the EXIF orientation is reset to normal
                // so viewers do not rotate the image a second time.
                if (rotateImage) {
                    photoBitmap = rotateBitmapFaceUp(orientation, photoBitmap);
                    orientation = ExifInterface.ORIENTATION_NORMAL;
                }

                // Save the photo
                File folder = file.getParentFile();
                // Directory and file creation failures are only logged; if the path is still
                // unusable, the FileOutputStream below throws IOException and the task reports
                // false.
                if (!folder.isDirectory()) {
                    boolean created = folder.mkdirs();
                    if (!created) {
                        Log.e(getLogTag(), "Failed to create directory " + folder.getAbsolutePath());
                    }
                }

                if (!file.exists()) {
                    boolean created = file.createNewFile();
                    if (!created) {
                        Log.e(getLogTag(), "Failed to create file " + file.getAbsolutePath());
                    }
                }
                // Bitmap.compress writes a JPEG at jpegQuality (0 to 100) and carries none of the
                // original metadata, hence the EXIF step below.
                FileOutputStream fout = new FileOutputStream(file);
                photoBitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, fout);
                fout.close();

                // Write the EXIF data
                String tmpFilePath = file + "tmp";
                // Metadata read from the original capture bytes is merged into a sibling file
                // named by appending "tmp" to the path.
                File tmpFile = new File(tmpFilePath);
                try {
                    FileInputStream fin = new FileInputStream(file);
                    ByteArrayInputStream bin = new ByteArrayInputStream(ByteStreams.toByteArray(fin));
                    fin.close();

                    boolean success = ExifOrientationHelper.rewriteExif(
                            bin, Sanselan.getMetadata(photo), null, null, orientation, new FileOutputStream(tmpFilePath)
                    );

                    // The target is replaced only when the rewrite succeeded and produced a
                    // non-empty file; otherwise the plain JPEG from compress stays and the temp
                    // file is removed.
                    if (success && tmpFile.length() > 0) {
                        file.delete();
                        tmpFile.renameTo(file);
                    } else {
                        if (tmpFile.exists()) {
                            tmpFile.delete();
                        }
                    }
                } catch (ImageReadException e) {
                    // A metadata read failure only logs; the task still returns true because the
                    // image itself was written.
                    Log.w(getLogTag(), "Error whilst copying exif data", e);
                }
            } catch (IOException e) {
                Log.e(getLogTag(), "Unable to save image", e);
                // Recorded by saveImage as a failed TakePhotoResult, which makes the activity
                // result RESULT_CANCELED.
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread, so the callback can touch activity state directly.
            callback.onPostExecute(result);
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            callback.publishProgress();
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled() {
            callback.onPreExecute();
            super.onCancelled();
        }

        /**
         * Holds the photo bytes and orientation references taken when saveImage runs, so a later
         * capture reassigning the activity's fields does not change what this task writes.
         */
        public static class SaveImageInput {
            private byte[] data;
            private OrientationManager.ScreenOrientation orientation;

            public SaveImageInput(byte[] data, OrientationManager.ScreenOrientation orientation) {
                this.data = data;
                this.orientation = orientation;
            }
        }
    }

    /**
     * Registers the task before starting it so finish() sees it as pending. THREAD_POOL_EXECUTOR
     * lets several saves run at once while the user takes the next photo.
     */
    private void saveImage(final String filePath, final int jpegQuality, final boolean rotateImage, final ResizeOptions resizeSettings, final String tagName) {
        final SaveImageTask task = new SaveImageTask(filePath, jpegQuality, resizeSettings, rotateImage, null);
        task.callback = new BackgroundTask<SaveImageTask.SaveImageInput, Void, Boolean>() {
            @Override
            public void onPostExecute(Boolean result) {
                // Records the outcome with the file path, camera mode and tag of the options the
                // photo was taken with.
                takePhotoResults.add(new TakePhotoResult(filePath, result, cameraMode.getMode(), tagName));

                saveImageTasks.remove(task);
                // Removing the task before posting the check means the runnable sees an accurate
                // pending list; the check itself runs on a later turn of the main loop.
                saveImageFinishHandler.post(saveImageFinishRunnable);
            }
        };
        saveImageTasks.add(task);

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new SaveImageTask.SaveImageInput(photo, photoOrientation));
    }

    /**
     * The result is RESULT_OK only when every save succeeded; an empty list also counts as success
     * and returns "[]". With three results where one failed, all three are still returned but with
     * RESULT_CANCELED.
     */
    private void setFinishResult() {
        boolean success = true;
        for (TakePhotoResult result : takePhotoResults) {
            if (!result.result) {
                success = false;
                break;
            }
        }

        Intent result = new Intent();
        result.putExtra(RESULT_PHOTO_DETAILS, createGson().toJson(takePhotoResults));
        setResult(success ? RESULT_OK : RESULT_CANCELED, result);
    }

    /**
     * Launches the system camera, which writes to the entry's output URI; onActivityResult later
     * reads the file at filePath. A visible entry first shows a non-cancelable dialog whose OK
     * button starts capture.
     */
    private void takePhotoStock(final PhotoOptions options) {
        Runnable instigateCapture = () -> {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, options.getOutputUri());
            startActivityForResult(cameraIntent, REQUEST_TAKE_PHOTO_STOCK);
        };

        if (options.visible) {
            new AlertDialog.Builder(this)
                    .setTitle(options.title)
                    .setMessage(options.subtitle)
                    .setPositiveButton(R.string.action_OK, (dialog, which) -> instigateCapture.run())
                    .setCancelable(false)
                    .show();
        } else {
            instigateCapture.run();
        }
    }

    /**
     * With no pending tasks onComplete runs at once on the caller's thread; otherwise a new thread
     * polls every 100 ms until all listed tasks report FINISHED and runs onComplete on that
     * thread.
     */
    private void waitForSaveImageTasksToComplete(final Runnable onComplete) {
        if (saveImageTasks.size() == 0) {
            onComplete.run();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean noTasks;
                    do {
                        noTasks = true;
                        for (AsyncTask task : saveImageTasks) {
                            if (task.getStatus() != AsyncTask.Status.FINISHED) {
                                noTasks = false;
                                break;
                            }
                        }

                        if (!noTasks) {
                            try {
                                Log.v(getLogTAG(), "Waiting for saveImageTasks to finish");
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } while (!noTasks);

                    onComplete.run();
                }
            })
                    .start();

        }
    }

    /**
     * Defers the real finish until no save task remains; the wait callback calls finish() again,
     * which re-checks the list before setting the result.
     */
    @Override
    public void finish() {
        if (saveImageTasks.size() == 0) {
            setFinishResult();
            super.finish();
        } else {
            waitForSaveImageTasksToComplete(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // FLOW: Returned from take photo via stock intent
        if (requestCode == REQUEST_TAKE_PHOTO_STOCK && resultCode == RESULT_OK) {
            final PhotoOptions options = getCurrentPhotoOptions();

            try {
                // Reads back the file the camera app wrote so the blur check and later save work
                // on in-memory bytes, as in the in-app path.
                photo = FileUtils.readFileBytes(new File(options.filePath));

                ExifInterface exif = new ExifInterface(options.filePath);
                int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                try {
                    // An orientation the manager cannot map falls back to portrait instead of
                    // aborting the capture.
                    photoOrientation = OrientationManager.fromExifOrientation(exifOrientation);
                } catch (Exception e) {
                    e.printStackTrace();
                    photoOrientation = OrientationManager.ScreenOrientation.PORTRAIT;
                }

                if (!isPhotoSuitable(options.blurThreshold)) {
                    goToPhotoReview(true);
                } else {
                    onPhotoAccepted();
                }
            } catch (IOException e) {
                Log.w(getLogTAG(), e.getMessage(), e);
            }
        }
    }

    /**
     * On the capture screen or in stock mode, back ends the whole flow, though saves already
     * queued still complete first; on the review screen the default handling returns to capture.
     */
    @Override
    public void onBackPressed() {
        // FLOW: Activity backpressed when at capture screen or camera mode is stock
        if (FragmentHelper.findFragmentById(getSupportFragmentManager(), R.id.fragment_container) instanceof CaptureFragment ||
                cameraMode.isStock()) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fails fast on missing extras or when the manifest does not fix the activity to portrait.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActivityTakePhotoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            throw new IllegalArgumentException("No extras supplied");
        }

        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            throw new RuntimeException("Activity must have a static portrait screenOrientation set in manifest.");
        }

        // Gson returns null for a missing extra, leaving photoOptions null.
        photoOptions = createGson().fromJson(extras.getString(EXTRA_PHOTO_OPTIONS, null), PhotoOptions[].class);
        if (extras.containsKey(EXTRA_CAMERA_MODE)) {
            cameraMode = new CameraMode(extras.getInt(EXTRA_CAMERA_MODE, 0));
        } else {
            cameraMode = new CameraMode();
        }

        // FLOW: Correct destination selected based on image review required photo-type
        goToTakePhoto();
    }

    /**
     * Queues a save of the current photo with its entry's settings, then advances the cursor; the
     * save runs in the background while the next capture starts.
     */
    @Override
    public void onPhotoAccepted() {
        // FLOW: Accept (tick) button completes capture and adds item to queue, any remaining photos are progressed to
        PhotoOptions options = getCurrentPhotoOptions();

        saveImage(options.filePath, options.jpegQuality, options.rotateImage, options.resizeSettings, options.tagName);

        goToNextPhoto();
    }

    /**
     * Callback for a photo that has been captured. Checks the photo meets the blur threshold of the current
     * photo options and then either saves the photo and goes to the next photo (when auto accept is set) or
     * shows the photo, with text if the photo was rejected
     *
     * @param data        the captured photo
     * @param orientation the screen orientation the photo was taken in
     */
    @Override
    public void onPhotoCaptured(byte[] data, OrientationManager.ScreenOrientation orientation) {
        if (data != null) {
            // FLOW: Photo captured from camera view

            photo = data;
            photoOrientation = orientation;

            PhotoOptions options = getCurrentPhotoOptions();
            // The cursor has already passed the last entry, so the capture has no options to apply
            // and is dropped.
            if (options == null) {
                Log.w(getLogTAG(), "photoOptions null. Camera button likely clicked too quickly.");
                return;
            }

            // A blurry photo always goes to review with the entry's review text, even when
            // autoAccept is set.
            if (!isPhotoSuitable(options.blurThreshold)) {
                goToPhotoReview(true);
            } else {
                if (options.autoAccept) {
                    onPhotoAccepted();
                } else {
                    // Review is posted with runOnUiThread so the fragment switch happens on the
                    // main thread.
                    runOnUiThread(() -> goToPhotoReview(false));
                }
            }
        }
    }

    /**
     * The cursor is not advanced, so the same entry is retried: stock mode relaunches the camera,
     * otherwise the review is popped to reveal the capture fragment.
     */
    @Override
    public void onPhotoRejected() {
        // FLOW: Photo rejected and user returned to camera view
        if (cameraMode.isStock()) {
            takePhotoStock(photoOptions[photoOptionIndex]);
        } else {
            FragmentHelper.popBackStackIfNeeded(getSupportFragmentManager());
        }
    }
}
