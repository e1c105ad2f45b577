/*
 * Stores photos and per-form answer caches in the file system for FileStorage callers. createPhoto
 * makes a temp JPEG and a URI a camera can write to. showPhotoDialog then moves that file into the
 * question's folder as {UUID}.jpg, compressing it if it can and copying it if not. getPhotos lists
 * the stored files back unless the answer cache is missing or expired, in which case it deletes
 * them. saveForm and getCache write and read the cache as JSON, and onFormClosed removes a form's
 * cache file and photo tree.
 */
package uk.co.elririx.smartforms.model;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import uk.co.elririx.dynamicviewbuilder.views.PhotoGalleryView;
import uk.co.elririx.smartforms.containers.AnswerCache;
import uk.co.elririx.smartforms.containers.FormAnswers;
import uk.co.elririx.smartforms.events.FileStorage;
import uk.co.elririx.smartforms.events.Logger;
import ui.card.ItemIdentifier;

/**
 * Persists photos and SmartForm answer caches in the local file system.
 *
 * Files are stored in the following naming conventions:
 *
 * Temporary files:
 * {photo cache dir}/temp*.jpg
 *
 * Saved photos:
 * {files dir}/{smartform reference}/photos/{question reference}/{photo GUID}.jpg
 *
 * Answer cache:
 * {files dir}/{smartform reference}/smartform-retention.json
 */
public class PhotoRepository implements FileStorage {
    private Logger logger;

    private Context context;

    /**
     * Supplied by the caller; a false result makes showPhotoDialog fall back to a plain byte copy.
     */
    public interface FileCompressor {
        /**
         * Compresses a photo from a source file to a target file.
         * @return true if a file was successfully compressed and saved, otherwise false
         */
        boolean compress(File source, File target);
    }

    private FileCompressor compressor;

    private Gson gson = new Gson();

    private String authority;

    /**
     * Creates a Photo repository
     */
    public PhotoRepository(Context context, File filesDirectory, Logger logger, FileCompressor compressor, String authority) {
        this.context = context;
        this.baseDir = filesDirectory;
        this.logger = logger;
        this.compressor = compressor;
        this.authority = authority;
    }

    @Override
    public void onPhotoRemoved(SmartForm smartForm, SmartFormQuestion question, UUID photoId) {
        File dir = getQuestionDir(smartForm, question);

        // The stored file is named by the photo's UUID; a failed delete, including a missing file,
        // is only logged.
        File target = new File(dir, photoId.toString() + ".jpg");
        if (!target.delete())
            logger.error(logTag, null, "Could not delete photo file at " + target.getPath());
    }

    @Override
    public PhotoGalleryView.CapturedPhoto createPhoto() {
        File tempFile = null;
        try {
            // The temp file goes in getCacheDir, and toUri picks the URI form that suits the
            // Android version.
            tempFile = createTempPhotoFile();
            Uri uri = toUri(tempFile);

            // The id is random and independent of the temp file name; showPhotoDialog uses it as the
            // stored file name.
            return new PhotoGalleryView.CapturedPhoto(UUID.randomUUID(), uri, tempFile.getAbsolutePath());
        } catch (IOException e) {
            logger.error(logTag, e, e.getMessage());
            // Null tells the caller that no temp file could be created; the error has been logged.
            return null;
        }
    }

    private String logTag = "SmartFormFSRepositoryDev";

    @Override
    public void onFormClosed(SmartForm smartForm) {
        // Removes the retention JSON first and then the whole photos tree with every question
        // subfolder; the form folder itself is kept.
        File retentionFile = getRetentionFile(smartForm);
        if (retentionFile.exists())
            retentionFile.delete();

        File questionsDir = getFormFile(smartForm);
        if (questionsDir.exists())
            deleteRecursive(questionsDir);
    }

    @Override
    public File getFormDir(SmartForm smartForm) {
        // Each form gets a folder named by its Reference under the base directory, created here so
        // callers can write into it at once.
        File dir = new File(getTempDir(), smartForm.Reference);
        //noinspection ResultOfMethodCallIgnored
        dir.mkdirs();
        return dir;
    }

    @Override
    public AnswerCache getCache(SmartForm smartForm) {
        AnswerCache answerCache;
        try {
            File file = getRetentionFile(smartForm);
            if (!file.exists()) {
                answerCache = new AnswerCache();
            }
            else {
                StringBuilder sb = new StringBuilder();
                try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                    String line;
                    while ((line = br.readLine()) != null) {
                        // Lines are joined without separators, which is harmless for JSON because
                        // newlines between tokens carry no meaning.
                        sb.append(line);
                    }
                }

                answerCache = gson.fromJson(sb.toString(), AnswerCache.class);

                // Gson can return null for a file with no JSON content, so an empty cache is used
                // instead.
                if (answerCache == null)
                    answerCache = new AnswerCache();
            }

        } catch (Exception e) {
            // Any read or parse failure is logged and yields an empty cache, so callers never
            // receive null.
            logger.error(logTag, e, e.getMessage());
            answerCache = new AnswerCache();
        }

