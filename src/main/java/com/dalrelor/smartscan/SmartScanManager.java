/*
 * Runs one side of a framed byte protocol with an external box. processCommand takes a command
 * byte and its parameter bytes and uses SmartScanParser to turn them into title, header and field
 * lines or box details. These are stored in a single SmartScanData, and the method returns a
 * ScanPayload holding the reply packet. The dialog reports app-side edits and capture failures
 * back into onAppFieldUpdated and onAppFieldUncaptured, which update the matching FieldLine. The
 * listener attached to each FieldLine in command 0x67 frames outgoing 0x68 and 0x70 packets and
 * hands them to ResponseListener.sendData. smartScanData must exist, from command 0x62 or
 * setSmartScanData, before the title, header, detail, field set-up or updated-data commands
 * arrive, because those handlers use it without a null check.
 */
package com.dalrelor.smartscan;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.dalrelor.smartscan.Exceptions.SmartScanException;
import com.dalrelor.smartscan.Objects.BarcodeFormat;
import com.dalrelor.smartscan.Objects.BoxDetails;
import com.dalrelor.smartscan.Objects.FieldLine;
import com.dalrelor.smartscan.Objects.FieldValueUpdateSource;
import com.dalrelor.smartscan.Objects.HeaderLine;
import com.dalrelor.smartscan.Objects.Line;
import com.dalrelor.smartscan.Objects.MultiScanActivityResult;
import com.dalrelor.smartscan.Objects.Outcome;
import com.dalrelor.smartscan.Objects.ScanPayload;
import com.dalrelor.smartscan.Objects.SmartScanData;
import com.dalrelor.smartscan.Objects.TextFlag;
import com.dalrelor.smartscan.Objects.TextResult;
import com.dalrelor.smartscan.Objects.TitleLine;
import com.dalrelor.smartscan.data.FieldLookup;
import com.dalrelor.smartscan.dialog.SmartScanDialogFragment;
import com.dalrelor.smartscan.interfaces.SmartScanDataStore;
import com.dalrelor.smartscan.interfaces.SmartScanLogger;

import java.util.ArrayList;
import java.util.List;

public class SmartScanManager {
    private boolean isMultiScan;
    private SmartScanLogger logger;
    private SmartScanDataStore<SmartScanData> dataStore;
    /**
     * Current session, replaced by each 0x62 command; the app-edit handlers and showDialog return
     * early while it is null.
     */
    private SmartScanData smartScanData;
    private ResponseListener listener;
    private FragmentManager fragmentManager;
    /**
     * Dialog currently shown, or null; handlers refresh it after field changes, and command 0x63
     * dismisses and clears it.
     */
    private SmartScanDialogFragment dialog;
    private SmartScanParser parser;
    private boolean isFieldEditable;

    /**
     * Rejects a null manager or listener. isFieldEditable is unboxed on assignment, so a null
     * Boolean throws NullPointerException here. Lookups and the data store use a FieldLookup, and
     * logging starts on logcat.
     */
    public SmartScanManager(
            Boolean isFieldEditable,
            FragmentManager fragmentManager,
            ResponseListener valueChangedListener) {
        if (fragmentManager == null) {
            throw new IllegalArgumentException("fragmentManager must not be null");
        }

        if (valueChangedListener == null) {
            throw new IllegalArgumentException("valueChangedListener must not be null");
        }

        this.isFieldEditable = isFieldEditable;
        this.fragmentManager = fragmentManager;
        this.listener = valueChangedListener;
        this.dataStore = new FieldLookup();
        this.parser = new SmartScanParser();
        logger = new LogcatLogger();
    }

    /**
     * Tells the box that a field could not be captured. The packet is command 0x70 with the single
     * id byte, so with buildPacket it is five bytes: 01 02 70 id 04.
     */
    private void sendUncapturedResponse(byte fieldId) {
        byte[] message = buildPacket((byte)0x70, new byte[] {fieldId});
        listener.sendData(message);
    }

