/*
 * Searches exception chains. One finds the first throwable of a given class; the other finds the
 * first non-empty message.
 */
package com.dalrelor.bluebox.helpers;

import androidx.annotation.Nullable;

public class ThrowableHelper {

    /**
     * Checks t itself, then each cause in turn, and returns the outermost match. Returns null when
     * nothing in the chain matches.
     */
    public static <ThrowableToFind extends Exception> ThrowableToFind findCause( @Nullable Throwable t, Class<ThrowableToFind> exceptionClass) {
        if( t == null) {
            return null;
        }else if( exceptionClass.isInstance(t)) {
            return (ThrowableToFind) t;
        }else {
            while (null != (t = t.getCause())) {
                if (exceptionClass.isInstance(t)) {
                    return (ThrowableToFind) t;
                }
            }
        }

        return null;
    }

    @Nullable
    public static String getErrorMessage( Throwable e) {
        if (e == null) {
            return null;
        }
        else if (e.getMessage() != null && e.getMessage().length() > 0) {
            return e.getMessage();
        }
        else if (e.getCause() != null) {
            return getErrorMessage(e.getCause());
        }
        else {
            return "";
        }
    }
}
