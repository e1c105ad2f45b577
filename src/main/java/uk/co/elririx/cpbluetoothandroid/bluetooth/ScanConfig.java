/*
 * Holds scan criteria (configured services, an optional MAC address, an optional name prefix and
 * the classic serial port UUID) and answers service-matching queries for BluetoothScanner.
 * Matching compares a scanned ParcelUuid with each ServiceConfig's service id. The fields are set
 * only in the constructor.
 */
package uk.co.elririx.cpbluetoothandroid.bluetooth;

import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ScanConfig {
    private ServiceConfig[] services;
    private String macAddress;
    private String namePrefix;
    private UUID serialPortUuid;

    public ScanConfig(ServiceConfig[] services, String macAddress, String namePrefix, UUID uuid) {
        this.services = services;
        this.macAddress = macAddress;
        this.namePrefix = namePrefix;
        this.serialPortUuid = uuid;
    }

    private ServiceConfig findService(ParcelUuid uuid) {
        UUID scannedServiceUuid = uuid.getUuid();
        // A linear search in array order that returns the first config whose service id equals the
        // scanned UUID, or null.
        for (ServiceConfig serviceConfig : services) {
            if (serviceConfig.getServiceId().getUuid().equals(scannedServiceUuid))
                return serviceConfig;
        }
        return null;
    }

    boolean matchesService(ParcelUuid uuid) {
        return findService(uuid) != null;
    }

    /**
     * The scanned order decides which config is returned. If an advertisement lists the profile
     * service before the sensor service, the profile config is returned. A list with no configured
     * UUID gives null.
     */
    ServiceConfig findServiceIn(List<ParcelUuid> uuids) {
        for (ParcelUuid uuid : uuids) {
            ServiceConfig serviceConfig = findService(uuid);
            if (serviceConfig != null)
                return serviceConfig;
        }
        return null;
    }

    public String getMacAddress() { return macAddress; }

    public String getNamePrefix() { return namePrefix; }

    List<ParcelUuid> getServiceParcelUuids() {
        List<ParcelUuid> serviceUuids = new ArrayList<ParcelUuid>();
        for (ServiceConfig serviceConfig : services)
            serviceUuids.add(serviceConfig.getServiceId());
        return serviceUuids;
    }

    /**
     * The same UUIDs in the same order as services, as plain UUIDs for the legacy startLeScan.
     */
    UUID[] getServiceUuids() {
        List<UUID> uuids = new ArrayList<>();
        for (ParcelUuid parcelUuid : getServiceParcelUuids())
            uuids.add(parcelUuid.getUuid());
        return uuids.toArray(new UUID[0]);
    }

    public UUID getSerialPortUuid() { return serialPortUuid; }

    /**
     * True when any service is enabled, which is when BluetoothScanner adds scan filters. An empty
     * services array gives false.
     */
    boolean hasFilter() {
        for (ServiceConfig serviceConfig : services) {
            if (serviceConfig.isEnabled())
                return true;
        }
        return false;
    }
}