    /**
     * Marks the FieldLine with this id as uncapturable with App as the source. Nothing happens
     * while no session data exists, and a miss is only logged.
     */
    private void onAppFieldUncaptured(Context context, int lineId) {
        if (smartScanData == null) {
            return;
        }

        logMessage(String.format("Field %d uncaptured from app", lineId));
        boolean isUpdated = false;
        // Only the first FieldLine with a matching id is changed; title and header lines that
        // share the id are skipped.
        for (Line line : smartScanData.getLines()) {

            int smartScanId = line.getId();
            if (smartScanId == lineId && line instanceof FieldLine) {
                FieldLine fieldLine = (FieldLine) line;
                fieldLine.setUncapturable(FieldValueUpdateSource.App);
                isUpdated = true;
                if (dialog != null) {
                    dialog.refreshFields();
                }
                break;
            }
        }

        if (!isUpdated) {
            logMessage("No FieldLine lines updated!");
        }
    }

    /**
     * Applies a final value typed in the app to the FieldLine with this id. A read-only field
     * keeps its old value, but it still counts as matched and the dialog is still refreshed.
     */
    private void onAppFieldUpdated(Context context,
                                   int lineId,
                                   String value) {
        if (smartScanData == null) {
            return;
        }

        logMessage(String.format("Field %d updated to %s from app", lineId, value));

        boolean isUpdated = false;
        for (Line line : smartScanData.getLines()) {

            int smartScanId = line.getId();
            if (smartScanId == lineId && line instanceof FieldLine) {
                FieldLine fieldLine = (FieldLine) line;
                boolean fieldHasMatches = false;

                //If protocol version of box is 2 or higher, look up possible matches
                if (smartScanData.getBoxDetails().getSmartScanProtocolVersion() > 1) {
                    // True when FieldLookup finds at least one match for the typed value in this
                    // field; it is passed to setValue as the third argument.
                    fieldHasMatches = FieldLookup.findMatches(context, fieldLine, value).size() > 0;
                }

                if (!fieldLine.getReadOnly()) {
                    fieldLine.setValue(value, FieldValueUpdateSource.App, fieldHasMatches);
                }

                isUpdated = true;
                if (dialog != null) {
                    dialog.refreshFields();
                }
                break;
            }
        }

        if (!isUpdated) {
            logMessage("No FieldLine lines updated!");
        }
    }

    /**
     * Applies a value reported by the box in command 0x69. Box is the source, and the field
     * listener built in 0x67 never sends Box-sourced values back. Unlike app edits, this does not
     * check read-only, so a set-once field still takes the box value. It returns whether a
     * FieldLine matched.
     */
    private boolean onBoxFieldUpdated(int id, String value) {
        logMessage(String.format("Field %d updated to %s on box", id, value));

        boolean isUpdated = false;
        for (Line line : smartScanData.getLines()) {
            if (line instanceof FieldLine && line.getId() == id) {
                FieldLine fieldLine = (FieldLine) line;
                fieldLine.setValue(value, FieldValueUpdateSource.Box, true);
                isUpdated = true;
                if (dialog != null) {
                    dialog.refreshFields();
                }
                break;
            }
        }

        if (!isUpdated) {
            logMessage("No FieldLine lines updated!");
        }

        return isUpdated;
    }

    /**
     * Sends a field value to the box as command 0x68. The data is the id byte, a 0x1E separator,
     * then the value bytes in the platform default charset. An empty value becomes a single 0x00,
     * the null-string marker the parser reads as "". Example: id byte '3' and value "AB" give data
     * 33 1E 41 42 and packet 01 05 68 33 1E 41 42 04.
     */
    private void sendFieldValue(byte fieldId, String fieldValue) {

        byte[] dataBytes = fieldValue.getBytes().length > 0 ? fieldValue.getBytes() : new byte[]{ 0x00 };
        // dataBytes always has at least one byte here, so the array is two header bytes plus the
        // value bytes.
        byte[] data = new byte[2 + (dataBytes.length > 0 ? dataBytes.length: 1)];
        data[0] = fieldId;
        data[1] = 0x1E;
        System.arraycopy(dataBytes, 0, data, 2, dataBytes.length);
        byte[] message = buildPacket((byte)0x68, data);

        listener.sendData(message);
    }

