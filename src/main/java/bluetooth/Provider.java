/*
 * Interface that supplies a DeviceInformation value when provide is called.
 */
package bluetooth;

public interface Provider
{

	DeviceInformation provide();

}
