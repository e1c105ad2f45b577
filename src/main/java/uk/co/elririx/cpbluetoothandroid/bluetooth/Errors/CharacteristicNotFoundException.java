/*
 * Builds a not-found message that names the expected read id from the ServiceConfig and then lists
 * the UUID of every characteristic actually present, one per line. getMessage puts the base device
 * description first and this list after it.
 */
package uk.co.elririx.cpbluetoothandroid.bluetooth.Errors;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.List;

import uk.co.elririx.cpbluetoothandroid.bluetooth.ServiceConfig;

public class CharacteristicNotFoundException extends LowEnergyBluetoothDeviceException {

    private final String m_message;

    CharacteristicNotFoundException(
            final List<BluetoothGattCharacteristic> characteristicList,
            final ServiceConfig characteristics)
    {
        super(characteristics);

        String errMsg = "Was expecting characteristic with id()" + characteristics.getReadId().toString() + " to be in the characteristic list. But instead found ";

        StringBuilder messageBuilder = new StringBuilder(errMsg);
        // An empty list appends nothing, so the text ends right after "found ".
        for(BluetoothGattCharacteristic characteristic : characteristicList)
        {
            messageBuilder.append(characteristic.getUuid());
            messageBuilder.append("\n");
        }

        m_message = messageBuilder.toString();
    }

    @Override
    public String getMessage() {
        return super.getMessage() + "\n" + m_message;
    }
}
