/*
 * Packs a finished weld job into a zip for upload. buildArchive writes the metadata, record
 * buffer, welder details and event log into the state's device directory, gathers them with smart
 * form data and photos, and zips them together with the debug log into a temp file under baseDir.
 * completeWeld names the archive from the result code and a timestamp and records it in
 * ArchiveRepository. It then renames the temp zip into the server's upload directory and deletes
 * the source files. Finally it either starts the upload service or returns a FileCopy for a
 * ".pending" file.
 */
package com.dalrelor.bluebox.interactors;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalrelor.bluebox.helpers.ZipParametersFactory;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.objects.FileCopy;
import com.dalrelor.bluebox.objects.FileSet;
import com.dalrelor.bluebox.objects.JointPhoto;
import com.dalrelor.bluebox.objects.PhotoTypes;
import com.dalrelor.bluebox.objects.ReportPayload;
import com.dalrelor.bluebox.objects.State;
import com.dalrelor.bluebox.objects.Welder.Welder;
import com.dalrelor.bluebox.repositories.ArchiveRepository;
import com.dalrelor.bluebox.repositories.PendingUploadRepository;
import com.google.gson.Gson;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import java9.util.Optional;

import lombok.SneakyThrows;

public class WeldJobArchiver {
    private final File baseDir;

    public WeldJobArchiver(File baseDir) {
        this.baseDir = baseDir;
    }

    /**
     * A null welder or a null Server field gives a null server name, which is passed on unchanged
     * to PendingUploadRepository and UploadJob.
     */
    private String getServerName(Welder welder) {
        String serverName = null;
        if (welder != null) {
            serverName = welder.Server;
        }
        return serverName;
    }

    private File getUploadDirectory(Welder welder, Context context) throws IOException {
        return PendingUploadRepository.getOrCreateServerDirectory(getServerName(welder), context);
    }

