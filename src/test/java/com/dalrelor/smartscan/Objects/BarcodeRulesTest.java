/*
 * Checks the barcode classes one value at a time: ISO13950 fitting types and hasData, the
 * ISO12176pt4 type, fitting code, component and serial, then the AstmF2897Barcode and
 * FourteenDigitValidator checks.
 */
package com.dalrelor.smartscan.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The barcode rules MultiScan sorts scans by. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeRulesTest {

    @Test
    public void iso13950FittingTypeFollowsItsCase() {
        // These two 24-character codes differ only in their first two digits, 30 against 95, and
        // that difference alone changes the fitting type.
        assertEquals("MonofilarCoupler", new ISO13950("300000000000000000000001").getFittingType());
        assertEquals("Coupler", new ISO13950("950000000000000000000001").getFittingType());
        // A 32-character code gets an empty fitting type.
        assertEquals("", new ISO13950("00000000000000000000000000000001").getFittingType());
        assertFalse(new ISO13950("000000000000000000000000").hasData());
        // A letter as the last character makes hasData false.
        assertFalse(new ISO13950("30000000000000000000000A").hasData());
    }

    @Test
    public void iso12176pt4ReadsTypeComponentAndFittingCode() {
        // A 26-character code is read as Type1. The expected serial 456000 is the six characters
        // starting at index 9.
        ISO12176pt4 type1 = new ISO12176pt4("36210312345600000000000000");
        assertEquals("Type1", type1.getBarcodeType());
        assertEquals("FU", type1.getFittingCode());
        assertEquals(ISO12176pt4.ComponentType.Socket, type1.getComponentType());
        assertEquals("456000", type1.getSerialNumber());

        // A 31-character code is read as Type2, and its fitting code is its first four characters.
        ISO12176pt4 type2 = new ISO12176pt4("1234530000000000000000000100000");
        assertEquals("Type2", type2.getBarcodeType());
        assertEquals("1234", type2.getFittingCode());
        assertEquals(ISO12176pt4.ComponentType.Socket, type2.getComponentType());
        // A four-character input gives an empty barcode.
        assertEquals("", new ISO12176pt4("1234").getBarcode());
    }

    @Test
    public void astmAndFourteenDigitCodes() {
        // The two 16-character ASTM codes differ only at index 9, a letter C against the digit 8,
        // and only the one with the letter has data.
        assertTrue(new AstmF2897Barcode("AB1234567C123456").hasData());
        assertFalse(new AstmF2897Barcode("AB12345678123456").hasData());
        // Only the 14-character code starting 13 is valid. The one starting 14 fails, and so does
        // a 13-character code.
        assertTrue(new FourteenDigitValidator("13000000000000").isValid());
        assertFalse(new FourteenDigitValidator("14000000000000").isValid());
        assertFalse(new FourteenDigitValidator("1300000000000").isValid());
    }
}
