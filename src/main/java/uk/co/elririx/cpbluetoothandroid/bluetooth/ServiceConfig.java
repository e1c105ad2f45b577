/*
 * Holds the UUIDs of a Bluetooth service with its readId and writeId, plus an optional MAC
 * address, label and altServiceId.
 */
package uk.co.elririx.cpbluetoothandroid.bluetooth;

import android.os.ParcelUuid;

import java.util.UUID;

public class ServiceConfig {
    private final UUID serviceId;
    private final UUID readId;
    private final UUID writeId;
    private final String macAddress;
    private final String label;
    /**
     * Nothing in this class changes it, so isEnabled always returns true.
     */
    private boolean enabled = true;
    private final UUID altServiceId;

    public ServiceConfig(UUID serviceId, UUID readId, UUID writeId){
        // The shorter constructors leave MAC address, label and altServiceId null.
        this(serviceId, readId, writeId, null, null);
    }

    public ServiceConfig(UUID serviceId, UUID readId, UUID writeId, String macAddress, String label){
        this(serviceId, readId, writeId, macAddress, label, null);
    }

    public ServiceConfig(UUID serviceId, UUID readId, UUID writeId, String macAddress, String label, UUID altServiceId){
        this.serviceId = serviceId;
        this.readId = readId;
        this.writeId = writeId;
        this.macAddress = macAddress;
        this.label = label;
        this.altServiceId = altServiceId;
    }

    public UUID getReadId() {
        return this.readId;
    }

    public ParcelUuid getServiceId() {
        // Wraps the UUID in a new ParcelUuid on each call.
        return new ParcelUuid(this.serviceId);
    }

    public UUID getWriteId() {
        return this.writeId;
    }

    public boolean isEnabled(){
        return enabled;
    }

    @Override
    public String toString(){
        // Label and altServiceId are not printed, and the MAC line, added only when set, has no
        // trailing newline.
        String config = "Service id: " + serviceId.toString() + "\n";
        config = config + "Read id: " + readId.toString() + "\n";
        config = config + "Write id: " + writeId.toString() + "\n";
        if(macAddress != null) config = config + "Mac address: " + macAddress;
        return config;
    }
}
