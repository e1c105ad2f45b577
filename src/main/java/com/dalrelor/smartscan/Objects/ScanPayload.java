package com.dalrelor.smartscan.Objects;

/**
 * Holds the data of a barcode scan.
 *
 *Attributes:
 *      valid                   validity flag of the scan
 *      data                    raw bytes of the scan
 *      complete                completion flag of the scan
 */
public class ScanPayload {

    private boolean valid;
    private boolean complete;
    private byte[] data;

    /**
     * The array is stored by reference, not copied, so later changes the caller makes to it show
     * through this payload. A null array is accepted unchecked.
     */
    public ScanPayload(boolean valid, boolean complete, byte[] data)
    {
        this.valid = valid;
        this.complete = complete;
        this.data = data;
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * Returns the same array instance that is held, so a caller that modifies it changes this
     * payload.
     */
    public byte[] getData() {
        return data;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
