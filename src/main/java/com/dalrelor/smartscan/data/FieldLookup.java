package com.dalrelor.smartscan.data;

import android.content.Context;

import com.dalrelor.smartscan.Objects.BarcodeFormat;
import com.dalrelor.smartscan.Objects.FieldLine;
import com.dalrelor.smartscan.Objects.SmartScanData;
import com.dalrelor.smartscan.R;
import com.dalrelor.smartscan.interfaces.SmartScanDataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Checks a form's values in the app. Scanned formats are checked by MultiScanActivity, so only an
 * ANY field's length is checked here; the box checks the rest and answers with its own errors.
 */
public class FieldLookup implements SmartScanDataStore<SmartScanData> {

    /**
     * The app keeps no table of known values, so no value has matches and every value typed is
     * sent to the box.
     */
    public static List<String> findMatches(Context context, FieldLine fieldLine, String value) {
        return new ArrayList<>();
    }

    /**
     * A value is sent for a field of the form that has no error of its own.
     */
    @Override
    public boolean shouldSendValue(Context context, int fieldId, SmartScanData data) {
        return data.getFieldLine(fieldId) != null && !getErrors(context, data).containsKey(fieldId);
    }

    /**
     * An ANY field accepts up to its size, as MultiScanActivity does for scans.
     */
    @Override
    public Map<Integer, List<String>> getErrors(Context context, SmartScanData data) {
        Map<Integer, List<String>> errors = new HashMap<>();
        for (FieldLine field : data.getFieldLines()) {
            if (field.getBarcodeFormat() == BarcodeFormat.ANY && field.getValue().length() > field.getFieldSize()) {
                List<String> fieldErrors = new ArrayList<>();
                fieldErrors.add(context.getString(R.string.smartscan_field_error_too_long, field.getFieldSize()));
                errors.put(field.getId(), fieldErrors);
            }
        }
        return errors;
    }

    /**
     * Valid when no field has an error and none is empty, so the dialog reports the empty ones as
     * unable to capture.
     */
    @Override
    public boolean isValid(Context context, SmartScanData data) {
        for (FieldLine field : data.getFieldLines()) {
            if (field.getValue().length() == 0) {
                return false;
            }
        }
        return getErrors(context, data).isEmpty();
    }
}
