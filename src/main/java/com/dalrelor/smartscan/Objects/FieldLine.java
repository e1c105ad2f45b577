/*
 * A form field line that holds a value together with its display and capture settings, and
 * notifies a listener when the value changes or is marked uncapturable. Each notification carries
 * a FieldValueUpdateSource so the listener can tell app edits from box updates. The listener is
 * transient, so a deserialized copy has none and then changes its value without notifying anyone.
 */
package com.dalrelor.smartscan.Objects;

import java.io.Serializable;

public class FieldLine extends Line implements Serializable {
    /**
     * onValueChanged fires only when setValue stores a different value; onUncapturable fires on
     * every setUncapturable call, even when the value was already empty.
     */
    public interface FieldLineListener {
        void onValueChanged(FieldLine fieldLine, FieldValueUpdateSource source, boolean completeFormField);
        void onUncapturable(FieldLine fieldLine, FieldValueUpdateSource source);
    }

    private BarcodeFormat barcodeFormat;
    private int id;
    private String title;
    private int fieldSize;
    private boolean required;
    private boolean setOnceOnly;
    private boolean readOnly;
    private String value;
    private FieldTypes fieldType;
    /**
     * Not serialized; after deserialization it is null and both notification paths are skipped.
     */
    private transient FieldLineListener listener;

    /**
     * readOnly is a Boolean unboxed into a primitive field, so passing null throws
     * NullPointerException.
     */
    public FieldLine(int id, BarcodeFormat barcodeFormat, String title, int fieldSize, boolean required, boolean setOnceOnly, Boolean readOnly, String value, FieldTypes fieldType, FieldLineListener fieldLineListener) {
        this.id = id;
        this.barcodeFormat = barcodeFormat;
        this.title = title;
        this.fieldSize = fieldSize;
        this.required = required;
        this.setOnceOnly = setOnceOnly;
        this.readOnly = readOnly;
        this.value = value;
        this.fieldType = fieldType;
        this.listener = fieldLineListener;
    }

    public BarcodeFormat getBarcodeFormat() {
        return barcodeFormat;
    }

    public int getFieldSize() {
        return fieldSize;
    }

    public FieldTypes getFieldType() {
        return fieldType;
    }

    @Override
    public int getId() {
        return id;
    }
    public boolean getReadOnly() {
        return readOnly;
    }
    public boolean getSetOnceOnly() {
        return setOnceOnly;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public boolean isRequired() {
        return required;
    }

    public void setBarcodeFormat(BarcodeFormat barcodeFormat) {
        this.barcodeFormat = barcodeFormat;
    }

    public void setFieldSize(int fieldSize) {
        this.fieldSize =  fieldSize;
    }

    public void setId(int id){
        this.id = id;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setSetOnceOnly(boolean setOnceOnly) {
        this.setOnceOnly = setOnceOnly;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Clears the value to the empty string before notifying, so the listener already sees the
     * cleared value.
     */
    public void setUncapturable(FieldValueUpdateSource source){
        this.value = "";

        if(this.listener != null){
            listener.onUncapturable(this, source);
        }
    }

    public void setValue(String value, FieldValueUpdateSource source, boolean completeFormField) {
        // The stored value must be non-null because it is compared first; an equal value causes
        // neither a store nor a notification.
        if (!this.value.equals(value)) {
            this.value = value;
            if(this.listener != null){
                listener.onValueChanged(this, source, completeFormField);
            }
        }
    }
}
