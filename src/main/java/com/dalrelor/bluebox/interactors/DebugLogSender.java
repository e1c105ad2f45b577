/*
 * Checks for a network connection, zips the current debug log into "debug.zip" beside it, then
 * uploads the zip on a new thread as a raw octet-stream POST and reports back through a
 * LogCallback. sendDebugLog runs the checks and the zipping on the caller's thread. upload runs on
 * the background thread, deletes the zip once a response arrives and parses the JSON reply. So the
 * callback can fire on either thread: null means success, and any other value is text to show the
 * user.
 */
package com.dalrelor.bluebox.interactors;

import android.content.Context;
import android.util.Log;

import com.dalrelor.bluebox.R;
import com.dalrelor.bluebox.helpers.ConnectivityNetworkStatus;
import com.dalrelor.bluebox.helpers.GsonHelper;
import com.dalrelor.bluebox.helpers.HttpClientHelper;
import com.dalrelor.bluebox.helpers.ZipParametersFactory;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.objects.JointManager.LegacyJointManagerResponse;
import com.dalrelor.bluebox.smartform.net.UrlProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

/**
 * Sends debug log files to the backend
 */
public class DebugLogSender {
    private DebugLog debugLog;
    private UrlProvider serverConfig;
    private Context context;

    public DebugLogSender(DebugLog debugLog, UrlProvider serverConfig, Context context) {
        this.debugLog = debugLog;
        this.serverConfig = serverConfig;
        this.context = context;
    }

    /**
     * A null message signals a successful upload; any other value explains why sending stopped,
     * localized except for the missing-log case.
     */
    public interface LogCallback {
        void onMessage(String message);
    }

    /**
     * The archive name is fixed, so every call writes to the same path in the log's directory; the
     * zip is compressed with ZipParametersFactory's default parameters.
     */
    private File zipLogFile(File log) throws ZipException
    {
        File zipFile = new File(log.getParent(), "debug.zip");
        new ZipFile(zipFile).addFile(log, ZipParametersFactory.defaultParameters());
        return zipFile;
    }

    private String getStringResource(int id) {
        return context.getString(id);
    }

    /**
     * The exception message is appended after the localized failure text, for example "<failed
     * text>. timeout".
     */
    private void reportError(Exception e, LogCallback callback) {
        e.printStackTrace();
        callback.onMessage(getStringResource(R.string.failed_to_send_log_file) + ". " + e.getMessage());
    }

    /**
     * Called only from the thread started in sendDebugLog, because execute() below blocks until
     * the server answers.
     */
    private void upload(File finalLog, LogCallback callback) {
        try {
            URL url = serverConfig.getSaveDebugLogUrl();

            Request request = new Request.Builder()
                    .url(url)
                    .tag("sendLogs")
                    .post(new RequestBody() {
                        @Override public MediaType contentType() {
                            return MediaType.get("application/octet-stream");
                        }

                        // Streams the file in 16 KiB chunks instead of loading it into memory;
                        // read returns -1 at end of file, which ends the loop.
                        @Override public void writeTo(BufferedSink sink) throws IOException {
                            try (FileInputStream fis = new FileInputStream(finalLog);
                                 BufferedInputStream bis = new BufferedInputStream(fis, 16 * 1024)) {

                                byte[] buffer = new byte[16 * 1024];

                                int count;
                                while ((count = bis.read(buffer, 0, 16 * 1024))!=-1)
                                    sink.write(buffer, 0, count);
                            }
                        }
                    }).build();

            Response response = HttpClientHelper.defaultClient().newCall(request).execute();
            // The zip is removed before the body is parsed, so a bad reply still leaves no archive
            // behind; if execute throws, this line is never reached.
            finalLog.delete();

            String body = response.body().string();

            // Gson returns null for an empty body, so the jmr.Error read then throws and the catch
            // below reports it as a failure.
            LegacyJointManagerResponse jmr =
                    GsonHelper.createDateGson().fromJson(body, LegacyJointManagerResponse.class);

            String error = jmr.Error;

            // A non-empty Error field marks a server-side failure: the raw body goes to the log,
            // while the user sees only the generic text.
            if (error != null && !error.isEmpty()) {
                Log.e(this.getClass().getSimpleName(), body);
                callback.onMessage(getStringResource(R.string.failed_to_send_log_file));
            }
            else {
                callback.onMessage(null);
            }
        }
        catch (Exception e) {
            reportError(e, callback);
        }
    }

    public void sendDebugLog(LogCallback callback) {
        // Checked first so that no zip is created while offline.
        if (!ConnectivityNetworkStatus.hasActiveConnection(context)) {
            callback.onMessage(getStringResource(R.string.no_active_network_connection));
            return;
        }

        DebugLog.logDebug(this, "Sending debug log");
        File log = debugLog.getLogFile();

        // getLogFile may return null; the message sent then is a literal, not a string resource.
        if (log == null) {
            callback.onMessage("No debug log");
            return;
        }

        File finalLog;
        try {
            // Zipping happens on the caller's thread, so a large log delays the return from
            // sendDebugLog.
            finalLog = zipLogFile(log);
        } catch (Exception e) {
            reportError(e, callback);
            return;
        }

        (new Thread(() -> {
            // finalLog is assigned once outside the try, which lets the lambda capture it as
            // effectively final.
            upload(finalLog, callback);
        })).start();
    }
}
