/*
 * Marker annotation retained at runtime, so reflection can read it.
 */
package com.dalrelor.bluebox.helpers;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@Keep
public @interface CanHandleWhileBusy {
}
