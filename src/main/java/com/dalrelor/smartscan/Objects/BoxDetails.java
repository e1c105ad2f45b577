/*
 * Serializable holder for a box's identity and capability data: type, firmware, manufacturer,
 * owner, serial number, protocol version and voltage. The full constructor sets every field, and
 * the protocol version is the only field with a setter, which SmartScanData uses after creating an
 * empty instance.
 */
package com.dalrelor.smartscan.Objects;

import java.io.Serializable;

public class BoxDetails implements Serializable {
    private String boxType;
    private String firmwareVersion;
    private String manufacturer;
    private String propertyOf;
    private String serialNumber;
    private int smartScanProtocolVersion;
    private int voltage;

    /**
     * Leaves every String field null and both ints zero; SmartScanData starts from this and fills
     * in only the protocol version.
     */
    public BoxDetails() {
    }

    public BoxDetails(int smartScanProtocolVersion, String firmwareVersion, String manufacturer, String boxType, String serialNumber, String propertyOf, int voltage) {
        this();
        this.smartScanProtocolVersion = smartScanProtocolVersion;
        this.firmwareVersion = firmwareVersion;
        this.manufacturer = manufacturer;
        this.boxType = boxType;
        this.serialNumber = serialNumber;
        this.propertyOf = propertyOf;
        this.voltage = voltage;
    }

    public String getBoxType() {
        return boxType;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getPropertyOf() {
        return propertyOf;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getSmartScanProtocolVersion() {
        return smartScanProtocolVersion;
    }

    public int getVoltage() {
        return voltage;
    }

    /**
     * The only mutator, so every other field keeps the value given at construction.
     */
    public void setSmartScanProtocolVersion(int smartScanProtocolVersion) {
        this.smartScanProtocolVersion = smartScanProtocolVersion;
    }
}
