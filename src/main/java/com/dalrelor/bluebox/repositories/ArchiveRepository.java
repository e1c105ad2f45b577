/*
 * Packs upload payloads into AES-256 password-protected ".bbx" zips in the shared Downloads area,
 * and later turns them back into pending uploads. saveArchive stages a data zip and a JSON .meta
 * file holding the target server in the app files dir. It wraps both in a .bbx, then moves that to
 * Downloads: through MediaStore on Android 10 and later, or by a plain file copy before that.
 * uploadPending lists the .bbx archives there and unpacks each one into a temp directory, deleting
 * any archive it cannot read. It then hands each resulting UploadJob to moveToPending, which files
 * it under its server's pending directory. A static LOCK serialises saving, restoring and matching
 * deletes across all instances.
 */
package com.dalrelor.bluebox.repositories;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.dalrelor.bluebox.helpers.FileHelper;
import com.dalrelor.bluebox.helpers.GsonHelper;
import com.dalrelor.bluebox.helpers.ZipParametersFactory;
import com.dalrelor.bluebox.objects.UploadRequest;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import java9.util.Objects;
import java9.util.Optional;
import java9.util.stream.Stream;
import java9.util.stream.StreamSupport;

public class ArchiveRepository {
    /**
     * The lock is static, so two separate repository objects still cannot save, restore or delete
     * at the same time.
     */
    private static final Object LOCK = new Object();
    // Password of the encrypted .bbx archives
    private static final char[] password = "ARCHIVE_PASSWORD_PLACEHOLDER".toCharArray();
    private Context context;
    /**
     * This is the app-internal files dir, used as the staging area for building and unpacking
     * archives.
     */
    private File archiveDir;

    /**
     * This is the JSON body of an archive's .meta file. It carries only the server, so an archive
     * remembers where its upload goes.
     */
    private class ArchiveMeta {
        public String server;
    }

    /**
     * Represents an archive found in Downloads. It holds a MediaStore content URI on Android 10
     * and later, or a file URI before that, plus the display name that deleteMatching compares
     * against.
     */
    class ArchiveEntry {
        String name;
        Uri uri;

        ArchiveEntry(Uri uri, String name) {
            this.uri = uri;
            this.name = name;
        }
    }

    public static class UploadJob {
        private File file;
        private String server;

        public UploadJob(File file, String server) {
            this.file = file;
            // A null server falls back to the default portal address; any other server is trimmed
            // of surrounding whitespace.
            if (server != null) {
                this.server = server.trim();
            } else {
                this.server = "https://www.portal.example";
            }
        }
    }

    public ArchiveRepository(Context context) {
        this.context = context;
        this.archiveDir = context.getFilesDir();
        if (this.archiveDir != null) {
            this.archiveDir.mkdirs();
        }
    }

