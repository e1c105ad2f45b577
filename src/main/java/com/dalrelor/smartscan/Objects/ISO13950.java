/*
 * Validates an all-digit fitting barcode of 24 or 32 digits and, for 24-digit codes, names the
 * fitting type from the leading digits. A 24-digit code starting with 9 is case B and is named by
 * its second digit; any other 24-digit code is case A and is named by its first digit. 32-digit
 * codes and an empty barcode give an empty fitting type.
 */
package com.dalrelor.smartscan.Objects;

import android.util.Log;

import java.util.regex.Pattern;

public class ISO13950 {
    private String barcode = "";

    public ISO13950(String candidateBarcode) {
        try {
            // Same gate as ISO12176pt4 but for lengths 24 or 32: digits only and not all zeros.
            if ((candidateBarcode.length() == 24 || candidateBarcode.length() == 32) && Pattern.matches("^\\d+$", candidateBarcode) && candidateBarcode.replace("0", "").trim().length() > 0)
                setBarcode(candidateBarcode);
        } catch (Exception ex) {
            logException(ex);
        }
    }

    /**
     * Classifies by the stored length, so a value stored through setBarcode with any non-empty
     * length other than 24 counts as Type32.
     */
    private BarcodeType getBarcodeType() {
        if (barcode.length() == 0)
            return BarcodeType.Unknown;

        if (getBarcode().length() == 24) {
            if (barcode.charAt(0) == '9')
                return BarcodeType.Type24CaseB;
            else
                return BarcodeType.Type24CaseA;
        } else
            return BarcodeType.Type32;
    }

    /**
     * Swallows a RuntimeException thrown by Log.e, so logging can never make the constructor fail.
     */
    private void logException(Exception ex) {
        try {
            Log.e("ISO13950", "Unable to parse barcode", ex);
        } catch (RuntimeException ignoreEx) {
        }
    }

    public String getFittingType() {
        if (barcode.length() == 0)
            return "";

        if (getBarcodeType() == BarcodeType.Type24CaseA) {
            // A first digit of 0-2 gives TappingTeeOrSaddle, 3-5 MonofilarCoupler and 6-8
            // SingleSocket; 9 never reaches here because it selects case B.
            int firstDigit = Integer.valueOf(String.valueOf(barcode.charAt(0)));

            if (firstDigit < 3)
                return "TappingTeeOrSaddle";
            else if (firstDigit < 6)
                return "MonofilarCoupler";
            else
                return "SingleSocket";
        } else if (getBarcodeType() == BarcodeType.Type24CaseB) {
            int secondDigit = Integer.valueOf(String.valueOf(barcode.charAt(1)));

            // Each digit 0-9 has a name, so case B never falls through to the empty string.
            switch (secondDigit) {
                case 0:
                    return "CycleFlipFlopBox";
                case 1:
                    return "ElectroThermoSleeve";
                case 2:
                    return "TappingTeeTWD";
                case 3:
                    return "Reduction";
                case 4:
                    return "TappingTee";
                case 5:
                    return "Coupler";
                case 6:
                    return "SingleSocket";
                case 7:
                    return "Tee";
                case 8:
                    return "Elbow";
                case 9:
                    return "Error";
            }
        }

        return "";
    }

    public String getBarcode() {
        return barcode;
    }

    public boolean hasData() {
        return barcode.length() > 0;
    }

    public void setBarcode(String value) {
        barcode = value;
    }

    public enum BarcodeType {
        Unknown,
        Type24CaseA,
        Type24CaseB,
        Type32
    }
}
