/*
 * Unchecked exception that keeps two messages: a debug message returned by getMessage and a
 * localized user message from getUserMessage. One constructor derives both from a causing
 * exception. The other formats a generic resource string with the server name and keeps the given
 * text for debugging.
 */
package com.dalrelor.bluebox.exceptions;

import android.content.ContextWrapper;
import android.content.res.Resources;

import com.dalrelor.bluebox.R;
import com.dalrelor.bluebox.helpers.StringHelper;
import com.dalrelor.bluebox.objects.DebugLog;

import java.io.IOException;

import javax.net.ssl.SSLException;

public class UploadServiceException extends RuntimeException {

    private String m_userMessage;
    private String m_debugMessage;
    private Throwable m_cause = null;

    public UploadServiceException(Exception cause, ContextWrapper context, String defaultServer)

    {
        m_cause = cause;
        String c = cause.getMessage();
        // A cause without a message gets "Unknown error", so this constructor never leaves the
        // debug message null.
        if (c == null) {
            m_debugMessage = "Unknown error";
        } else {
            m_debugMessage = c;
        }

        m_userMessage = BuildUserMessage(cause, context, defaultServer, m_debugMessage);
    }

    /**
     * SSLException extends IOException, so it must be tested first or SSL failures would get the
     * generic I/O text. A nested UploadServiceException passes on its own user message. A missing
     * context or resources, an unmatched type, or any exception while reading strings falls back
     * to defaultMessage.
     */
    private static String BuildUserMessage(Exception cause, ContextWrapper context, String defaultServer, String defaultMessage) {
        if (context == null) return defaultMessage;

        try {

            Resources resources = context.getResources();
            if (resources == null) return defaultMessage;

            if (cause instanceof SSLException) {
                return resources.getString(R.string.uploadservice_err_ssl, defaultServer);
            }

            if (cause instanceof IOException) {
                return resources.getString(R.string.uploadservice_err_io, defaultServer);
            }

            if (cause instanceof UploadServiceException) {
                return ((UploadServiceException) cause).m_userMessage;
            }

            return defaultMessage;
        } catch (Exception e) {
            DebugLog.logException("UploadServiceException.GetUserMessage", e);
            return defaultMessage;
        }
    }

    public UploadServiceException(String message, ContextWrapper context, String defaultServer)

    {
        m_cause = null;

        String c = StringHelper.getString(context, R.string.uploadservice_err_message, defaultServer);

        if (c == null) {
            m_userMessage = "Unknown error";
        } else {
            m_userMessage = c;
        }

        m_debugMessage = message;
    }

    @Override
    public synchronized Throwable getCause() {
        // Returns the cause from the first constructor, because that cause is never passed to the
        // superclass.
        if (m_cause != null) return m_cause;
        return super.getCause();
    }

    @Override
    public String getMessage() {
        return m_debugMessage;
    }

    public String getUserMessage() {
        return m_userMessage;
    }

}
