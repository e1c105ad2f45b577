/*
 * Runs the same input through ISO12176pt4, AstmF2897Barcode and FourteenDigitValidator in the
 * constructor, and hasAnyBarcode reports whether any one of them accepted it.
 */
package com.dalrelor.smartscan.Objects;

public class BarcodeParser {
    private final AstmF2897Barcode astmF2897;
    private final ISO12176pt4 iso12176pt4;
    private final FourteenDigitValidator secondaryBarcode;

    public BarcodeParser(String input) {
        iso12176pt4 = new ISO12176pt4(input);
        astmF2897 = new AstmF2897Barcode(input);
        secondaryBarcode = new FourteenDigitValidator(input);
    }

    public boolean hasAnyBarcode() {
        return iso12176pt4.hasData() || astmF2897.hasData() || secondaryBarcode.isValid();
    }
}
