/*
 * Turns the parameter bytes of each protocol command into model objects. Each public parse method
 * splits the payload on 0x1E separators, checks a minimum parameter count where it has one, and
 * then reads each parameter. Text is decoded after a charset is guessed from the bytes, and
 * integers are parsed from that decoded text as decimal. Single ASCII-digit codes select barcode
 * formats and field types. The class holds no fields, so calls do not affect one another.
 */
package com.dalrelor.smartscan;

import com.dalrelor.smartscan.Exceptions.SmartScanException;
import com.dalrelor.smartscan.Objects.BarcodeFormat;
import com.dalrelor.smartscan.Objects.BoxDetails;
import com.dalrelor.smartscan.Objects.FieldLine;
import com.dalrelor.smartscan.Objects.FieldTypes;
import com.dalrelor.smartscan.Objects.HeaderLine;
import com.dalrelor.smartscan.Objects.Outcome;
import com.dalrelor.smartscan.Objects.TextFlag;
import com.dalrelor.smartscan.Objects.TextResult;
import com.dalrelor.smartscan.Objects.TitleLine;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.mozilla.universalchardet.UniversalDetector;

public class SmartScanParser {
    /**
     * Maps the ASCII digits '0' to '7' to barcode formats; any other byte gives null.
     */
    private BarcodeFormat parseBarcodeFormat(byte b) {
        BarcodeFormat format = null;
        switch(b) {
            case 0x30:
                format = BarcodeFormat.ANY;
                break;
            case 0x31:
                format = BarcodeFormat.ANY_TRACEABILITY;
                break;
            case 0x32:
                format = BarcodeFormat.ISO13950;
                break;
            case 0x33:
                format = BarcodeFormat.ISO12176_PT3;
                break;
            case 0x34:
                format = BarcodeFormat.QR;
                break;
            case 0x35:
                format = BarcodeFormat.ITF2OF5;
                break;
            case 0x36:
                format = BarcodeFormat.ASTMF2897;
                break;
            case 0x37:
                format = BarcodeFormat.ISO12176_PT4;
                break;
        }
        return format;
    }

    /**
     * Maps the ASCII digits '0' to '6' to field types; any other byte falls back to Any.
     */
    private FieldTypes parseFieldType(byte b) {
        FieldTypes fieldType = FieldTypes.Any;
        switch (b) {
            case 0x30:
                fieldType = FieldTypes.Any;
                break;
            case 0x31:
                fieldType = FieldTypes.String;
                break;
            case 0x32:
                fieldType = FieldTypes.Integer;
                break;
            case 0x33:
                fieldType = FieldTypes.Decimal;
                break;
            case 0x34:
                fieldType = FieldTypes.Boolean;
                break;
            case 0x35:
                fieldType = FieldTypes.DateTime;
                break;
            case 0x36:
                fieldType = FieldTypes.Timespan;
                break;
        }
        return fieldType;
    }

    /**
     * Splits the payload at each 0x1E, and the final byte closes the last parameter. For example,
     * 41 1E 42 43 gives [41] and [42 43], and two adjacent separators give an empty array between
     * them. A null payload gives an empty list.
     */
    private List<byte[]> splitParameters(byte[] payload) {
        List<byte[]> parameters = new ArrayList<byte[]>();
        if (payload != null) {
            byte[] block = new byte[payload.length];
            int blockCounter = 0;
            for (int i=0 ; i < payload.length ; i++) {
                if (payload[i] == (byte)0x1E || i == payload.length - 1) {
                    if (payload[i] != (byte)0x1E && i == payload.length - 1) {
                        block[blockCounter] = payload[i];
                        blockCounter++;
                    }
                    byte[] parameter = new byte[blockCounter];
                    System.arraycopy(block, 0, parameter, 0, blockCounter);
                    parameters.add(parameter);
                    // The next block is sized to the bytes after this position, which is always
                    // enough for the next parameter.
                    block = new byte[payload.length - i];
                    blockCounter = 0;
                } else {
                    block[blockCounter] = payload[i];
                    blockCounter++;
                }
            }

            // For example, 41 1E gives [41] and then [00], the marker decodeString reads as "".
            if (payload[payload.length - 1] == (byte)0x1E) {
                //End byte was param separator, so add the last param as empty
                parameters.add(new byte[]{0});
            }
        }
        return parameters;
    }

    /**
     * Parses the decoded text as a decimal number, so bytes 31 32 give 12. Non-digit text and the
     * 00 marker, which decodes to "", throw NumberFormatException.
     */
    private int parseInteger(byte[] data) {
        return Integer.valueOf(decodeString(data));
    }

    /**
     * Needs six parameters in this order: name, serial number, application name, application
     * version, download version and protocol version. The caller's stored version becomes the
     * first constructor argument, and the parsed one the last.
     */
    public BoxDetails parseBoxDetails(byte[] data, int currentProtocolVersion) throws SmartScanException {
        List<byte[]> args = splitParameters(data);
        if (args.size() < 6) {
            throw new SmartScanException("Number of parameters for detail insufficient");
        }

        String name = decodeString(args.get(0));
        String serialNumber = decodeString(args.get(1));
        String applicationName = decodeString(args.get(2));
        String applicationVersion = decodeString(args.get(3));
        String downloadVersion = decodeString(args.get(4));
        int protocolVersion = parseInteger(args.get(5));

        return new BoxDetails(currentProtocolVersion,
                applicationName,
                name,
                serialNumber,
                applicationVersion,
                downloadVersion,
                protocolVersion);
    }

