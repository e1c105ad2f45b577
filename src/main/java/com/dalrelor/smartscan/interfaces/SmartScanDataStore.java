package com.dalrelor.smartscan.interfaces;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Checks the values of a form. getErrors must return a map and lists that the caller may change.
 */
public interface SmartScanDataStore<T> {
    boolean shouldSendValue(Context context, int fieldId, T data);

    Map<Integer, List<String>> getErrors(Context context, T data);

    boolean isValid(Context context, T data);
}
