package com.dalrelor.smartscan.interfaces;

import com.dalrelor.smartscan.Objects.MultiScanActivityResult;

/**
 * Receives the SmartScan log lines and the results of each MultiScan session.
 */
public interface SmartScanLogger {
    void log(String sender, String message);

    void onMultiScanResult(MultiScanActivityResult result);
}
