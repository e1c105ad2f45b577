package com.dalrelor.bluebox.objects;

/**
 * The identity a control box reports about itself, as sent with a deactivation request.
 */
public interface ByteRecord {
    String getManufacturer();
    String getModel();
    String getFirmwareVersion();
}