    /**
     * On the legacy path the archive is copied into public Downloads under the same name. The
     * staging .bbx is deleted only if the copy succeeds; an IOException leaves it in archiveDir.
     */
    private void copyToDownloads(ZipFile zipFile) {
        File file = new File(getDownloadDir(), zipFile.getFile().getName());
        try {
            FileHelper.copyFile(zipFile.getFile(), file);
            zipFile.getFile().delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void copyToMediaStore(ZipFile zipFile) {
        Uri downloadsUri = getDownloadsUri();
        ContentResolver contentResolver = contentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", zipFile.getFile().getName());
        contentValues.put("mime_type", "application/octet-stream");
        // A new Downloads row is created with the archive's name and a generic binary MIME type.
        // The bytes are then streamed into it in 4 KB chunks.
        Uri entryUri = contentResolver.insert(downloadsUri, contentValues);
        try (OutputStream outputStream = contentResolver.openOutputStream(entryUri);
             FileInputStream fileInputStream = new FileInputStream(zipFile.getFile())) {
            byte[] buffer = new byte[4096];
            while (true) {
                int read = fileInputStream.read(buffer);
                // read returns -1 at end of stream, so any non-positive count ends the copy.
                if (read <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            // The staging file is deleted only after the whole stream has been written and
            // flushed.
            zipFile.getFile().delete();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void deleteEntryUri(ArchiveEntry archiveEntry) {
        deleteUri(archiveEntry.uri);
    }

    private Stream<ArchiveEntry> queryEntries() {
        // This uses the same API-level check as saveArchive, so archives are looked for where they
        // were written.
        if (usesScopedStorage()) {
            return queryMediaStore();
        }
        return queryLegacyFiles();
    }

    private Stream<ArchiveEntry> queryLegacyFiles() {
        try {
            // Keeps any file name ending in the letters "bbx". Any exception, such as an
            // unreadable Downloads directory, gives an empty stream.
            return FileHelper.listFilesStream(getDownloadDir()).filter(file -> file.getName().endsWith("bbx")).map(file -> toEntry(file));
        } catch (Exception e) {
            return Stream.empty();
        }
    }

    private Stream<ArchiveEntry> queryMediaStore() {
        try {
            ContentResolver contentResolver = contentResolver();
            Uri downloadsUri = getDownloadsUri();
            String[] projection = {"_id", "_display_name"};
            ArrayList<ArchiveEntry> entries = new ArrayList<>();
            // The SQL LIKE filter asks MediaStore only for names ending in ".bbx". Each entry's
            // URI is then the Downloads URI with the row's _id appended.
            Cursor query = contentResolver.query(downloadsUri, projection, "_display_name LIKE '%.bbx'", null, null);
            try {
                if (query == null) {
                    return Stream.empty();
                }
                int nameColumn = query.getColumnIndexOrThrow("_display_name");
                int idColumn = query.getColumnIndexOrThrow("_id");
                while (query.moveToNext()) {
                    String name = query.getString(nameColumn);
                    long id = query.getLong(idColumn);
                    if (!(name == null || id == -1)) {
                        entries.add(new ArchiveEntry(ContentUris.withAppendedId(downloadsUri, id), name));
                    }
                }
                // Rows are copied into a list before the cursor closes, so the returned stream
                // never reads from a closed cursor.
                query.close();
                return StreamSupport.stream(entries);
            } catch (Throwable t) {
                if (query != null) {
                    query.close();
                }
                throw t;
            }
        } catch (Exception e) {
            return Stream.empty();
        }
    }

    private Stream<UploadJob> pendingUploads() {
        // The stream is lazy, so each archive is unpacked only when the consumer reaches it.
        // Archives that fail to unpack give null and are dropped here.
        return queryEntries().map(entry -> entry.uri).map(uri -> copyToTempUpload(uri)).filter(Objects::nonNull);
    }

    private boolean usesScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    private ContentResolver contentResolver() {
        return this.context.getContentResolver();
    }

    // Copies the archive into a temp file, unpacks it and returns the contained upload with its server
    private UploadJob copyToTempUpload(Uri uri) {
        File tempFile;
        try {
            // The temp file is named like "temp<random>bluebox_upload" inside archiveDir. If it
            // cannot be created or filled, the source archive is deleted and null is returned.
            tempFile = File.createTempFile("temp", "bluebox_upload", this.archiveDir);
            try (InputStream inputStream = contentResolver().openInputStream(uri)) {
                // If the resolver yields no stream, the temp file stays empty. Opening it as a zip
                // then fails, which goes through the cleanup path below.
                if (inputStream != null) {
                    try (FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
                        byte[] buffer = new byte[4096];
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read <= 0) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                        fileOutputStream.flush();
                    }
                }
            }
        } catch (Exception e) {
            deleteUri(uri);
            return null;
        }
        try {
            ZipFile zipFile = new ZipFile(tempFile);
            // The password is applied only to encrypted archives; unencrypted ones are extracted
            // as they are.
            if (zipFile.isEncrypted()) {
                zipFile.setPassword(password);
            }
            File extractedDir = new File(this.archiveDir, tempFile.getName() + "_extracted");
            // The extraction folder is named after the temp file, and any stale copy is wiped
            // first so old files cannot be mistaken for this archive's contents.
            if (extractedDir.exists()) {
                FileHelper.deleteRecursive(extractedDir);
            }
            extractedDir.mkdirs();
            zipFile.extractAll(extractedDir.getPath());
            File[] extractedFiles = extractedDir.listFiles();
            Optional<File> metaFile = Optional.empty();
            Optional<File> dataFile = Optional.empty();
            if (extractedFiles != null) {
                int length = extractedFiles.length;
                // Only .meta and .zip names are picked up. If several files share an extension,
                // the last one in listing order wins.
                for (int i = 0; i < length; i++) {
                    File extracted = extractedFiles[i];
                    if (extracted.getName().endsWith(".meta")) {
                        metaFile = Optional.ofNullable(extracted);
                    } else if (extracted.getName().endsWith(".zip")) {
                        dataFile = Optional.ofNullable(extracted);
                    }
                }
            }
            // Both parts are required. Without either, the temp file, the extraction folder and
            // the source archive are all removed.
            if (!metaFile.isPresent() || !dataFile.isPresent()) {
                tempFile.delete();
                FileHelper.deleteRecursive(extractedDir);
                deleteUri(uri);
                return null;
            }
            ArchiveMeta archiveMeta = GsonHelper.createDateGson().fromJson(FileHelper.readText(metaFile.get()), ArchiveMeta.class);
            metaFile.get().delete();
            // The data zip is moved up into archiveDir under its own name. extractedDir.delete()
            // removes the folder only if nothing else was extracted into it.
            File uploadFile = new File(this.archiveDir, dataFile.get().getName());
            dataFile.get().renameTo(uploadFile);
            tempFile.delete();
            extractedDir.delete();
            return new UploadJob(uploadFile, archiveMeta.server);
        } catch (Exception e) {
            tempFile.delete();
            try {
                FileHelper.deleteRecursive(new File(this.archiveDir, tempFile.getName() + "_extracted"));
            } catch (Exception ignored) {
            }
            deleteUri(uri);
            return null;
        }
    }

    private void deleteUri(Uri uri) {
        try {
            // On Android 10 and later the MediaStore row is deleted through the resolver. Before
            // that, the URI path is used as a file path, which matches because legacy entries come
            // from Uri.fromFile. All errors are ignored.
            if (usesScopedStorage()) {
                int deleted = contentResolver().delete(uri, null, null);
                Log.v("test", "Delettd" + deleted);
                return;
            }
            String path = uri.getPath();
            if (path != null) {
                new File(path).delete();
                Log.v("test", "Deleted 1 file");
            }
        } catch (Exception e) {
        }
    }

    private File getDownloadDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    private Uri getDownloadsUri() {
        // This is the same "external_primary" Downloads collection used for insert and query. It
        // is reached only when usesScopedStorage is true.
        return MediaStore.Downloads.getContentUri("external_primary");
    }

    private ArchiveEntry toEntry(File file) {
        return new ArchiveEntry(Uri.fromFile(file), file.getName());
    }

    private void moveToPending(UploadJob uploadJob) {
        try {
            // The job file is moved into the directory PendingUploadRepository gives for its
            // server, keeping its file name.
            File serverDirectory = PendingUploadRepository.getOrCreateServerDirectory(uploadJob.server, this.context);
            File file = new File(serverDirectory, uploadJob.file.getName());
            uploadJob.file.renameTo(file);
            uploadJob.file.delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void deleteArchiveEntry(ArchiveEntry archiveEntry) {
        deleteEntryUri(archiveEntry);
    }

    // Deletes the first archive whose name starts with the request's file name
    public void deleteMatching(UploadRequest uploadRequest) {
        try {
            synchronized (LOCK) {
                // The ".zip" is stripped from the request name before comparing. For example,
                // "abc.zip" becomes "abc", which matches "abc.bbx" as saveArchive names it. At
                // most one entry is deleted, and any error is ignored.
                queryEntries().filter(entry -> entry.name.startsWith(uploadRequest.getFileName().replace(".zip", "")))
                        .findFirst().ifPresent(new EntryDeleteConsumer(this));
            }
        } catch (Exception e) {
        }
    }

    public void relocateUpload(UploadJob uploadJob) {
        moveToPending(uploadJob);
    }

    public void saveArchive(UploadJob uploadJob) {
        synchronized (LOCK) {
            try {
                // mkdirs is repeated in case the directory was removed after construction.
                this.archiveDir.mkdirs();
                // The names come from the job file. For example, "x.tmp" gives "x.zip", "x.meta"
                // and "x.bbx", all staged in archiveDir.
                File dataFile = new File(this.archiveDir, uploadJob.file.getName().replace(".tmp", ".zip"));
                FileHelper.copyFile(uploadJob.file, dataFile);
                File metaFile = new File(this.archiveDir, uploadJob.file.getName().replace(".tmp", ".meta"));
                ArchiveMeta archiveMeta = new ArchiveMeta();
                archiveMeta.server = uploadJob.server;
                FileHelper.writeText(GsonHelper.createDateGson().toJson(archiveMeta), metaFile);
                ZipFile zipFile = new ZipFile(new File(this.archiveDir, uploadJob.file.getName().replace(".tmp", ".bbx")));
                // The data and meta entries get identical AES-256 settings and the same password,
                // so one password extracts both in copyToTempUpload.
                ZipParameters dataParameters = ZipParametersFactory.forFile(dataFile);
                dataParameters.setEncryptFiles(true);
                dataParameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
                dataParameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);
                dataParameters.setPassword(password);
                zipFile.addFile(dataFile, dataParameters);
                ZipParameters metaParameters = ZipParametersFactory.forFile(metaFile);
                metaParameters.setEncryptFiles(true);
                metaParameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
                metaParameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);
                metaParameters.setPassword(password);
                zipFile.addFile(metaFile, metaParameters);
                if (usesScopedStorage()) {
                    copyToMediaStore(zipFile);
                } else {
                    copyToDownloads(zipFile);
                }
                // The staged .zip and .meta are removed here, and the .bbx is removed by the copy
                // helpers. On an exception, the staged files are left in place.
                dataFile.delete();
                metaFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void uploadPending() {
        synchronized (LOCK) {
            try {
                // If any job throws, forEach stops and the jobs not yet reached stay in Downloads
                // until the next call.
                pendingUploads().forEach(new UploadMoveConsumer(this));
            } catch (Exception e) {
            }
        }
    }
}
