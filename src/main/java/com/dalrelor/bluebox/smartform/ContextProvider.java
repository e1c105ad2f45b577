/*
 * Declares one method through which an implementer hands out an Android Context.
 */
package com.dalrelor.bluebox.smartform;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
