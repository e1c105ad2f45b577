package com.dalrelor.bluebox.objects;

import android.content.Context;

import com.dalrelor.bluebox.smartform.net.JointManagerUrls;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import java9.util.function.Predicate;

/**
 * One file of the upload queue. The check decides from the server's reply whether the file was
 * accepted; on acceptance onUploaded runs (it removes the file from the queue), then the callback
 * given to setOnSuccess.
 */
public class UploadRequest {
    private final FileCopy copy;
    private final Predicate<String> accepted;
    private final Runnable onUploaded;
    private Runnable onSuccess;

    public UploadRequest(FileCopy copy, Predicate<String> accepted, Runnable onUploaded) {
        this.copy = copy;
        this.accepted = accepted;
        this.onUploaded = onUploaded;
    }

    public File getFile() {
        return copy.getSourceFile();
    }

    public String getFileName() {
        return getFile().getName();
    }

    /**
     * The file's name, as shown in the upload notifications.
     */
    public String getDescription() {
        return getFileName();
    }

    /**
     * The import-file URL for archives sent to a server's base URL; smart form URLs are used as
     * they are.
     */
    public URL getUrl() {
        return JointManagerUrls.forFile(copy).getImportFileUrl(copy);
    }

    public UploadRequest setOnSuccess(Runnable onSuccess) {
        this.onSuccess = onSuccess;
        return this;
    }

    /**
     * A reply the check refuses leaves the file queued and throws, carrying the reply.
     */
    public void handleResponse(String response, Context context) throws IOException {
        if (!accepted.test(response)) {
            throw new IOException(String.format("%s was not accepted: %s", getFileName(), response));
        }
        onUploaded.run();
        if (onSuccess != null) {
            onSuccess.run();
        }
    }
}
