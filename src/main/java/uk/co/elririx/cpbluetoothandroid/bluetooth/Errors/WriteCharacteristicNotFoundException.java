/*
 * Marks a missing write characteristic: the found list and the expected config go straight to the
 * parent, and getMessage puts a fixed label before the parent's text.
 */
package uk.co.elririx.cpbluetoothandroid.bluetooth.Errors;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.List;

import uk.co.elririx.cpbluetoothandroid.bluetooth.ServiceConfig;

public class WriteCharacteristicNotFoundException extends CharacteristicNotFoundException
{
    public WriteCharacteristicNotFoundException(final List<BluetoothGattCharacteristic> actualCharacteristicList, final ServiceConfig expectedCharacteristics)
    {
        super(actualCharacteristicList, expectedCharacteristics);
    }

    @Override
    public String getMessage()
    {
        return "Write characteristic not found. " + super.getMessage();
    }
}
