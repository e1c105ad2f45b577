/*
 * Turns a SmartScanData into a Serializable snapshot holding the box details, a flat copy of each
 * field line and three barcode strings chosen by barcode format. The no-argument constructor
 * leaves every field null.
 */
package com.dalrelor.bluebox.objects;

import com.dalrelor.smartscan.Objects.BoxDetails;
import com.dalrelor.smartscan.Objects.FieldLine;
import com.dalrelor.smartscan.Objects.SmartScanData;

import java.io.Serializable;
import java.util.ArrayList;

public class SmartScanSerializableData implements Serializable {
    public String traceabilityBarcode;
    public BoxDetails boxDetails;
    public ArrayList<SerializableFieldLine> fieldLines;
    public String fittingBarcode;
    public String batchTraceabilityBarcode;

    public SmartScanSerializableData() {

    }

    /**
     * Walks the field lines in order, so when several lines fall in the same barcode group the
     * last value wins. For example, two ISO13950 lines with values A then B leave fittingBarcode
     * as B. A format not listed in the switch is still copied into fieldLines but sets no barcode
     * field.
     */
    public SmartScanSerializableData(SmartScanData smartScanData) {
        this.boxDetails = smartScanData.getBoxDetails();
        fieldLines = new ArrayList<>();

        for (FieldLine fl : smartScanData.getFieldLines()) {
            fieldLines.add(new SerializableFieldLine(fl));

            switch (fl.getBarcodeFormat()) {
                // Three formats feed one field, traceabilityBarcode.
                case ANY_TRACEABILITY:
                case ISO12176_PT4:
                case ASTMF2897:
                    traceabilityBarcode = fl.getValue();
                    break;
                case ISO13950:
                    fittingBarcode = fl.getValue();
                    break;
                case QR:
                    batchTraceabilityBarcode = fl.getValue();
                    break;
            }
        }
    }

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing
     * SmartScanSerializableData, and serializing a line also serializes that outer object. The
     * barcode format is kept as the int from getValue() rather than as the enum constant.
     */
    public class SerializableFieldLine implements Serializable {
        public int id;
        public int barcodeFormat;
        public String title;
        public int fieldSize;
        public boolean required;
        public boolean setOnceOnly;
        public String value;
        public boolean readOnly;

        SerializableFieldLine(FieldLine fl) {
            this.id = fl.getId();
            this.barcodeFormat = fl.getBarcodeFormat().getValue();
            this.title = fl.getTitle();
            this.fieldSize = fl.getFieldSize();
            this.required = fl.isRequired();
            this.setOnceOnly = fl.getSetOnceOnly();
            this.value = fl.getValue();
            this.readOnly = fl.getReadOnly();
        }
    }
}
