/*
 * Interface for storing DeviceInformation under a device id string and reading it back by key.
 */
package bluetooth;

public interface KeyValueStore
{

	DeviceInformation get(String key);

	void put(DeviceInformation deviceInformation, String deviceId);

}