    /**
     * Constructs a byte packet as per the SmartScan protocol from the supplied command and data.
     * @param command The receiver command.
     * @param data The data payload.
     * @return The byte packet.
     */
    private byte[] buildPacket(byte command, byte[] data) {
        byte[] bytes = null;

        int size = data == null ? 0 : data.length;
        // The frame is 0x01, a length byte, the command, the data, then 0x04. The length byte
        // counts the command plus the data, so one data byte gives 2. Because it is cast to a
        // byte, a size-plus-one over 255 wraps.
        bytes = new byte[4 + size];
        bytes[0] = (byte)0x01;
        bytes[1] = (byte)(size + 1);
        bytes[2] = command;
        System.arraycopy(data, 0, bytes, 3, size);
        // The array holds exactly 4 + size bytes, so the 0x04 terminator lands directly after the
        // copied data.
        bytes[bytes.length-1] = (byte)0x04;

        return bytes;
    }

    /**
     * Gets the current SmartScan data.
     * @return The current SmartScanData.
     */
    public SmartScanData getSmartScanData() {
        return smartScanData;
    }

    /**
     * Shows the SmartScan dialog window.
     * @param context The context used for field lookups.
     * @return The dialog, or null if there is no SmartScan data.
     */
    public SmartScanDialogFragment showDialog(final Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null");
        } else {
            // Any previous dialog is dismissed before the check for missing data, so a null return
            // still closes it.
            if (dialog != null) {
                dialog.dismiss();
            }

            if (smartScanData == null) {
                return null;
            }

            // A new fragment is built on every call and bound to the current data, store and
            // logger. Its callbacks send final edits and capture failures back into this manager,
            // and pass multi-scan window open and close events on to the listener.
            dialog = SmartScanDialogFragment.newInstance(
                    smartScanData,
                    isMultiScan,
                    dataStore,
                    logger,
                    new SmartScanDialogFragment.SmartScanDialogListener() {
                        @Override
                        public void onFieldValueChanged(int lineId, String newValue, boolean isFinal) {
                            // Intermediate edits are only logged by the dialog; only values marked
                            // final reach the FieldLine and may be sent to the box.
                            if (isFinal) {
                                logMessage(String.format("SmartScan field %d updated to %s", lineId, newValue));
                                onAppFieldUpdated(context, lineId, newValue);
                            }
                        }

                        @Override
                        public void onScanReturned() {
                            logMessage("MultiScan window closed");
                            listener.onMultiScanClosed();
                        }

                        @Override
                        public void onScanLaunched() {
                            logMessage("MultiScan window opened");
                            listener.onMultiScanOpened();
                        }

                        @Override
                        public void onFieldUnableToCapture(int lineId) {
                            logMessage(String.format("SmartScan field %d uncaptured", lineId));
                            onAppFieldUncaptured(context, lineId);
                        }
                    });
            dialog.setEditable(this.isFieldEditable);
            dialog.show(fragmentManager, "SmartScanDialogFragment");
            return dialog;
        }
    }

    /**
     * Gets the list of default BarcodeFormats.
     * @return The list of default BarcodeFormats.
     */
    public static List<BarcodeFormat> getDefaultBarcodeFormats() {
        List<BarcodeFormat> list = new ArrayList<>();
        list.add(BarcodeFormat.ISO12176_PT4);
        list.add(BarcodeFormat.ASTMF2897);
        return list;
    }

    /**
     * Processes a command and creates the response payload for it.
     * @param context The context used for field lookups.
     * @param command The command being processed.
     * @param data The command's parameters.
     * @return The response payload.
     * @throws SmartScanException If the command could not be processed.
     */
    public ScanPayload processCommand(final Context context,
                                 byte command,
                                 byte[] data) throws SmartScanException {
        logMessage(String.format("Processing command %02x", command));

        // The default reply echoes the command with one 0x00 data byte, so 0x60 gives 01 02 60 00
        // 04. Both flags start true, and the cases below replace the data or clear the flags.
        ScanPayload payload = new ScanPayload(true, true, buildPacket(command, new byte[] { 0x00 }));
        try {
            switch (command) {
                // The box's capture-failure reply keeps the default echo but is flagged
                // incomplete.
                case 0x70: //Unable to capture field
                    logMessage("Got response unable to capture field");
                    payload.setValid(true);
                    payload.setComplete(false);
                    break;
                case 0x60: //Enter set-up mode
                    logMessage("Got command enter set-up mode");
                    break;
                case 0x61: //Exit set-up mode
                    logMessage("Got command exit set-up mode");

                    // Leaving set-up mode opens the dialog. With no session data yet, showDialog
                    // only closes any old dialog and returns null.
                    showDialog(context);
                    break;
                case 0x62: //Enter data entry mode
                    logMessage("Got command enter data entry mode");

                    // Starts a fresh session named after the application text. Any earlier lines,
                    // box details and field listeners are dropped with the old SmartScanData.
                    TextFlag applicationDetails = parser.parseDataEntryMode(data);
                    smartScanData = new SmartScanData(applicationDetails.text);
                    break;
                case 0x63: //Exit data entry mode
                    logMessage("Got command exit data entry mode");

                    // Clearing the field means later refreshes and error displays are skipped
                    // until showDialog creates a new dialog.
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    listener.onExitDataEntryMode();
                    break;
                case 0x65: // Title Field
                    logMessage("Got command title field");

                    // Only one title line is kept: an older one is removed, and the new one is
                    // inserted at index 0 so it leads the list.
                    TitleLine titleField = parser.parseTitleField(data);
                    TitleLine oldTitleField = smartScanData.getTitleLine();
                    if (oldTitleField != null) {
                        smartScanData.removeLine(oldTitleField);
                    }
                    smartScanData.addLine(titleField, 0);
                    // The reply is the id character, 0x1E and 0x00. intToByte keeps only the first
                    // decimal digit of the id.
                    payload.setData(buildPacket(command, new byte[]{ intToByte(titleField.getId()), 0x1E, 0x00 }));
                    break;
                case 0x66: // Header Field
                    logMessage("Got command header field");

                    HeaderLine headerField = parser.parseHeaderField(data);

                    // Header lines are appended with no check for an existing line with the same
                    // id.
                    smartScanData.addLine(headerField);
                    payload.setData(buildPacket(command, new byte[]{
                            intToByte(headerField.getId()),
                            0x1E,
                            0x00
                    }));
                    break;
                case 0x64: //Detail field
                    logMessage("Got command detail field");

                    // Details are parsed with the protocol version already stored, or 1 on the
                    // first 0x64. The version carried in this packet is handed to BoxDetails
                    // separately by the parser.
                    BoxDetails existingBoxDetails = smartScanData.getBoxDetails();
                    int currentProtocolVersion =
                            existingBoxDetails != null ?
                                    existingBoxDetails.getSmartScanProtocolVersion() : 1;
                    BoxDetails boxDetails = parser.parseBoxDetails(data, currentProtocolVersion);
                    smartScanData.setBoxDetails(boxDetails);
                    break;
                case 0x67: //Field set-up
                    logMessage("Got command field setup");
                    // The stored protocol version decides how many set-up parameters are required:
                    // 8 including a field type from version 2, otherwise 7. Version 1 is assumed
                    // when no 0x64 has arrived.
                    BoxDetails currentBoxDetails = smartScanData.getBoxDetails();
                    int protocolVersion = currentBoxDetails != null ?
                            currentBoxDetails.getSmartScanProtocolVersion() : 1;

                    FieldLine fieldSetup = parser.parseFieldSetup(
                            protocolVersion,
                            data,
                            new FieldLine.FieldLineListener() {
                                @Override
                                public void onValueChanged(FieldLine line,
                                                           FieldValueUpdateSource source,
                                                           boolean autoSelected) {

                                    logMessage(String.format("Field line %d value changed to %s",
                                                    line.getId(),
                                                    line.getValue()));

                                    // A change goes to the box only when it was not auto-selected,
                                    // did not come from the box itself, and the data store allows
                                    // sending for this id and session.
                                    if (!autoSelected &&
                                            source != FieldValueUpdateSource.Box &&
                                            dataStore.shouldSendValue(context,
                                                    line.getId(),
                                                    smartScanData)) {
                                        // The id byte is the first character of the id in hex, so
                                        // id 10 gives "a" (0x61) and id 26 gives "1".
                                        sendFieldValue(Integer.toHexString(line.getId()).getBytes()[0], line.getValue());
                                    }

                                }

                                @Override
                                public void onUncapturable(FieldLine line,
                                                           FieldValueUpdateSource source) {
                                    logMessage(String.format("Field line %d value uncapturable",
                                            line.getId()));

                                    // Capture failures reported by the box are not echoed back to
                                    // it.
                                    if (source != FieldValueUpdateSource.Box) {
                                        sendUncapturedResponse(Integer.toHexString(line.getId()).getBytes()[0]);
                                    }
                                }
                            });
                    smartScanData.addLine(fieldSetup);
                    payload.setData(buildPacket(command, new byte[]{
                            intToByte(fieldSetup.getId()),
                            0x1E,
                            0x00
                    }));
                    break;
                case 0x68: //Data to update
                    logMessage("Got command data to update");

                    if (smartScanData == null) {
                        logMessage("smartScanData null");
                    } else {
                        // The box's 0x68 answer to a value sent with 0x68. Without error detail
                        // the value stands, and a set-once field becomes read-only and the dialog
                        // is refreshed. Otherwise the error code and text go to the open dialog,
                        // if any.
                        Outcome outcome = parser.parseDataResponse(data);
                        FieldLine fieldLine = smartScanData.
                                getFieldLine(outcome.code);
                        byte successByte = data[data.length - 1];

                        if (outcome.detail == null) {
                            if (fieldLine != null) {
                                if (fieldLine.getSetOnceOnly()) {
                                    fieldLine.setReadOnly(true);
                                    if (dialog != null) {
                                        dialog.refreshFields();
                                    }
                                }
                            }
                        } else {
                            if (dialog != null) {
                                dialog.showError(fieldLine, outcome.detail.code, outcome.detail.text);
                            }
                        }

                    }

                    // This case is always flagged incomplete, including when no session data
                    // exists.
                    payload.setComplete(false);

                    break;
                case 0x69: //Updated data
                    logMessage("Got command updated data");

                    TextResult updatedField = parser.parseDataUpdate(data);
                    // A set-once field is made read-only before the box value is applied, which
                    // locks it against later app edits while onBoxFieldUpdated still writes it.
                    FieldLine fieldLine = smartScanData.getFieldLine(updatedField.code);
                    if (fieldLine != null) {
                        if (fieldLine.getSetOnceOnly()) {
                            fieldLine.setReadOnly(true);
                        }
                    }

                    onBoxFieldUpdated(updatedField.code, updatedField.text);

                    // The reply echoes the first decimal digit of the updated id, then 0x1E and
                    // 0x00.
                    payload.setData(buildPacket(command, new byte[]{
                            intToByte(updatedField.code),
                            0x1E,
                            0x00
                    }));
                    break;
                default:
                    // Unknown commands keep the default echo packet but are flagged invalid and
                    // incomplete.
                    logMessage(String.format("Unhandled command %02x", command));
                    payload.setValid(false);
                    payload.setComplete(false);
                    break;
            }
        }
        catch(Exception e) {
            // Any failure in a case, including parser errors and a NullPointerException when data
            // is needed but absent, is logged and rethrown wrapped, so callers see one exception
            // type.
            logMessage("Error processing smartscan command ("+command+"): "+e.getMessage());
            throw new SmartScanException("Error processing command", e);
        }

        return payload;
    }

    /**
     * Null restores the logcat logger, so logMessage always has a logger to call.
     */
    public void setLogger(SmartScanLogger logger) {
        if (logger == null) {
            this.logger = new LogcatLogger();
        } else {
            this.logger = logger;
        }
    }

    /**
     * Installs or clears the session directly; null makes the app-edit handlers return early and
     * makes showDialog return null.
     */
    public void setSmartScanData(SmartScanData smartScanData) {
        this.smartScanData = smartScanData;
    }

    private void logMessage(String message) {
        logger.log("SmartScanManager", message);
    }

    /**
     * Returns the ASCII code of the first decimal digit of i, so 7 gives 0x37, 12 gives 0x31
     * ('1'), and a negative number gives '-'.
     */
    private byte intToByte(int i) {
        return (byte)(String.valueOf(i).toCharArray()[0]);
    }

    /**
     * Outgoing callbacks. sendData receives complete framed packets from buildPacket,
     * onExitDataEntryMode follows command 0x63, and the other two mirror the dialog's multi-scan
     * window events.
     */
    public interface ResponseListener {
        void sendData(byte[] data);
        void onExitDataEntryMode();
        void onMultiScanOpened();
        void onMultiScanClosed();
    }

    /**
     * Default logger that writes verbose logcat entries tagged with the sender; multi-scan results
     * are ignored.
     */
    private class LogcatLogger implements SmartScanLogger {
        @Override
        public void log(String sender, String message) {
            Log.v(sender, message);
        }

        @Override
        public void onMultiScanResult(MultiScanActivityResult result) {

        }
    }
}
