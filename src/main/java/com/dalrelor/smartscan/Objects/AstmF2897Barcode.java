/*
 * Accepts a candidate string as a barcode only when it matches a fixed sixteen-character pattern,
 * letter-or-digit groups with one letter-only position and a final digit; otherwise the barcode
 * stays empty and hasData reports false.
 */
package com.dalrelor.smartscan.Objects;

import android.util.Log;

public final class AstmF2897Barcode {
    private String barcode = "";
    private static final String TAG = "a";

    public AstmF2897Barcode(String candidateBarcode) {
        try {
            if (candidateBarcode.matches("^[a-zA-Z0-9]{2}[a-zA-Z0-9]{4}[a-zA-Z0-9]{3}[a-zA-Z][a-zA-Z0-9]{2}[a-zA-Z0-9]{3}\\d$")) {
                barcode = candidateBarcode;
            }
        } catch (Exception ex) {
            Log.e(TAG, "Unable to parse barcode", ex);
        }
    }

    public boolean hasData() {
        return barcode.length() > 0;
    }

}