    /**
     * The finally block closes the stream even when write throws.
     */
    private static void writeBytes(File file, byte[] bytes) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }

    @SneakyThrows
    private FileSet buildArchive(Context context, Gson gson, State state, byte[] buffer, String archiveName) {
        if (context == null)
            throw new IllegalArgumentException("Context must not be null");
        // Returning null here means nothing is written, and completeWeld then returns null too.
        if (buffer == null || buffer.length == 0)
            return null;

        Common.getUploadsFolder(context).mkdirs();

        // The temp name is the archive name plus ".tmp". Any leftover file with that name is
        // deleted so the zip starts empty.
        File temp = new File(this.baseDir, String.format("%s.tmp", archiveName));
        if (temp.exists())
            temp.delete();

        // Compress photos etc...
        ZipFile zipFile = new ZipFile(temp);

        // Collects every file to zip. completeWeld later deletes these files after a successful
        // move, so they must all be job files.
        ArrayList<File> files = new ArrayList<File>();

        // Write out meta data.
        ReportPayload.getInstance().setLocation(state);
        File dataFile = Common.getFileInDeviceDir(state, "meta.txt", context);
        // getBytes here and for the welder details uses the platform default charset.
        byte[] data = ReportPayload.getInstance().toPayloadString(state, gson).getBytes();
        writeBytes(dataFile.getAbsoluteFile(), data);
        files.add(dataFile.getAbsoluteFile());

        // Write out buffer.
        dataFile = Common.getFileInDeviceDir(state, "record.dat", context);
        writeBytes(dataFile.getAbsoluteFile(), buffer);
        files.add(dataFile.getAbsoluteFile());

        //If smartform data exists then add that too
        if (state.hasSmartFormData(context)) {
            files.add(state.getStateSmartFormDir(context));
        }

        // Add welder log if there is one - prefer welder details read from the state, fall back to details from WelderManager
        String welderDetails = "";

        // Welder details stored on the state take priority. The logged-in WelderManager is used
        // only when the state has none, and with neither, no welder.txt is written.
        if (!TextUtils.isEmpty(state.WelderDetails)) {
            welderDetails = state.WelderDetails;
        } else if (WelderManager.getInstance().isLoggedIn()) {
            welderDetails = WelderManager.getInstance().toString();
        }

        if (!TextUtils.isEmpty(welderDetails)) {
            DebugLog.logDebug(Common.class, "Completing job for welder with details: " + welderDetails);
            File welderFile = Common.getFileInDeviceDir(state, "welder.txt", context);
            data = welderDetails.getBytes();
            writeBytes(welderFile.getAbsoluteFile(), data);
            files.add(welderFile.getAbsoluteFile());
        }

        // Add any and all photos.

        File[] photos = Common.getPhotoFiles(state, context);
        DebugLog.logDebug(Common.class, String.format(java.util.Locale.ENGLISH, "Photos to log: %d", photos.length));
        for (File photo : photos) {
            DebugLog.logDebug(Common.class, String.format(java.util.Locale.ENGLISH, "Adding photo %s of size %d", photo.getAbsolutePath(), photo.length()));
            // After a live inspection, a photo is included only if its metadata type is
            // LIVE_INSPECTION. Null metadata or an exception during lookup falls back to including
            // it. For example, of three photos with only one LIVE_INSPECTION, just that one is
            // added.
            if (state.hasDoneLiveInspection()) {
                //only upload photos of type 47
                boolean uploadPhoto = false;
                try {
                    JointPhoto.JointPhotoCollection photoMetas = state.photoMetaData;
                    if (photoMetas != null) {
                        Optional<JointPhoto> jointPhoto = photoMetas.getJointPhotoForFilePath(photo.getPath());
                        if (jointPhoto.isPresent() && jointPhoto.get().getType() == PhotoTypes.LIVE_INSPECTION) {
                            uploadPhoto = true;
                        }
                    } else {
                        uploadPhoto = true;
                        DebugLog.logError("CompleteWeldInteractor", "Photo metadata data was null", null);
                    }
                } catch (Exception e) {
                    uploadPhoto = true; //fall back to uploading it
                    DebugLog.logError("CompleteWeldInteractor", "Exception extracting type from metadata", e);
                }

                if (uploadPhoto) {
                    files.add(photo.getAbsoluteFile());
                }
            } else {
                files.add(photo.getAbsoluteFile());
            }
        }

        // Any failure building events.json is swallowed, and the archive is built without it.
        try {
            File eventsFile = Common.getFileInDeviceDir(state, "events.json", context);
            writeBytes(eventsFile.getAbsoluteFile(), state.getEventLog().getBytes());
            files.add(eventsFile.getAbsoluteFile());
        } catch (Exception ex) {
        }

        // Zip up all the files.
        try {

            DebugLog.logDebug(this, "Adding files to zip");
            for (File f : files) {
                // Files that no longer exist are skipped. Directories (such as the smart form dir)
                // go through addFolder, plain files through addFile.
                if (f.exists()) {
                    try {
                        ZipParameters zipParameters = ZipParametersFactory.forFile(f);
                        if (f.isDirectory()) {
                            zipFile.addFolder(f, zipParameters);
                        } else {
                            zipFile.addFile(f, zipParameters);
                        }
                    } catch (Exception ex) {
                        throw ex;
                    }
                }
            }

            // Also add the logs
            File futureLogFile = DebugLog.getInstance().getLogFile();
            if (futureLogFile != null && futureLogFile.exists()) {
                File logsFile = futureLogFile.getAbsoluteFile();
                zipFile.addFile(logsFile, ZipParametersFactory.forFile(logsFile));
            }

            if (!temp.exists()) {
                throw new Exception("Temp file not found");
            }
            DebugLog.getInstance().clearLogs();
            // The first set holds everything gathered. The second set holds every photo from
            // getPhotoFiles, including those filtered out of the zip.
            return new FileSet(temp, files.toArray(new File[0]), photos);
        } catch (Exception ex) {
            throw ex;
        }
    }

    public FileCopy completeWeld(Context context, Gson gson, State state, int result, byte[] buffer, boolean moveOldFiles) throws Exception {
        // The identifier is the result code, a dash and a local timestamp of year, month, day,
        // hour (the k pattern, 1–24), minutes and seconds.
        String identifier = String.format(java.util.Locale.getDefault(), "%d-%s", result, android.text.format.DateFormat.format("yyyyMMddkmmss", new java.util.Date()));
        FileSet fileSet = buildArchive(context, gson, state, buffer, identifier);
        if (fileSet == null) {
            return null;
        }

        {
            // The server is taken from the current WelderManager welder, not from the state's
            // welder details.
            Welder welder = WelderManager.getInstance().getWelder();
            File uploadDir = getUploadDirectory(welder, context);

            // The archive is registered with the temp file's path before the rename below.
            new ArchiveRepository(context).saveArchive(new ArchiveRepository.UploadJob(fileSet.getFile(), getServerName(welder)));

            File sourceFile = null;

            File destinationFile = new File(uploadDir, String.format("%s.zip", identifier));
            // With moveOldFiles the zip goes to "<identifier>.zip.pending", and sourceFile keeps
            // the plain ".zip" path for the returned FileCopy.
            if (moveOldFiles) {
                sourceFile = new File(destinationFile.getAbsolutePath());
                destinationFile = new File(destinationFile.getAbsolutePath() + ".pending");
            }
            Log.v("BlueBox_main", String.format("Moving %s to %s", fileSet.getFile().getAbsolutePath(), destinationFile.getAbsolutePath()));

            // If renameTo returns false, an exception is thrown and the temp zip and source files
            // are left in place.
            if (fileSet.getFile().renameTo(destinationFile)) {
                if (!destinationFile.exists()) {
                    throw new Exception("Zip file not found");
                }
                // Try to clean up the first set of files...
                for (File file : fileSet.getFirstFiles()) {
                    new File(String.format("%s", file)).delete();
                }

                // Try to clean up the second set of files...
                if (state.hasDoneLiveInspection()) {
                    // After a live inspection, this also removes the photos filtered out of the
                    // zip.
                    for (File file : fileSet.getSecondFiles()) {
                        new File(String.format("%s", file)).delete();
                    }
                }


                // The shared payload is reset only after a successful move.
                ReportPayload.getInstance().reset();

                // Without moveOldFiles, the upload service is started and null is returned. An
                // IllegalStateException from starting it is logged rather than thrown, because the
                // zip is already in place.
                if (!moveOldFiles) {
                    try {
                        Common.startUploadService(context);
                    } catch (IllegalStateException e) {
                        //App was probably in background when service was called
                        DebugLog.logError(Common.class, "App was probably in the background while starting upload service after complete weld", e);
                    }
                    return null;
                }
                // Pairs the ".pending" file with a URL for the plain ".zip" path.
                return new FileCopy(destinationFile, sourceFile.toURI().toURL());
            } else {
                throw new Exception("Failed to move temp file");
            }
        }
    }
}
