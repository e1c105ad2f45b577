/*
 * Records the UUID of a characteristic that could not be read. When the message is built, that
 * UUID is put in front of the base class's device description.
 */
package uk.co.elririx.cpbluetoothandroid.bluetooth.Errors;

import java.util.UUID;

import uk.co.elririx.cpbluetoothandroid.bluetooth.ServiceConfig;

public class CharacteristicNotReadableException extends LowEnergyBluetoothDeviceException {

    private UUID notReadableCharacteristic;

    public CharacteristicNotReadableException(ServiceConfig deviceCharacteristics, UUID characteristicId) {
        super(deviceCharacteristics);

        notReadableCharacteristic = characteristicId;
    }

    @Override
    public String getMessage()
    {
        return "Characteristic (" + notReadableCharacteristic.toString() + ") is not readable." + super.getMessage();
    }
}
