/*
 * Runs data entry as a chain keyed on the command byte of each incoming frame. Each command the
 * app sends back is answered with the frame for the next step, and unhandled commands fall through
 * to the base device. The barcodes and done flags are shared by checkValue, the 0x70 branch and
 * exitWhenComplete, and startDataEntry resets them. The stored barcodes are reported through the
 * overridden barcode getters.
 */
package com.dalrelor.bluebox.FakeBox;

import android.util.Log;

import com.dalrelor.bluebox.helpers.ByteUtils;
import com.dalrelor.bluebox.objects.DeviceWrapper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Simulated box with SmartScan data entry. Before each weld's photos it asks the app for the
 * fitting and traceability barcodes (commands 0x60 to 0x70), checks each value it is sent and
 * answers with success or an error; once both are given or marked unable to capture, it leaves
 * data entry and the weld goes on as on FakeBoxDevice. The mode picks the fitting barcode format.
 */
public class MultiScanFakeBoxMessageHandler extends FakeBoxDevice {
    public enum MultiScanFieldMode {ISO, ASTM}

    private static final String ADDRESS_ISO = "01:02:03:04:05:01";
    private static final String ADDRESS_ASTM = "01:02:03:04:05:02";
    /**
     * Record separator that splits parameters inside a frame payload, both when building and when
     * parsing.
     */
    private static final byte RS = 0x1E;
    private static final int TITLE_ID = 1;
    private static final int HEADER_ID = 2;
    private static final int FITTING_ID = 3;
    private static final int TRACEABILITY_ID = 4;
    private static final byte ERROR_INVALID_BARCODE = 0x01;

    private final String logTag = "FakeBoxWorker.CDO";
    private final MultiScanFieldMode mode;
    private String fittingBarcode;
    private String traceabilityBarcode;
    private boolean fittingDone;
    private boolean traceabilityDone;
    /**
     * Counts the field setup frames sent since data entry started; 0x67 echoes ask for another
     * field until two have gone out.
     */
    private int fieldsSent;

    public MultiScanFakeBoxMessageHandler(String weldTemplate, MultiScanFieldMode mode) {
        super(weldTemplate);
        this.mode = mode;
    }

    public static List<DeviceWrapper> describeDevices() {
        final List<DeviceWrapper> devices = new ArrayList<>();
        devices.add(new DeviceWrapper("BLUEBOX DEMO (MultiScan ISO)", ADDRESS_ISO));
        devices.add(new DeviceWrapper("BLUEBOX DEMO (MultiScan ASTM)", ADDRESS_ASTM));
        return devices;
    }

