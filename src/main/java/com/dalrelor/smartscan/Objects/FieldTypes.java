/*
 * Enumerates field value types, each with a numeric code; fromInt scans values() for a matching
 * code and returns null when none matches.
 */
package com.dalrelor.smartscan.Objects;

public enum FieldTypes {
    Any(0),
    String(1),
    Integer(2),
    Decimal(3),
    Boolean(4),
    DateTime(5),
    Timespan(6);

    private int value;

    FieldTypes(int value) {
        this.value = value;
    }

    public static FieldTypes fromInt(int value) {
        FieldTypes[] fieldTypes = values();
        for (FieldTypes fieldType : fieldTypes) {
            if (fieldType.getValue() == value)
                return fieldType;
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
