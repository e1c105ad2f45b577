/*
 * Validates and decodes an all-digit component barcode of 26 or 40 digits, also accepting a
 * 31-digit form whose trailing five zeros are dropped. After a barcode is stored, each getter
 * reads fixed positions out of it: offset 4 gives both the barcode type and the component
 * identifier, the leading digits give the fitting code, and offset 9 the serial number. hasQrCode
 * combines the fitting code, the component type and the serial number. Every getter returns an
 * empty string or Unknown when no barcode was accepted.
 */
package com.dalrelor.smartscan.Objects;

import android.util.Log;

import com.dalrelor.smartscan.util.StringHelper;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public final class ISO12176pt4 {
    public enum BarcodeType
    {
        Type1,
        Type2,
        Unknown
    }

    public enum ComponentType
    {
        Unknown,
        PipeStraight,
        PipeCoiled,
        Socket,
        TappingSaddle,
        BranchingSaddle,
        Elbow90,
        Elbow45,
        ElbowUndefined,
        Tee,
        EndCap,
        Reducer,
        SweptBend,
        FlangeAdapter,
        MechanicalFitting,
        PEBodyValveQT,
        PEBodyValveMT,
        NonPEBodyValveQT,
        NonPEBodyValveMT,
        RepairFitting,
        TransitionFitting,
        WallChannelRigid,
        WallChannelFlexible,
        PressureTappingValve,
        VentilationEndCap,
        StopOffSaddle,
        CapForTappingSaddle,
        TransitionFittingPESteel,
        TransitionFittingPEBrass,
        ExcessFlowValve
    }

    public enum ComponentDiameterType
    {
        TwoDiameter,
        OneDiameterMM,
        OneDiameterCM,
        Unknown
    }

    private String barcode = "";
    private static final String TAG = ISO12176pt4.class.getSimpleName();

    public ISO12176pt4(String candidateBarcode)
    {
        try
        {
            // A 31-digit input ending in five zeros is cut to 26 characters before the length
            // check, so it can pass as a 26-digit barcode.
            if (candidateBarcode.length() == 31 && candidateBarcode.endsWith("00000"))
                candidateBarcode = StringHelper.substring(candidateBarcode, 0, 26);

            // Accepts only all-digit strings of length 26 or 40 with at least one non-zero digit;
            // an all-zero string is rejected. A null candidate throws from length() and is caught
            // below.
            if ((candidateBarcode.length() == 26 || candidateBarcode.length() == 40) && Pattern.matches("^\\d+$", candidateBarcode) && candidateBarcode.replace("0", "").trim().length() > 0)
                setBarcode(candidateBarcode);
        }
        catch (Exception ex)
        {
            Log.e(TAG, "Unable to parse barcode", ex);
        }
    }

    /**
     * Maps 1-26 to 'A'-'Z' by adding 64 (1 gives 'A', 26 gives 'Z'), 27 to '+', and any other
     * value to the empty string.
     */
    private String toLetter(int value)
    {
        if (value >= 1 && value <= 26)
            return String.valueOf((char) (value + 64));
        else if (value == 27)
            return "+";

        return "";
    }

    public String getBarcode()
    {
        return barcode;
    }

    public String getSerialNumber()
    {
        if (barcode.length() == 0)
            return "";

        return StringHelper.substring(barcode, 9, 6);
    }

    public ComponentType getComponentType()
    {
        if (barcode.length() == 0)
            return ComponentType.Unknown;

        // Values of 51 and above are folded down by 50, so 53 and 03 both give ordinal 3, Socket.
        // The number is used directly as an ordinal, so the enum order must not change, and a
        // value past the last constant throws ArrayIndexOutOfBoundsException.
        Integer identifier = Integer.valueOf(StringHelper.substring(barcode, 4, 2));

        if (identifier >= 51)
            identifier = identifier - 50;

        return ComponentType.values()[identifier];
    }

    public String getFittingCode()
    {
        if (barcode.length() == 0)
            return "";

        // getBarcodeType returns the enum name as a String, so it is turned back into the enum
        // here.
        if (Enum.valueOf(BarcodeType.class, getBarcodeType()) == BarcodeType.Type1)
        {
            // Type 1 stores two letters as two-digit numbers. The first is folded from 61 and up
            // or 31-60 back into 1-30, the second only from 31 and up, and then toLetter maps
            // each; e.g. leading digits 36 and 51 become 6 and 21, giving "FU".
            Integer char1 = Integer.valueOf(StringHelper.substring(barcode, 0, 2));

            Integer char2 = Integer.valueOf(StringHelper.substring(barcode, 2, 2));

            if (char1 >= 61)
                char1 = char1 - 60;
            else if (char1 >= 31)
                char1 = char1 - 30;

            if (char2 >= 31)
                char2 = char2 - 30;

            return String.format("%s%s", toLetter(char1), toLetter(char2));
        }
        else
        {
            // Type 2 returns the leading slice as digits, with no letter mapping.
            return StringHelper.substring(barcode, 0, 4);
        }
    }

    public String getBarcodeType()
    {
        if (barcode.length() == 0)
            return "";

        // Reads the single digit at offset 4, the same position where the component identifier
        // starts: 5 or above means Type2, anything lower Type1, so Unknown is never returned here.
        int barcodeTypeInt = Integer.valueOf(StringHelper.substring(barcode, 4, 1));

        BarcodeType type;

        if (barcodeTypeInt >= 5)
            type = BarcodeType.Type2;
        else
            type = BarcodeType.Type1;

        return type.toString();
    }

    public boolean hasData()
    {
        return barcode.length() > 0;
    }

    /**
     * Stores the value without the checks the constructor applies.
     */
    public void setBarcode(String value)
    {
        barcode = value;
    }

    public boolean hasQrCode()
    {
        try
        {
            // Only fitting code "FU" can carry a QR code; any other code returns false before the
            // component type is read.
            if (!getFittingCode().equals("FU"))
                return false;

            ComponentType type = getComponentType();

            switch (type)
            {
                case Socket:
                case TappingSaddle:
                case BranchingSaddle:
                case Elbow90:
                case Elbow45:
                case ElbowUndefined:
                case Tee:
                case EndCap:
                case Reducer:
                    String serialNumber = getSerialNumber();
                    // The first three serial digits are divided by 12 into a quotient and a
                    // remainder, and the last three digits are kept; e.g. serial 186123 gives 186
                    // = 15*12 + 6, so the set number is "1506123".
                    String serialNumberArea = serialNumber.substring(0, 3);

                    BigDecimal bigDecimal=new BigDecimal(serialNumberArea);

                    BigDecimal[] remainder=bigDecimal.divideAndRemainder(new BigDecimal(12));
                    Integer firstPart=remainder[0].intValue();
                    Integer secondPart=remainder[1].intValue();
                    
                    String setNumberFromSerial = String.format("%02d%02d%s", firstPart, secondPart, serialNumber.substring(3, 6));

                    // A quotient above 15 always returns true, and one below 15 never does. At
                    // exactly 15 the remainder must be at least 6 and the digit at index 4, the
                    // first kept serial digit, must be below 5; "1506123" has '1' there, so it
                    // returns true. A break leaves the switch and returns false, as do component
                    // types not listed.
                    if (firstPart <= 15)
                    {
                        if (firstPart != 15 || secondPart < 6)
                            break;

                        if ((setNumberFromSerial.charAt(4) - '0') >= 5)
                            break;
                    }
                    return true;
            }
        }
        catch (Exception ex)
        {
            // Any failure, such as a non-numeric slice or an out-of-range component identifier, is
            // logged and gives false.
            Log.e(TAG, "Error determining if fitting has QR code", ex);
        }

        return false;
    }
}
