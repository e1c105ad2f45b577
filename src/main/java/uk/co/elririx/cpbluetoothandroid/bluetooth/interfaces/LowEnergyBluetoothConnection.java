/*
 * Adds characteristic reads by service and characteristic UUID, reported to a listener, to a
 * Bluetooth connection. A read may throw NotConnectedException or InterruptedException.
 */
package uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces;

import bluetooth.CharacteristicListener;
import bluetooth.Provider;

import java.util.UUID;

import uk.co.elririx.cpbluetoothandroid.bluetooth.Errors.NotConnectedException;

public interface LowEnergyBluetoothConnection extends BluetoothConnection
{
    void readCharacteristic(CharacteristicListener listener, UUID serviceId,UUID charId) throws InterruptedException, NotConnectedException;

    void setCharacteristic(Provider p);
}
