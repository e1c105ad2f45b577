/*
 * Marks a missing read characteristic: the found list and the expected config go straight to the
 * parent, and getMessage puts a fixed label before the parent's text.
 */
package uk.co.elririx.cpbluetoothandroid.bluetooth.Errors;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.List;

import uk.co.elririx.cpbluetoothandroid.bluetooth.ServiceConfig;

public class ReadCharacteristicNotFoundException extends CharacteristicNotFoundException
{
    public ReadCharacteristicNotFoundException(final List<BluetoothGattCharacteristic> actualCharacteristicList, final ServiceConfig expectedCharacteristics)
    {
        super(actualCharacteristicList, expectedCharacteristics);
    }

    @Override
    public String getMessage()
    {
        return "Read characteristic not found. " + super.getMessage();
    }
}
