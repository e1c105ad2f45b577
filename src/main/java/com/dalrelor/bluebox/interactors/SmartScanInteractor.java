/*
 * Runs a barcode capture dialog for a weld. startScan builds SmartScanData with a header, fitting,
 * traceability and QR lines, opens the SmartScanManager dialog and passes the scanner's data to
 * the callback when the dialog is dismissed. When either the fitting or the traceability value
 * changes, its listener dismisses the dialog once both barcodes hold values, so capture can end
 * without the user closing it. Traceability is matched by any traceability format, then
 * ISO12176_PT4, then ASTMF2897. isSoftSmartScanEnabled decides whether this software scan applies
 * to the current weld and welder.
 */
package com.dalrelor.bluebox.interactors;

import android.util.Log;

import com.dalrelor.bluebox.WeldType;
import com.dalrelor.bluebox.helpers.BaseBlueBoxActivity;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.objects.ReportPayload;
import com.dalrelor.bluebox.objects.WelderFeatures;
import com.dalrelor.smartscan.Objects.BarcodeFormat;
import com.dalrelor.smartscan.Objects.FieldLine;
import com.dalrelor.smartscan.Objects.FieldTypes;
import com.dalrelor.smartscan.Objects.FieldValueUpdateSource;
import com.dalrelor.smartscan.Objects.HeaderLine;
import com.dalrelor.smartscan.Objects.SmartScanData;
import com.dalrelor.smartscan.SmartScanManager;
import com.dalrelor.smartscan.dialog.SmartScanDialogFragment;

import java.util.List;

public class SmartScanInteractor {
    private final WeldType weldType;
    private final ReportPayload settings;
    private final WelderManager welderManager;
    private final SmartScanManager scanner;
    private final BaseBlueBoxActivity activity;

    /**
     * Null until showDialog first returns; the value listeners and isScanComplete read it.
     */
    private SmartScanDialogFragment scanFragment;

    public interface ScanCallback {
        void onScanData(SmartScanData data);
    }

    public SmartScanInteractor(WeldType weldType, BaseBlueBoxActivity activity, ReportPayload settings, WelderManager welderManager) {
        this.weldType = weldType;

        this.scanner = new SmartScanManager(false, activity.getSupportFragmentManager(), new SmartScanManager.ResponseListener() {
            @Override
            public void sendData(byte[] data) {

            }

            @Override
            public void onExitDataEntryMode() {

            }

            @Override
            public void onMultiScanOpened() {

            }

            @Override
            public void onMultiScanClosed() {

            }

        });

        this.activity = activity;
        
        this.settings = settings;
        this.welderManager = welderManager;
    }

    /**
     * Buttfusion never qualifies. Any other weld type needs the SOFTSMARTSCAN welder feature and
     * smartScanUsed still false; for example, a welder with the feature gives false once
     * smartScanUsed is set.
     */
    public boolean isSoftSmartScanEnabled() {
        if (weldType == WeldType.Buttfusion)
            return false;

        return welderManager.hasWelderFeature(WelderFeatures.SOFTSMARTSCAN)
                && !settings.smartScanUsed;
    }

    /**
     * A null or empty value on either side fails, so a barcode line that exists but holds "" does
     * not count.
     */
    private boolean bothNonEmpty(String a, String b) {
        return a != null && !a.isEmpty() && b != null && !b.isEmpty();
    }

    /**
     * Only the first line of each list is checked. If the traceability lookups all return nothing,
     * or either first value is empty, the scan is incomplete.
     */
    private boolean hasRequiredBarcodes(SmartScanData data) {
        List<FieldLine> tracLines = data.find(BarcodeFormat.ANY_TRACEABILITY);

        if (tracLines.isEmpty())
            tracLines = data.find(BarcodeFormat.ISO12176_PT4);

        if (tracLines.isEmpty())
            tracLines = data.find(BarcodeFormat.ASTMF2897);

        List<FieldLine> fittingLines = data.find(BarcodeFormat.ISO13950);

        if (tracLines.isEmpty() || fittingLines.isEmpty())
            return false;

        return bothNonEmpty(tracLines.get(0).getValue(),
                           fittingLines.get(0).getValue());
    }

    /**
     * With no fragment yet, the scan counts as complete.
     */
    private boolean isScanComplete() {
        if (scanFragment == null)
            return true;
        // When scanFragment.isDetached() holds, this returns true without checking barcodes.
        if (scanFragment.isDetached())
            return true;

        return hasRequiredBarcodes(scanner.getSmartScanData());
    }

    /**
     * The scanner's data is read at dismissal, so it holds every value captured while the dialog
     * was open.
     */
    private void deliverData(ScanCallback callback) {
        callback.onScanData(scanner.getSmartScanData());
    }

    public void startScan(ScanCallback callback) {
        SmartScanData data = new SmartScanData("1.0");
        data.addLine(new HeaderLine(0, "Barcode Capture"));
        // Fitting and traceability lines both call scanFragment.dismiss() once the required barcodes
        // are present. The null check covers value changes before showDialog has assigned
        // scanFragment.
        data.addLine(new FieldLine(1, BarcodeFormat.ISO13950, "Fitting Barcode", 24, true, false, false, "", FieldTypes.String, new FieldLine.FieldLineListener() {
            @Override
            public void onValueChanged(FieldLine fieldLine, FieldValueUpdateSource fieldValueUpdateSource, boolean b) {
                if (isScanComplete()) {
                    if (scanFragment != null)
                        scanFragment.dismiss();
                }
            }

            @Override
            public void onUncapturable(FieldLine fieldLine, FieldValueUpdateSource fieldValueUpdateSource) {
            }
        }));

        data.addLine(new FieldLine(2, BarcodeFormat.ANY_TRACEABILITY, "Traceability Barcode", 26, true, false, false, "", FieldTypes.String, new FieldLine.FieldLineListener() {
            @Override
            public void onValueChanged(FieldLine fieldLine, FieldValueUpdateSource fieldValueUpdateSource, boolean b) {
                if (isScanComplete()) {
                    if (scanFragment != null)
                        scanFragment.dismiss();
                }
            }

            @Override
            public void onUncapturable(FieldLine fieldLine, FieldValueUpdateSource fieldValueUpdateSource) {
            }
        }));

        // QR values are only written to the verbose log and never trigger dismissal.
        data.addLine(new FieldLine(3, BarcodeFormat.QR, "QR", 13, false, false, false, "", FieldTypes.String, new FieldLine.FieldLineListener() {
            @Override
            public void onValueChanged(FieldLine fieldLine, FieldValueUpdateSource fieldValueUpdateSource, boolean b) {
                Log.v("BlueBox_main", fieldLine.getValue());
            }

            @Override
            public void onUncapturable(FieldLine fieldLine, FieldValueUpdateSource fieldValueUpdateSource) {

            }
        }));

        scanner.setSmartScanData(data);
        try {
             // If showing the dialog or setting the listener throws, the callback still receives
             // the current data straight away, so the caller is not left waiting for a dismissal.
             scanFragment = scanner.showDialog(activity);

             scanFragment.setDismissListener(() -> deliverData(callback));

        } catch (Exception e) {
            DebugLog.logException(this, e);
            callback.onScanData(scanner.getSmartScanData());
        }
    }

    public SmartScanData getData() {
        return scanner.getSmartScanData();
    }
}