    /**
     * Reads a field id and its new text value, so 33 1E 41 gives id 3 and value "A".
     */
    public TextResult parseDataUpdate(byte[] data) throws SmartScanException {
        List<byte[]> args = splitParameters(data);
        if (args.size() < 2) {
            throw new SmartScanException("Number of parameters for updated data insufficient");
        }

        int fieldId = parseInteger(args.get(0));
        String fieldValue = decodeString(args.get(1));

        return new TextResult(fieldId, fieldValue);
    }

    /**
     * Parameter 0 is the field id, and a last payload byte of 0x00 or 0xFF means success.
     * Otherwise parameter 1 is the error text and the first byte of parameter 2 is the error
     * number, so 35 1E 45 1E 07 gives id 5, text "E" and number 7.
     */
    public Outcome parseDataResponse(byte[] data){
        List<byte[]> args = splitParameters(data);

        int fieldId = parseInteger(args.get(0));
        Outcome outcome;
        byte endByte = data[data.length - 1];
        if (endByte == 0x00 || endByte == (byte)0xFF) {
            outcome = Outcome.withoutDetail(fieldId);
        } else {
            byte errorNumber = args.get(2)[0];
            String errorText = decodeString(args.get(1));
            // decodeString returns null only when the guessed charset is unsupported; that case
            // becomes empty text.
            if (errorText == null) {
                errorText = "";
            }
            outcome = Outcome.withDetail(fieldId, errorNumber, errorText);
        }

        return outcome;
    }

    /**
     * Reads the application name plus a flag that is true only when the integer is 1.
     */
    public TextFlag parseDataEntryMode(byte[] args) throws SmartScanException {
        List<byte[]> parameters = splitParameters(args);
        if (parameters.size() < 2) {
            throw new SmartScanException("Number of parameters for enter " +
                    "data entry mode insufficient");
        }

        String applicationName = decodeString(parameters.get(0));
        int flagValue = parseInteger(parameters.get(1));

        return new TextFlag(applicationName, flagValue == 1);
    }

    /**
     * Reads id, barcode format byte, name, length, read-only, set-once and initial value, plus a
     * field type from version 2. Each flag reads only its first byte, so the digit '1' means true,
     * other digits false, and a non-digit throws.
     */
    public FieldLine parseFieldSetup(
            int protocolVersion,
            byte[] args,
            FieldLine.FieldLineListener fieldLineListener)
            throws SmartScanException {
        List<byte[]> parameters = splitParameters(args);
        if (parameters.size() < (protocolVersion > 1 ? 8 : 7)) {
            throw new SmartScanException("Number of parameters for field set-up insufficient");
        }

        int fieldId = parseInteger(parameters.get(0));
        BarcodeFormat barcodeFormat = parseBarcodeFormat(parameters.get(1)[0]);
        String fieldName = decodeString(parameters.get(2));
        int fieldLength = parseInteger(parameters.get(3));
        boolean readOnly = parseInteger(new byte[]{parameters.get(4)[0]}) == 1;
        boolean setOnceOnly = parseInteger(new byte[]{parameters.get(5)[0]}) == 1;
        String initialValue = decodeString(parameters.get(6));
        FieldTypes fieldType = FieldTypes.Any;

        if (protocolVersion > 1) {
            fieldType = parseFieldType(parameters.get(7)[0]);
        }

        // A set-once field with an initial value starts locked. The 00 marker decodes to "", so
        // such a field stays unlocked.
        boolean lockedOnValue = setOnceOnly && initialValue.length() > 0;
        FieldLine line = new FieldLine(
                fieldId,
                barcodeFormat,
                fieldName,
                fieldLength,
                readOnly,
                setOnceOnly,
                lockedOnValue,
                initialValue,
                fieldType,
                fieldLineListener);
        return line;
    }

    public HeaderLine parseHeaderField(byte[] args) throws SmartScanException {
        List<byte[]> parameters = splitParameters(args);
        if (parameters.size() < 2) {
            throw new SmartScanException("Number of parameters for header field insufficient");
        }

        int fieldId = parseInteger(parameters.get(0));
        String text = decodeString(parameters.get(1));

        return new HeaderLine(fieldId, text);
    }

    public TitleLine parseTitleField(byte[] args) throws SmartScanException {
        List<byte[]> parameters = splitParameters(args);
        if (parameters.size() < 2) {
            throw new SmartScanException("Number of parameters for title field insufficient");
        }

        int fieldId = parseInteger(parameters.get(0));
        String text = decodeString(parameters.get(1));

        return new TitleLine(fieldId, text);
    }

    /**
     * juniversalchardet guesses the charset from the bytes, and US-ASCII is used when it makes no
     * guess. A lone 0x00 is the protocol's empty string. If the guessed charset name is
     * unsupported, the stack trace is printed and null is returned.
     */
    public String decodeString(byte[] data) {
        String decodedDetail = null;
        UniversalDetector detector = new UniversalDetector(null);
        detector.handleData(data, 0, data.length);
        detector.dataEnd();
        String detectedCharset = detector.getDetectedCharset();

        if (detectedCharset == null) {
            detectedCharset = "US-ASCII";
        }

        try {
            if (data.length == 1 && data[0] == 0x00) { //Null string
                decodedDetail = "";
            } else {
                decodedDetail = new String(data, detectedCharset);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return decodedDetail;
    }
}
