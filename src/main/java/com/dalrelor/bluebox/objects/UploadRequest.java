package com.dalrelor.bluebox.objects;

import android.content.Context;
import android.content.ContextWrapper;

import com.dalrelor.bluebox.exceptions.UploadServiceException;

import com.dalrelor.bluebox.smartform.net.JointManagerUrls;

import java.io.File;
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
     * A reply the check refuses leaves the file queued and throws; the server's reply is the text
     * shown to the user ("Unknown error" when the reply was empty).
     */
    public void handleResponse(String response, Context context) {
        if (!accepted.test(response)) {
            throw new UploadServiceException(new Exception(response), (ContextWrapper) context, getUrl().getHost());
        }
        onUploaded.run();
        if (onSuccess != null) {
            onSuccess.run();
        }
    }
}