    /**
     * Builds a payload of ASCII parameters separated by RS. For example, ("3", "") gives 33 1E 00.
     */
    private static byte[] join(String... parameters) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < parameters.length; i++) {
            if (i > 0) {
                out.write(RS);
            }
            byte[] bytes = parameters[i].getBytes(StandardCharsets.US_ASCII);
            // An empty parameter goes out as a single 00.
            out.write(bytes.length > 0 ? bytes : new byte[]{0x00}, 0, Math.max(bytes.length, 1));
        }
        return out.toByteArray();
    }

    private ResponseChunk frame(int command, String... parameters) {
        return new ResponseChunk(FrameCodec.buildFrame((byte) command, join(parameters)));
    }

    /**
     * Clears the previous round's barcodes and flags, so an earlier weld's values cannot satisfy
     * the exit check.
     */
    private ResponseChunk startDataEntry() {
        Log.v(logTag, "Prepare returned. Entering data entry mode.");
        fittingBarcode = null;
        traceabilityBarcode = null;
        fittingDone = false;
        traceabilityDone = false;
        fieldsSent = 0;
        return frame(0x62, "1.1", "1");
    }

    /**
     * Sends the fitting field on the first call and the traceability field on every later call.
     * The fitting field's format code and length depend on the mode.
     */
    private ResponseChunk sendFieldSetup() {
        fieldsSent++;
        if (fieldsSent == 1) {
            // id, barcode format, name, length, read only, set once, initial value, field type
            return mode == MultiScanFieldMode.ISO
                    ? frame(0x67, String.valueOf(FITTING_ID), "2", "Fitting barcode", "24", "0", "0", "", "1")
                    : frame(0x67, String.valueOf(FITTING_ID), "6", "Fitting barcode", "16", "0", "0", "", "1");
        }
        return frame(0x67, String.valueOf(TRACEABILITY_ID), "1", "Traceability barcode", "26", "0", "0", "", "1");
    }

    /**
     * ISO accepts 24 or 32 digits that are not all zeros. ASTM accepts 16 characters whose tenth
     * is a letter and whose last is a digit.
     */
    private boolean isValidFitting(String value) {
        if (mode == MultiScanFieldMode.ISO) {
            return value.matches("^(\\d{24}|\\d{32})$") && !value.matches("^0+$");
        }
        return value.matches("^[A-Za-z0-9]{9}[A-Za-z][A-Za-z0-9]{5}\\d$");
    }

    private boolean isValidTraceability(String value) {
        return value.matches("^(\\d{26}|\\d{40})$");
    }

    /**
     * Answers a value the app sent: id, RS, 00 when it is accepted; id, RS, error text, RS, error
     * code when it is refused.
     */
    private ResponseChunk checkValue(List<byte[]> parameters) {
        // The field id is read as a hex digit from the first byte, so '3' gives 3. A non-hex byte
        // gives -1, which matches no field.
        final int fieldId = Character.digit(parameters.get(0)[0], 16);
        // A missing value parameter becomes the empty string, which no validation rule accepts.
        final String value = parameters.size() > 1 ? new String(parameters.get(1), StandardCharsets.US_ASCII).trim() : "";
        boolean valid = false;
        if (fieldId == FITTING_ID && isValidFitting(value)) {
            fittingBarcode = value;
            fittingDone = true;
            valid = true;
        } else if (fieldId == TRACEABILITY_ID && isValidTraceability(value)) {
            traceabilityBarcode = value;
            traceabilityDone = true;
            valid = true;
        }

        final byte[] data;
        if (valid) {
            data = new byte[]{(byte) ('0' + fieldId), RS, 0x00};
        } else {
            // After the text comes RS and then the raw error code byte 01, not an ASCII digit.
            byte[] text = join(String.valueOf(fieldId), "Barcode not valid");
            data = new byte[text.length + 2];
            System.arraycopy(text, 0, data, 0, text.length);
            data[text.length] = RS;
            data[text.length + 1] = ERROR_INVALID_BARCODE;
        }
        return exitWhenComplete(new ResponseChunk(FrameCodec.buildFrame((byte) 0x68, data)));
    }

    /**
     * Once both fields are done, the exit frame 0x63 is appended to the same response chunk as the
     * answer.
     */
    private ResponseChunk exitWhenComplete(ResponseChunk chunk) {
        if (fittingDone && traceabilityDone) {
            chunk.append(new ResponseChunk(FrameCodec.buildFrame((byte) 0x63), 1000));
        }
        return chunk;
    }

    @Override
    public ResponseChunk handleResponse(List<Byte> buffer, int size) {
        // Frames that fail validation get no answer.
        if (!FrameCodec.validateFrame(buffer, "BlueBoxFakeBox")) {
            return null;
        }
        final byte command = buffer.get(2);
        final List<Byte> payload = com.dalrelor.bluebox.OpenDevice.extractPayload(buffer);
        // A frame without a payload gives an empty list, which the 0x68 and 0x70 cases ignore.
        final List<byte[]> parameters = payload == null ? new ArrayList<>() : ByteUtils.splitBytes(ByteUtils.listToByteArray(payload), RS);

        switch (command) {
            // 72 is decimal (0x48); when it comes back, a fresh data entry round opens.
            case 72: return startDataEntry();
            // Each returned command gets the next step: 0x62 → 0x60 → 0x64 → 0x65 → 0x66 → 0x67 →
            // 0x61.
            case 0x62: return frame(0x60);
            case 0x60: return frame(0x64, "MultiScan", "TEST", "FakeBox", "1.0", "1.0", "2");
            case 0x64: return frame(0x65, String.valueOf(TITLE_ID), mode == MultiScanFieldMode.ISO ? "Fitting (ISO)" : "Fitting (ASTM)");
            case 0x65: return frame(0x66, String.valueOf(HEADER_ID), "Scan or type the barcodes");
            case 0x66: return sendFieldSetup();
            // The second 0x67 echo finds both fields sent and closes setup with 0x61.
            case 0x67: return fieldsSent < 2 ? sendFieldSetup() : frame(0x61);
            case 0x61: return null;
            case 0x68: return parameters.isEmpty() ? null : checkValue(parameters);
            // 0x70 marks a field as done without storing a barcode, so that field's getter returns
            // an empty string.
            case 0x70:
                if (!parameters.isEmpty()) {
                    final int fieldId = Character.digit(parameters.get(0)[0], 16);
                    // Using |= keeps a field that is already done from being reset by a 0x70 for
                    // the other field.
                    fittingDone |= fieldId == FITTING_ID;
                    traceabilityDone |= fieldId == TRACEABILITY_ID;
                    return exitWhenComplete(frame(0x70, String.valueOf(fieldId)));
                }
                return null;
            case 0x63:
                Log.v(logTag, "Exit data entry mode command returned. Sending log photo command");
                // After data entry ends, command 36 carries on with the normal weld flow.
                return new ResponseChunk(FrameCodec.buildFrame((byte) 36));
            default: return super.handleResponse(buffer, size);
        }
    }

    @Override
    public String getAddress() {
        return mode == MultiScanFieldMode.ISO ? ADDRESS_ISO : ADDRESS_ASTM;
    }

    @Override
    protected String getWeldingBarcode() {
        return fittingBarcode != null ? fittingBarcode : "";
    }

    @Override
    protected String getTraceability1() {
        return traceabilityBarcode != null ? traceabilityBarcode : "";
    }
}
