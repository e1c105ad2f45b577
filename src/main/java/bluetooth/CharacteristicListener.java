package bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

/**
 * A listener for received characteristic values
 * 
 */
public interface CharacteristicListener
{

	/**
	 * Called when a new value is read from a characteristic
	 * 
	 * @param value
	 *            the new value
	 * @param address
	 *            the UUID the data was read from
	 */
	public void onCharacteristicValue(byte[] value, UUID address);

	/**
	 * Checks if this listener accepts the characteristic
	 * 
	 * @param bluetoothGattCharacteristic
	 *            the characteristic to check
	 * @return true if the listener accepts this characteristic, false otherwise
	 */
	public boolean accepts(BluetoothGattCharacteristic bluetoothGattCharacteristic);

}
