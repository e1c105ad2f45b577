/*
 * Wraps a Bluetooth connection, or a bare name and address, behind the same accessors, with
 * override values taking precedence over the connection. Two wrappers are equal when their
 * addresses match ignoring case.
 */
package com.dalrelor.bluebox.objects;

import java.util.Locale;

import uk.co.elririx.cpbluetoothandroid.bluetooth.SerialClassicDevice;
import uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces.BluetoothConnection;

/**
 * Wraps a bluetooth connection adding information specific to the app.
 */
public class DeviceWrapper {
    private BluetoothConnection device;
    private Boolean remote;

    private String overrideAddress;
    private String overrideName;


    public DeviceWrapper(BluetoothConnection device) {
        this.device = device;
        // Any connection that is not a SerialClassicDevice is flagged remote.
        this.remote = !(device instanceof SerialClassicDevice);
    }
    /**
     * No connection is held here, so getDevice returns null and remote starts false.
     */
    public DeviceWrapper(String name, String address){
        overrideAddress = address;
        overrideName = name;
        remote = false;
    }


    public String getAddress() {
        if(overrideAddress!=null){
            return overrideAddress;
        }
        return device.getAddress();
    }

    public BluetoothConnection getDevice() {
        return device;
    }

    public String getName() {
        if(overrideName!=null){
            return overrideName;
        }
        return device.getName();
    }

    public Boolean getRemote() {
        return remote;
    }

    public void clearRemote(){
        remote = false;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (super.equals(obj)) {
            return true;
        }
        if (!(obj instanceof DeviceWrapper)) {
            return false;
        }

        DeviceWrapper other = (DeviceWrapper) obj;
        return other.getAddress().equalsIgnoreCase(this.getAddress());

    }

    @Override
    public int hashCode() {
        // Case folding matches the case-insensitive address check in equals, so addresses
        // differing only in case hash alike.
        return getAddress().toUpperCase(Locale.ROOT).toLowerCase(Locale.ROOT).hashCode();
    }
}
