package bluetooth;

/**
 * Listener for callbacks
 * 
 */
@FunctionalInterface
public interface CallbackListener
{
	/**
	 * Called when a device event occurs
	 * 
	 * @param deviceInformation
	 *            new information about device
	 */
	public void onEvent(DeviceInformation deviceInformation);
}
