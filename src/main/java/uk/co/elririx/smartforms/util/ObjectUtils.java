/*
 * Null-safe equality check used by the model classes' equals methods.
 */
package uk.co.elririx.smartforms.util;

import android.os.Build;

import java.util.Objects;

public class ObjectUtils {
    public static boolean areEqual(Object o1, Object o2) {
        // Objects.equals exists only from API 19 (KitKat); older devices use the equivalent manual
        // null check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            return Objects.equals(o1, o2);
        else
            return o1 == null ? o2 == null : o1.equals(o2);
    }
}
