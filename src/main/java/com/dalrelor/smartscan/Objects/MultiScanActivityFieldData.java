/*
 * Serializable list of field descriptions, each giving an id, a barcode format, a title and a
 * maximum length. The list starts empty, and callers add to the live list that getFields returns.
 */
package com.dalrelor.smartscan.Objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MultiScanActivityFieldData implements Serializable{

    private List<Field> fields;

    public MultiScanActivityFieldData() {
        fields = new ArrayList<>();
    }

    public List<Field> getFields() {
        return fields;
    }

    /**
     * Field is an inner, non-static class, so every instance holds a reference to an enclosing
     * MultiScanActivityFieldData, must be created through one, and serializes that enclosing
     * object along with itself.
     */
    public class Field implements Serializable{
        private int id;
        private BarcodeFormat barcodeFormat;
        private String title;
        private int maximumLength;

        public Field() {

        }

        public Field(int id, BarcodeFormat barcodeFormat, String title, int maximumLength) {
            this();
            this.id = id;
            this.barcodeFormat = barcodeFormat;
            this.title = title;
            this.maximumLength = maximumLength;
        }

        public BarcodeFormat getBarcodeFormat() {
            return barcodeFormat;
        }

        public int getId() {
            return id;
        }

        public int getMaximumLength() {
            return maximumLength;
        }

        public String getTitle() {
            return title;
        }
    }
}