        return answerCache;
    }

    @Override
    public List<ItemIdentifier> getPhotos(ExpiringValue answerCache, SmartForm smartForm, SmartFormQuestion question) {
        // A null or expired cache means the kept photos for this question are no longer valid, so
        // their folder is deleted and an empty list is returned.
        if (answerCache == null || answerCache.isExpired()) {
            File dir = getQuestionDir(smartForm, question);
            if (dir.exists()) {
                deleteRecursive(dir);
            }
            return new ArrayList<>();
        }
        else {
            List<ItemIdentifier> photos = new ArrayList<>();
            for (File f : getQuestionFiles(smartForm, question)) {
                // Files whose names are not UUIDs are skipped, because parseFileId logs them and
                // returns null.
                UUID id = parseFileId(f);
                if (id != null)
                    photos.add(new ItemIdentifier(id, f.getPath()));
            }

            return photos;
        }
    }

    /**
     * Works depth first, deleting children before their parent, because File.delete fails on a
     * non-empty directory.
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    @Override
    public File getFormFile(SmartForm smartForm) {
        File dir = new File(getFormDir(smartForm), "photos");
        //noinspection ResultOfMethodCallIgnored
        dir.mkdirs();
        return dir;
    }

    @Override
    public void showPhotoDialog(SmartForm smartForm, SmartFormQuestion question, PhotoGalleryView.CapturedPhoto photo) {
        File dir = getQuestionDir(smartForm, question);

        File target = new File(dir, photo.getId().toString() + ".jpg");

        File photoFile = new File(photo.getPath());

        try {
            compressFile(photoFile, target);
            if (photoFile.exists())
                photoFile.delete();
        } catch (IOException e) {
            logger.error(logTag, e, "Could not compress temp file at " + photoFile.getPath() + " to file at " + target.getPath());

            try {
                copyFile(photoFile, target);
                if (photoFile.exists())
                    photoFile.delete();
            }
            catch(IOException e1) {
                logger.error(logTag, e1, "Could not rename temp file at " + photoFile.getPath() + " to file at " + target.getPath());
            }
        }
    }

    /**
     * Turns a false result from the compressor into an IOException, so showPhotoDialog's catch
     * handles both kinds of failure alike.
     */
    private void compressFile(File photoFile, File target) throws IOException {
        if (!compressor.compress(photoFile, target))
            throw new IOException("Could not compress and scale temp image file at " + photoFile.getPath()
                    + " streaming to output stream to file at " + target.getPath());
    }

    @Override
    public UUID parseFileId(File file) {
        // For example, "<uuid>.jpg" parses to that UUID, while "a.jpg" becomes "a", which is
        // logged and returns null.
        String photoName = file.getName().replace(".jpg", "");
        try {
            return UUID.fromString(photoName);
        }
        catch (IllegalArgumentException e) {
            logger.error(logTag, e, e.getMessage());
            return null;
        }
    }

    /**
     * Gets the photo files stored for a photo question.
     */
    @Override
    public File[] getQuestionFiles(SmartForm smartForm, SmartFormQuestion question) {
        File dir = getQuestionDir(smartForm, question);
        // listFiles returns null on an I/O error, and this is mapped to an empty array so callers
        // can always iterate.
        File[] files = dir.listFiles();
        return files == null
                ? new File[] { }
                : files;
    }

    private File getRetentionFile(SmartForm smartForm) {
        File formDir = getFormDir(smartForm);

        return new File(formDir, "smartform-retention.json");
    }

    /**
     * The folder is named by the question's Reference and created on demand, like every path
     * helper here, so callers need no existence checks.
     */
    private File getQuestionDir(SmartForm smartForm, SmartFormQuestion question) {
        File formDir = getFormFile(smartForm);

        File questionDir = new File(formDir, question.Reference);
        questionDir.mkdirs();
        return questionDir;
    }

    @Override
    public File getCacheDir() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            return Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM);
        else
            return new File(context.getCacheDir(), "smartform_photos");
    }

    private File baseDir;

    @Override
    public File getTempDir() {
        // Returns the files directory given to the constructor, the root of every per-form folder,
        // creating it if needed.
        baseDir.mkdirs();
        return baseDir;
    }

    private File createTempPhotoFile() throws IOException {
        // Create an image file name

        File storageDir = getCacheDir();

        storageDir.mkdirs();

        // createTempFile inserts a unique part between "temp" and ".jpg", so repeated captures do
        // not collide.
        return File.createTempFile(
                "temp",  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
    }

    private Uri toUri(File imageFile) {
        // From N onward the URI comes from the FileProvider registered as
        // "{authority}.fileprovider", whose configured paths must include getCacheDir's folder, or
        // the call throws.
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N
                ? Uri.fromFile(imageFile)
                : FileProvider.getUriForFile(context, String.format("%s.fileprovider", authority), imageFile);
    }

    @Override
    public void saveForm(SmartForm smartForm, FormAnswers answers, AnswerCache answerCache) {
        // Overwrites any earlier retention file with the cache as JSON. getBytes and getCache's
        // FileReader both use the platform default charset, so they stay in step.
        try (FileOutputStream fos = new FileOutputStream(getRetentionFile(smartForm))) {
            byte[] data = gson.toJson(answerCache).getBytes();
            fos.write(data);
        } catch (Exception e) {
            logger.error(logTag, e, e.getMessage());
        }
    }

    public void copyFile(File src, File dst) throws IOException {
        // delete it all incase it's there for
        // whatever compression/resizing sucked...
        dst.delete();

        // Removes any partial output left by a failed compression and creates the parent folders,
        // so createNewFile can make a fresh empty target.
        File pathFile = dst.getParentFile();
        //noinspection ResultOfMethodCallIgnored
        pathFile.mkdirs();

        if (!dst.createNewFile())
            throw new IOException("Could now create file at " + dst.getAbsolutePath());

        try(InputStream in = new FileInputStream(src)) {
            try (OutputStream out = new FileOutputStream(dst)) {

                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }
}
