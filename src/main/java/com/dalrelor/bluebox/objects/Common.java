/*
 * Gathers static helpers used across the app: thin readers and writers over AppPreferences,
 * dialogs for a zone passcode check and for dialling support, a worker thread that reports back on
 * the UI thread, and file paths for per-device photo folders under the app's internal files
 * directory. The passcode dialog reads the zone key, compares the input through PasscodeKeys and
 * clears that key on a match. Photo paths all resolve through getDeviceDir, so getPhotoFile,
 * findPhotoFile, nextPhotoIndex and getPhotoFiles share one folder per State.DeviceName. The
 * pending-upload queries swallow errors and return 0 or null instead.
 */
package com.dalrelor.bluebox.objects;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;

import com.dalrelor.bluebox.R;
import com.dalrelor.bluebox.UploadService;
import com.dalrelor.bluebox.helpers.FileHelper;
import com.dalrelor.bluebox.interactors.WeldJobArchiver;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.Welder.Welder;
import com.dalrelor.bluebox.repositories.AppPreferences;
import com.dalrelor.bluebox.repositories.PendingUploadRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Common {

    public static final int colorRed = Color.parseColor("#F44336");
    public static final int colorNavy = Color.parseColor("#202E51");
    public static final int colorOrange = Color.argb(255, 255, 102, 0);
    public static final int colorPureRed = Color.argb(255, 255, 0, 0);
    public static final int colorGreen = Color.argb(255, 0, 102, 0);


    public static boolean enabled = false;


    public interface Callback {
        void onComplete();
    }

    public interface ErrorCallback {
        void onError(Exception e);
    }

    public interface ResultCallback {
        void onResult(boolean success);
    }

    /**
     * Unit of work for runInBackground; unlike Runnable it may throw checked exceptions, which
     * BackgroundTask passes to its ErrorCallback.
     */
    public interface ThrowingTask {
        void run() throws Exception;
    }


    /**
     * Returns the stored key for the given zone; promptPinCheck uses it as the expected passcode.
     */
    public static String getSetting(Context context, int zone) {
        return new AppPreferences(context).getZoneKey(zone);
    }

    /**
     * Reads the last login server saved by storeSetting.
     */
    public static String getSavedValue(Context context) {
        return new AppPreferences(context).getLastLoginServer();
    }

    /**
     * Delegates to PendingUploadRepository.restorePendingUploads; no other work is done here.
     */
    public static void clearPendingUploads(Context context){
        PendingUploadRepository.restorePendingUploads(context);
    }

    public static void showPhoneSupport(final Context context) {
        try {
            // Returns without showing anything on devices that report no telephony feature, so
            // callers get no feedback there.
            if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            // The dialog is not cancelable, so it closes only through its Cancel or call button.
            builder.setTitle(context.getResources().getText(R.string.label_error))
                    .setCancelable(false)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setMessage(context.getResources().getText(R.string.help_text))
                    .setNegativeButton(context.getResources().getText(R.string.action_cancel).toString(), null)
                    .setPositiveButton(context.getResources().getText(R.string.label_call_support).toString(), (dialog, which) -> {
                        try {
                            // ACTION_DIAL opens the dialer with the support number filled in; the
                            // user still has to place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + WelderManager.getInstance().getSupportNumber()));
                            context.startActivity(intent);
                        } catch (Exception callError) {
                            Log.v("BlueBox_main", callError.getMessage());
                        }
                    })
                    .create()
                    .show();
        } catch (Exception e) {
            // Any failure while building or showing the dialog is logged and swallowed; the caller
            // is not told.
            Log.e("BlueBox_main", "Error setting up phone support", e);
        }

    }

    /**
     * Shows a numeric input dialog and reports through callback whether the entry matches the
     * zone's stored key. A match clears that key through setUploadStage and reports true; a
     * mismatch shows an error dialog and reports false once it is confirmed; cancelling reports
     * false. The Contact help button opens showPhoneSupport, and on that path the callback is not
     * invoked.
     */
    public static void promptPinCheck(int messageId, final int zone, final Context context, final ResultCallback callback) {

        // Read once when the dialog is built, so the comparison uses the key as it stood then,
        // even if it changes while the dialog is open.
        final String expected = getSetting(context, zone);

        final EditText viewNote = new EditText(context);
        // Requests the number keypad for entry.
        viewNote.setInputType(InputType.TYPE_CLASS_NUMBER);
        viewNote.setSingleLine();


        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        // The title shows the stored zone value that matchesPrivateKey checks the entry against.
        ab.setTitle(context.getResources().getText(R.string.login_key_label) + ": " + expected);
        ab.setMessage(context.getResources().getText(messageId));
        ab.setView(viewNote);
        ab.setCancelable(true);
        ab.setIcon(android.R.drawable.ic_dialog_info);

        final Context currentContext = context;
        ab.setNeutralButton(context.getResources().getText(R.string.contact_help), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                Common.showPhoneSupport(currentContext);
            }
        });

        ab.setPositiveButton(context.getResources().getText(R.string.action_confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                final String maybeKey = viewNote.getText().toString();

                // Comparison is delegated to PasscodeKeys; the key is cleared before the callback
                // runs, so a callback that reads the zone key again sees it cleared.
                if (PasscodeKeys.matchesPrivateKey(expected, maybeKey)) {
                    Common.setUploadStage(context, zone);
                    callback.onResult(true);
                    return;
                }

                new AlertDialog.Builder(context)
                        .setTitle(context.getResources().getText(R.string.label_error))
                        .setCancelable(false)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage(context.getResources().getText(R.string.error_wrong_key))
                                .setPositiveButton(context.getResources().getText(R.string.action_confirm).toString(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        callback.onResult(false);
                                    }
                                })
                        .create()
                        .show();
            }
        });

        // A back press or touch outside counts as a refusal and reports false, since the dialog is
        // cancelable.
        ab.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                callback.onResult(false);
            }
        });

        ab.show();
    }

    /**
     * Same as promptPinCheck with the default description message.
     */
    public static void checkPin(int zone, Context context, ResultCallback callback) {
        promptPinCheck(R.string.login_key_description, zone, context, callback);
    }

    /**
     * Starts a new BackgroundTask thread right away; see BackgroundTask for how results reach
     * errorCallback.
     */
    public static void runInBackground(Activity activity, ThrowingTask task, ErrorCallback errorCallback) {
        new BackgroundTask(activity, task, errorCallback).start();
    }

    public static void storeSetting(Context context, String value) {
        new AppPreferences(context).setLastLoginServer(value);
    }

    public static void storeWelderSetting(Context context, Welder welder, String value) {
        new AppPreferences(context).setLastNcw(welder, value);
    }

    /**
     * Writes the queue limit expiry, read back by getSyncDate.
     */
    public static void setFirstDate(Context context, Date date) {
        new AppPreferences(context).setQueueLimitExpiry(date);
    }

    /**
     * Writes the total welds done, read back by getStoredCount.
     */
    public static void setCount(Context context, int count) {
        new AppPreferences(context).setTotalWeldsDone(count);
    }

    /**
     * Writes the welders last refreshed date, read back by getExpiryDate.
     */
    public static void setSecondDate(Context context, Date date) {
        new AppPreferences(context).setWeldersLastRefreshed(date);
    }

    /**
     * Checks for null up front so a missing context fails with a clear message instead of inside
     * Intent construction.
     */
    public static void startUploadService(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null");
        }
        Intent intent = new Intent(context, UploadService.class);
        context.startService(intent);
    }



    /**
     * Clears the stored key for the given zone; promptPinCheck calls this after a correct entry.
     */
    public static void setUploadStage(Context context, int stage) {
        new AppPreferences(context).clearZoneKey(stage);
    }

    /**
     * Copies bytes[startIndex] up to but not including bytes[endIndex] into a new boxed list; for
     * example (data, 2, 5) gives the three bytes at 2, 3 and 4. An end not greater than the start
     * yields an empty list, and an index beyond the array throws ArrayIndexOutOfBoundsException.
     */
    public static List<Byte> toByteList(byte[] bytes, int startIndex, int endIndex) {
        List<Byte> ret = new ArrayList<>();
        for (int x = startIndex; x < endIndex; x++) {
            ret.add(bytes[x]);
        }
        return ret;
    }



    /**
     * Builds a WeldJobArchiver rooted at the internal files directory and hands every argument to
     * completeWeld; its exceptions propagate to the caller.
     */
    public static FileCopy submitUpload(Context ctx, com.google.gson.Gson gson, State state, int totalPhotos, byte[] imageData, boolean queueUpload) throws Exception {
        WeldJobArchiver archiver = new WeldJobArchiver(getFilesRoot(ctx));
        return archiver.completeWeld(ctx, gson, state, totalPhotos, imageData, queueUpload);
    }

    /**
     * Decodes the file at half width and half height, so a 4000x3000 photo becomes 2000x1500 and
     * needs about a quarter of the memory. A null file throws AssertionError; BitmapFactory
     * returns null when the file cannot be decoded.
     */
    public static Bitmap createThumbnail(File file) {

        if(file==null) {
            throw new AssertionError("File should not be null in Common.createBitmapThumb");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = 2;
        options.inPurgeable = true;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * Deletes every entry in the device folder except .dat files, logging each name. The folder is
     * created first so it exists before listing; any exception is logged and stops the loop,
     * leaving later files in place.
     */
    public static void clearTempFiles(State state, Context context) {
        getDeviceDir(state.DeviceName, context).mkdirs();

        try {

            for (File file : getDeviceDir(state.DeviceName, context).listFiles()) {

                if (file.getName().endsWith(".dat")) {
                    continue;
                }
                Log.v("BlueBox_main", String.format("Deleting: %s", file.getName()));
                file.delete();
            }

        } catch (Exception e) {
            Log.e("BlueBox_main", "Error deleting temporary files", e);
        }
    }

    /**
     * Returns the folder named after the device under the internal files root, creating it if
     * needed; all State-based photo and file paths resolve inside it.
     */
    public static File getDeviceDir(String deviceName, Context context) {
        File filesDir = getFilesRoot(context);
        File photoDir = new File(filesDir, deviceName);
        photoDir.mkdirs();
        return photoDir;
    }

    /**
     * Casting each factor to long before multiplying keeps large volumes from overflowing int; for
     * example 262144 free blocks of 4096 bytes is 1073741824 bytes, which divides to 1024 MB. The
     * result is rounded down and measured on external storage, not the internal files root used
     * for photos.
     */
    public static long getFreeSpaceMb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long bytesAvailable = (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
        return bytesAvailable / (1024 * 1024);
    }

    /**
     * Runs a ThrowingTask off the UI thread and posts the outcome to the ErrorCallback on the
     * activity's UI thread. Success is reported as onError(null), an Exception as onError(e), and
     * any other Throwable is wrapped in an Exception, posted, then rethrown on this thread. With a
     * null callback nothing is posted.
     */
    public static class BackgroundTask extends Thread {
        private ThrowingTask task;
        private ErrorCallback callback;
        private Activity activity;

        public BackgroundTask(Activity activity, ThrowingTask task, ErrorCallback callback) {
            this.activity = activity;
            this.task = task;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                task.run();
            } catch (Exception e) {
                if (callback != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
                // Returning here keeps the success report below from also being posted after a
                // failure.
                return;
            } catch (Throwable t) {
                if (callback != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(new Exception(t));
                        }
                    });
                }
                // Rethrowing after posting lets the error end this thread as uncaught, so the
                // thread's uncaught handler sees it as well as the callback.
                throw t;
            }
            // A null argument to onError signals that the task finished without error.
            if (callback != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(null);
                    }
                });
            }
        }
    }


    /**
     * Returns the install id kept in AppPreferences.
     */
    public static String getStoredId(Context context) {

        return new AppPreferences(context).getInstallId();
    }

    /**
     * Reads the value stored per welder by storeWelderSetting.
     */
    public static String getWelderStoredValue(Context context, Welder welder) {
        return new AppPreferences(context).getLastNcw(welder);
    }


    /**
     * Points at BlueBox/Uploads on external storage without creating it, unlike getUploadsFolder,
     * which uses the internal files root and calls mkdirs.
     */
    @Deprecated
    public static File getLegacyUploadsDir() {
        File rootFolder = new File(Environment.getExternalStorageDirectory(), "BlueBox");
        return new File(rootFolder, "Uploads");
    }

    /**
     * Starts the installed app for packageId with the given action and extras and returns true. If
     * the app is missing and getIfMissing is set, it opens the store details page when some
     * activity can handle market links, but still returns false; otherwise nothing is started and
     * false is returned. The launched activity's result comes back under requestCode.
     */
    public static boolean launchApp(Activity context, String packageId, String action, int requestCode, boolean getIfMissing, Bundle extras) {

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageId);

        boolean posted = false;
        if (intent == null) {
            posted = false;
            if (getIfMissing) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + packageId));
                // The query guards against devices with no store app, where startActivityForResult
                // would throw ActivityNotFoundException.
                if (context.getPackageManager().queryIntentActivities(intent, 0).size() < 1) {
                    intent = null;
                }

            } else {
                intent = null;
            }
        } else {
            intent.setAction(action);
            intent.putExtras(extras);
            posted = true;
        }
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivityForResult(intent, requestCode);
        }
        return posted;
    }

    /**
     * Counts up from 0 until the first index whose photo file is missing; with files for indexes 0
     * and 1 present it returns 2, even if index 3 exists.
     */
    public static int nextPhotoIndex(State state, Context context) {
        int index = 0;
        while (getPhotoFile(state, index, context).exists()) {
            index++;
        }
        return index;
    }

    /**
     * Any exception from the repository yields 0, so a read failure looks like an empty queue.
     */
    public static int countPendingUploads(Context context) {
        int count = 0;
        try {
             count = PendingUploadRepository.getUploads(context).size();
        } catch (Exception e) {
        }
        return count;
    }


    /**
     * Returns null, not an empty list, when the repository throws, so callers must check for null.
     */
    public static List<UploadRequest> getPendingUploads(Context context) {
        List<UploadRequest> pendingUploads = null;
        try {
            pendingUploads = PendingUploadRepository.getPendingUploads(context);
        } catch (Exception e) {
        }
        return pendingUploads;
    }

    /**
     * The name is photo_ plus the lowercased PhotoTypes name for the index and .jpg; the UK locale
     * keeps lowercasing independent of the device language.
     */
    public static String photoFileName(int index) {
        return "photo_" + PhotoTypes.getTypeName(index).toLowerCase(Locale.UK) + ".jpg";
    }
    public static File getPhotoFile(State state, int index, Context context) {
        return getStateFile(state, photoFileName(index), context);
    }

    /**
     * Prefers the positional file for the photo's capture stage, then the file named after the
     * photo id. The id file is returned when it exists or when tryId is set, even if missing;
     * otherwise the missing positional path is returned, so the result may not exist.
     */
    public static File findPhotoFile(State currentState, JointPhoto jPhoto, Context context, boolean tryId){
        File expectedFile = Common.getStateFile(currentState, Common.photoFileName(jPhoto.getCaptureStage()), context);
        if(expectedFile.exists()){
            return expectedFile; //Best is a positional one
        }
        File tryIdFile = Common.getStateFile(currentState, String.format("%s.jpg", jPhoto.getId().toString()), context); //Fallback named after the photo id
        if(tryId || tryIdFile.exists()){
            return tryIdFile;
        } else {
            return expectedFile;
        }
    }

    /**
     * Ensures the device folder exists and returns the named file inside it; the file itself is
     * not created.
     */
    public static File getStateFile(State state, String fileName, Context context) {
        getDeviceDir(state.DeviceName, context).mkdirs();
        return new File(getDeviceDir(state.DeviceName, context), fileName);
    }

    /**
     * Collects existing photo files for the state. A device named MANUAL, in any case, takes every
     * file in its folder passing FileHelper.jpgFilter; otherwise each joint photo in the metadata
     * is looked up by its id name, then by the positional name for its type. If that yields
     * nothing, indexes 0 to 4 are tried by position.
     */
    public static File[] getPhotoFiles(State state, Context context) {
        ArrayList<File> files = new ArrayList<>();

        try {
            if (state.DeviceName.equalsIgnoreCase("MANUAL")) {
                File directory = getDeviceDir(state.DeviceName, context);
                for (File item : directory.listFiles(FileHelper.jpgFilter)) {
                    DebugLog.logDebug("Common.getPhotos", String.format("Photo added from %s", item.getAbsolutePath()));
                    files.add(item);
                }
            } else {
                if (state.photoMetaData.getJointPhotos().length > 0) {
                    for (JointPhoto photo : state.photoMetaData.getJointPhotos()) {
                        File file = null;

                        // Failures while building the id path are ignored so the positional lookup
                        // below still runs.
                        try {
                            file = getStateFile(state, String.format(Locale.UK, "%s.jpg", photo.getId()), context);
                            if (file.exists() == false) {
                                file = null;
                            }
                        } catch (Exception e) {
                        }

                        if (file == null) {
                            file = getPhotoFile(state, PhotoTypes.getCaptureIndex(photo.getType()), context);
                        }
                        if (file.exists()) {
                            DebugLog.logDebug(Common.class, String.format("Photo %s added from %s", PhotoTypes.getTypeName(photo.getType()), file.getAbsolutePath()));
                            files.add(file);
                        } else {
                            DebugLog.logDebug(Common.class, String.format("Photo %s doesn't exist at %s", PhotoTypes.getTypeName(photo.getType()), file.getAbsolutePath()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, for example missing metadata, is logged; files already collected are
            // kept and the fallback below runs only if none were.
            Log.w("BlueBox_main", e);
            DebugLog.logDebug(Common.class, String.format("Exception when appending photos using photoMetaData: %s", e.getMessage()));
        }

        // An empty result, whether from no metadata photos, all of them missing, or an early
        // exception, falls back to the five positional names.
        if (files.size() == 0) {
            for (int index = 0; index < 5; index++) {
                File photoFile = getPhotoFile(state, index, context);
                if (photoFile.exists() == false) {
                    DebugLog.logDebug(Common.class, String.format("Photo %s doesn't exist at %s", PhotoTypes.getTypeName(index), photoFile.getAbsolutePath()));
                    continue;
                }

                DebugLog.logDebug(Common.class, String.format("Photo %s added from %s", PhotoTypes.getTypeName(index), photoFile.getAbsolutePath()));
                files.add(photoFile);
            }
        }

        return files.toArray(new File[files.size()]);
    }

    /**
     * Internal app storage from Context.getFilesDir; device, upload and welder folders all sit
     * under it.
     */
    public static File getFilesRoot(Context context) {

        return context.getFilesDir();
    }

    /**
     * Reads the queue limit expiry written by setFirstDate.
     */
    public static Date getSyncDate(Context context) {
        return new AppPreferences(context).getQueueLimitExpiry();
    }

    /**
     * Same path as getStateFile.
     */
    public static File getFileInDeviceDir(State state, String fileName, Context context) {
        getDeviceDir(state.DeviceName, context).mkdirs();
        return new File(getDeviceDir(state.DeviceName, context), fileName);
    }

    /**
     * Reads the total welds done written by setCount.
     */
    public static int getStoredCount(Context context) {
        return new AppPreferences(context).getTotalWeldsDone();
    }

    /**
     * Creates the Uploads folder under the internal files root if needed before returning it.
     */
    public static File getUploadsFolder(Context context) {
        File dir = new File(Common.getFilesRoot(context), "Uploads");
        dir.mkdirs();
        return dir;
    }

    public static File getWeldersFolder(Context context) {
        File file = new File(Common.getFilesRoot(context), "Welders");
        file.mkdirs();
        return file;
    }

    /**
     * Returns true for every context; the argument is not read.
     */
    public static boolean isFeatureEnabled(Context context) {
        return true;
    }

    /**
     * Reads the welders last refreshed date written by setSecondDate.
     */
    public static Date getExpiryDate(Context context) {
            return new AppPreferences(context).getWeldersLastRefreshed();
    }
}
