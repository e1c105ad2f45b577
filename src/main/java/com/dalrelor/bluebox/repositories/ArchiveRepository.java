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
    private static final Object LOCK = new Object();
    // Password of the encrypted .bbx archives
    private static final char[] password = "ARCHIVE_PASSWORD_PLACEHOLDER".toCharArray();
    private Context context;
    private File archiveDir;

    private class ArchiveMeta {
        public String server;
    }

    class ArchiveEntry {
        String name;
        Uri uri;

        ArchiveEntry(Uri uri2, String str) {
            this.uri = uri2;
            this.name = str;
        }
    }

    public static class UploadJob {
        private File file;
        private String server;

        public UploadJob(File file2, String str) {
            this.file = file2;
            if (str != null) {
                this.server = str.trim();
            } else {
                this.server = "https://www.portal.example";
            }
        }
    }

    public ArchiveRepository(Context context2) {
        this.context = context2;
        this.archiveDir = context2.getFilesDir();
        File file = this.archiveDir;
        if (file != null) {
            file.mkdirs();
        }
    }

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
        Uri insert = contentResolver.insert(downloadsUri, contentValues);
        try (OutputStream openOutputStream = contentResolver.openOutputStream(insert);
             FileInputStream fileInputStream = new FileInputStream(zipFile.getFile())) {
            byte[] bArr = new byte[4096];
            while (true) {
                int read = fileInputStream.read(bArr);
                if (read <= 0) {
                    break;
                }
                openOutputStream.write(bArr, 0, read);
            }
            openOutputStream.flush();
            zipFile.getFile().delete();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    private void deleteEntryUri(ArchiveEntry archiveEntry) {
        deleteUri(archiveEntry.uri);
    }

    private Stream<ArchiveEntry> queryEntries() {
        if (usesScopedStorage()) {
            return queryMediaStore();
        }
        return queryLegacyFiles();
    }

    private Stream<ArchiveEntry> queryLegacyFiles() {
        try {
            return FileHelper.listFilesStream(getDownloadDir()).filter(file -> file.getName().endsWith("bbx")).map(file -> toEntry(file));
        } catch (Exception unused) {
            return Stream.empty();
        }
    }

    private Stream<ArchiveEntry> queryMediaStore() {
        try {
            ContentResolver contentResolver = contentResolver();
            Uri downloadsUri = getDownloadsUri();
            String[] strArr = {"_id", "_display_name"};
            ArrayList arrayList = new ArrayList();
            StringBuilder sb = new StringBuilder();
            sb.append("_display_name");
            sb.append(" LIKE '%.bbx'");
            Cursor query = contentResolver.query(downloadsUri, strArr, sb.toString(), null, null);
            try {
                if (query == null) {
                    return Stream.empty();
                }
                int columnIndexOrThrow = query.getColumnIndexOrThrow("_display_name");
                int columnIndexOrThrow2 = query.getColumnIndexOrThrow("_id");
                while (query.moveToNext()) {
                    String string = query.getString(columnIndexOrThrow);
                    long j = query.getLong(columnIndexOrThrow2);
                    if (!(string == null || j == -1)) {
                        arrayList.add(new ArchiveEntry(ContentUris.withAppendedId(downloadsUri, j), string));
                    }
                }
                Stream<ArchiveEntry> entries = StreamSupport.stream(arrayList);
                query.close();
                return entries;
            } catch (Throwable th) {
                if (query != null) {
                    query.close();
                }
                throw th;
            }
        } catch (Exception unused) {
            return Stream.empty();
        }
    }

    private Stream<UploadJob> pendingUploads() {
        return queryEntries().map(entry -> entry.uri).map(uri -> copyToTempUpload(uri)).filter(Objects::nonNull);
    }

    private boolean usesScopedStorage() {
        return Build.VERSION.SDK_INT >= 29;
    }

    private ContentResolver contentResolver() {
        return this.context.getContentResolver();
    }

    // Copies the archive into a temp file, unpacks it and returns the contained upload with its server
    private UploadJob copyToTempUpload(Uri uri) {
        File createTempFile;
        try {
            createTempFile = File.createTempFile("temp", "bluebox_upload", this.archiveDir);
            try (InputStream openInputStream = contentResolver().openInputStream(uri)) {
                if (openInputStream != null) {
                    try (FileOutputStream fileOutputStream = new FileOutputStream(createTempFile)) {
                        byte[] bArr = new byte[4096];
                        while (true) {
                            int read = openInputStream.read(bArr);
                            if (read <= 0) {
                                break;
                            }
                            fileOutputStream.write(bArr, 0, read);
                        }
                        fileOutputStream.flush();
                    }
                }
            }
        } catch (Exception unused) {
            deleteUri(uri);
            return null;
        }
        try {
            ZipFile zipFile = new ZipFile(createTempFile);
            if (zipFile.isEncrypted()) {
                zipFile.setPassword(password);
            }
            File file = new File(this.archiveDir, createTempFile.getName() + "_extracted");
            if (file.exists()) {
                FileHelper.deleteRecursive(file);
            }
            file.mkdirs();
            zipFile.extractAll(file.getPath());
            File[] listFiles = file.listFiles();
            Optional<File> metaFile = Optional.empty();
            Optional<File> dataFile = Optional.empty();
            if (listFiles != null) {
                int length = listFiles.length;
                for (int i = 0; i < length; i++) {
                    File file2 = listFiles[i];
                    if (file2.getName().endsWith(".meta")) {
                        metaFile = Optional.ofNullable(file2);
                    } else if (file2.getName().endsWith(".zip")) {
                        dataFile = Optional.ofNullable(file2);
                    }
                }
            }
            if (!metaFile.isPresent() || !dataFile.isPresent()) {
                createTempFile.delete();
                FileHelper.deleteRecursive(file);
                deleteUri(uri);
                return null;
            }
            ArchiveMeta archiveMeta = GsonHelper.createDateGson().fromJson(FileHelper.readText((File) metaFile.get()), ArchiveMeta.class);
            ((File) metaFile.get()).delete();
            File file3 = new File(this.archiveDir, ((File) dataFile.get()).getName());
            ((File) dataFile.get()).renameTo(file3);
            createTempFile.delete();
            file.delete();
            return new UploadJob(file3, archiveMeta.server);
        } catch (Exception unused) {
            createTempFile.delete();
            try {
                FileHelper.deleteRecursive(new File(this.archiveDir, createTempFile.getName() + "_extracted"));
            } catch (Exception ignored) {
            }
            deleteUri(uri);
            return null;
        }
    }

    private void deleteUri(Uri uri) {
        try {
            if (usesScopedStorage()) {
                int delete = contentResolver().delete(uri, null, null);
                StringBuilder sb = new StringBuilder();
                sb.append("Delettd");
                sb.append(delete);
                Log.v("test", sb.toString());
                return;
            }
            String path = uri.getPath();
            if (path != null) {
                new File(path).delete();
                Log.v("test", "Deleted 1 file");
            }
        } catch (Exception unused) {
        }
    }

    private File getDownloadDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    private Uri getDownloadsUri() {
        return MediaStore.Downloads.getContentUri("external_primary");
    }

    private ArchiveEntry toEntry(File file) {
        return new ArchiveEntry(Uri.fromFile(file), file.getName());
    }

    private void moveToPending(UploadJob uploadJob) {
        try {
            File orCreateServerDirectory = PendingUploadRepository.getOrCreateServerDirectory(uploadJob.server, this.context);
            File file = new File(orCreateServerDirectory, uploadJob.file.getName());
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
                queryEntries().filter(entry -> entry.name.startsWith(uploadRequest.getFileName().replace(".zip", "")))
                        .findFirst().ifPresent(new EntryDeleteConsumer(this));
            }
        } catch (Exception unused) {
        }
    }

    public void relocateUpload(UploadJob uploadJob) {
        moveToPending(uploadJob);
    }

    public void saveArchive(UploadJob uploadJob) {
        synchronized (LOCK) {
            try {
                String replace = uploadJob.file.getName().replace(".tmp", ".zip");
                this.archiveDir.mkdirs();
                File file = new File(this.archiveDir, replace);
                FileHelper.copyFile(uploadJob.file, file);
                File file2 = new File(this.archiveDir, uploadJob.file.getName().replace(".tmp", ".meta"));
                ArchiveMeta archiveMeta = new ArchiveMeta();
                archiveMeta.server = uploadJob.server;
                FileHelper.writeText(GsonHelper.createDateGson().toJson(archiveMeta), file2);
                ZipFile zipFile = new ZipFile(new File(this.archiveDir, uploadJob.file.getName().replace(".tmp", ".bbx")));
                ZipParameters forFile = ZipParametersFactory.forFile(file);
                forFile.setEncryptFiles(true);
                forFile.setEncryptionMethod(99);
                forFile.setAesKeyStrength(3);
                forFile.setPassword(password);
                zipFile.addFile(file, forFile);
                ZipParameters forFile2 = ZipParametersFactory.forFile(file2);
                forFile2.setEncryptFiles(true);
                forFile2.setEncryptionMethod(99);
                forFile2.setAesKeyStrength(3);
                forFile2.setPassword(password);
                zipFile.addFile(file2, forFile2);
                if (usesScopedStorage()) {
                    copyToMediaStore(zipFile);
                } else {
                    copyToDownloads(zipFile);
                }
                file.delete();
                file2.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void uploadPending() {
        synchronized (LOCK) {
            try {
                pendingUploads().forEach(new UploadMoveConsumer(this));
            } catch (Exception unused) {
            }
        }
    }
}
