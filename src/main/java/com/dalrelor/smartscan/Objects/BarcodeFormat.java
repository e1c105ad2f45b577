/*
 * Enumerates barcode formats, each carrying a numeric code that fromInt looks up, and for some
 * formats the fixed lengths a value of that format may have.
 */
package com.dalrelor.smartscan.Objects;

public enum BarcodeFormat {
    ANY(0),
    ANY_TRACEABILITY(1),

    ISO13950(2, new int[]{24, 32}),
    ISO12176_PT3(3, new int[]{30}),
    QR(4),
    ITF2OF5(5),
    ASTMF2897(6, new int[]{16}),
    ISO12176_PT4(7, new int[]{26, 40});

    private int value;

    private int[] possibleLengths;

    BarcodeFormat(int value) {
        this.value = value;
    }

    BarcodeFormat(int value, int[] length){
        this.value = value;
        possibleLengths = length;
    }

    public static BarcodeFormat fromInt(int value) {
        BarcodeFormat[] barcodeFormats = values();
        for (BarcodeFormat barcodeFormat : barcodeFormats)
            if (barcodeFormat.getValue() == value)
                return barcodeFormat;
        // An unknown code returns null, so callers must check the result.
        return null;
    }

    /**
     * Falls back to a one-element array holding the caller's value when no lengths were given;
     * e.g. QR.getPossibleLengths(20) returns {20}, while ISO13950 returns {24, 32} whatever is
     * passed.
     */
    public int[] getPossibleLengths(int value) {

        if(possibleLengths == null || possibleLengths.length == 0) {
            return new int[]{value};
        }

        return possibleLengths;
    }

    public int getValue() {
        return value;
    }
}
