/*
 * Manages one device connection at a time and chooses a transport by address: a simulated box
 * built from app resources, a cloud demo box whose scenario the user picks from a dialog after the
 * list is fetched from the server, or a real Bluetooth data socket. connect closes any earlier
 * connection and resets the retry counter, then connectDevice starts the chosen transport, and the
 * outcome comes back later through SocketConnectCallback. For real sockets, an unexpected
 * disconnect while connecting is retried up to three times, and a disconnect requested during a
 * pending connect closes the socket when that connect finishes. verifyProtocol then either accepts
 * known connection types directly or runs a text-command handshake on a background thread.
 */
package com.dalrelor.bluebox.managers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dalrelor.bluebox.CloudBox.CloudBox;
import com.dalrelor.bluebox.CloudBox.CloudBoxScenario;
import com.dalrelor.bluebox.FakeBox.FakeBoxConnection;
import com.dalrelor.bluebox.FakeBox.ProtocolHandler;
import com.dalrelor.bluebox.BluetoothConnection;
import com.dalrelor.bluebox.R;
import com.dalrelor.bluebox.helpers.BlueBoxApplication;
import com.dalrelor.bluebox.helpers.GsonHelper;
import com.dalrelor.bluebox.interactors.BlueBoxBluetoothDataSocket;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.objects.DeviceInfo;
import com.dalrelor.bluebox.objects.DeviceWrapper;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.OkHttpClient;

import uk.co.elririx.cpbluetoothandroid.bluetooth.Errors.UnexpectedDisconnectException;

public class BluetoothManager {

	/**
	 * Receives errors and disconnect notices from simulated and cloud connections; connectDevice
	 * adapts it to the caller's SocketConnectCallback and to the application's Bluetooth listener.
	 */
	public interface ConnectionListener {
		void onError(Throwable error);
		void onDisconnected(String address, DeviceInfo bluetoothDevice);
	}

	/**
	 * Success passes a connection with a null error, failure passes a null connection with the
	 * error, and cancelling the scenario dialog passes null for both.
	 */
	public interface SocketConnectCallback {
		void onConnected(BluetoothConnection socket, Throwable error);
	}

	/**
	 * mode is one of resultNone, resultReady, resultTimeout or resultError.
	 */
	public interface ProtocolCheckCallback {
		void onResult(boolean success, int mode);
	}

	/**
	 * Hands a successful real-socket connection to the callback on a new thread rather than on the
	 * thread that reported the connect.
	 */
	private class SocketHandlerThread extends Thread {

		public SocketHandlerThread(BluetoothConnection socket, SocketConnectCallback callback) {
			this.setName("_socketHandler");
			this.socket = socket;
			this.callback = callback;
		}

		final BluetoothConnection socket;
		final SocketConnectCallback callback;

		@Override
		public void run() {
			callback.onConnected(socket, null);
		}
	}

	/**
	 * Probes a connection with text commands to learn whether the remote end reports protocolTag,
	 * then reports the outcome through the callback on this thread.
	 */
	private class HandshakeThread extends Thread {

		BluetoothConnection socket;
		ProtocolCheckCallback resultCallback;

		public HandshakeThread(BluetoothConnection socket, ProtocolCheckCallback resultCallback) {
			this.resultCallback = resultCallback;
			this.socket = socket;
		}

		// Reads until the response ends with CRLF; times out after 5 seconds without data
		private String readResponse(InputStream stream) throws IOException, InterruptedException, TimeoutException {
			StringBuilder response = new StringBuilder();
			long last_receive = System.currentTimeMillis();
			while (true) {
				// Polls every 50 ms, and the 5000 ms timer restarts whenever bytes arrive, so a
				// slow but steady stream does not time out.
				Thread.sleep(50);
				if (System.currentTimeMillis() - last_receive > 5000) {
					throw new TimeoutException();
				}
				byte[] data= new byte[512];
				// While bytes are available the loop keeps reading and skips the CRLF check, so
				// the ending is judged only once the stream goes quiet; for example "CMD\r" and
				// "\n" arriving in two chunks are joined before the check.
				if (stream.available() > 0) {
					last_receive = System.currentTimeMillis();
					int n = stream.read(data);
					// Each chunk of up to 512 bytes is decoded with the platform default charset.
					response.append(new String(data, 0, n));
					continue;
				}
				if (response.toString().endsWith("\r\n")) {
					break;
				}
			}
			return response.toString();
		}

		@Override
		public void run() {
			boolean useProtocol = false;

			//Default value for protocol: none
			int resultValue = resultNone;

			//get streams from bluetooth device
			InputStream stream = null;
			OutputStream outputStream = null;
			try {
				//Open Stream
				stream = socket.openInputStream();
				outputStream = socket.openOutputStream();

				// Only a reply starting with "CMD" leads to the "D\r" query; any other reply
				// leaves useProtocol false and the mode at resultNone.
				outputStream.write("$$$".getBytes());
				String dat = readResponse(stream);

				if (dat.startsWith("CMD")) {
					outputStream.write("D\r".getBytes());
					// Waits one second before reading the reply to "D\r", which is then searched
					// for protocolTag.
					Thread.sleep(1000);
					dat = readResponse(stream);
					//The device is using our protocol
					useProtocol = dat.contains(protocolTag);
					// Finding the tag reports true with resultNone; not finding it reports false
					// with resultReady.
					if (useProtocol) {
						resultValue = resultNone;
					} else {
						//we don't have the protocol, revert to simple
						resultValue = resultReady;
					}
				}

				// "---\r" is sent whether or not "CMD" was received, followed by a 100 ms pause;
				// an exception in an earlier step skips it.
				outputStream.write("---\r".getBytes());
				Thread.sleep(100);
			} catch (TimeoutException e) {
				e.printStackTrace();
				// A timeout in either read maps to resultTimeout and any other exception to
				// resultError, while useProtocol keeps the value it had when the failure occurred.
				resultValue = resultTimeout;
			} catch (Exception e) {
				e.printStackTrace();
				resultValue = resultError;
			} finally {
				//Call the callback with useProtocol value and result mode
				resultCallback.onResult(useProtocol, resultValue);
			}
		}
	}

	/**
	 * Mode codes passed to ProtocolCheckCallback.onResult.
	 */
	public static int resultNone = 0;
	public static int resultReady = 1;
	public static int resultTimeout = 2;
	public static int resultError = 3;

	private static String protocolTag = "Protocol=com.fusiongroup.bluebox";
	/**
	 * When false, verifyProtocol reports success without a handshake for connections it would
	 * otherwise probe.
	 */
	private static boolean handshakeEnabled = true;

	private Activity activity;
	private PreferencesManager preferences;
	/**
	 * The real Bluetooth socket of the latest connect; onSocketConnected ignores results from any
	 * other socket instance.
	 */
	private BlueBoxBluetoothDataSocket socket;
	/**
	 * The simulated or cloud connection; a CloudBox is stored when its scenario is chosen, before
	 * its connect completes.
	 */
	private BluetoothConnection demoSocket;

	private boolean disconnecting = false; //This flag can be used to check if we're in the process of disconnecting a socket.

	/**
	 * Counts retries after unexpected disconnects. It is reset by connect, by a successful connect
	 * and by a pending disconnect, and retryOnError stops retrying once it reaches 3.
	 */
	private int retryCount = 0;

	/**
	 * Both arguments are required; a null argument throws IllegalArgumentException.
	 */
	public BluetoothManager(Activity activity, PreferencesManager preferences) {
		if (activity == null) {
			throw new IllegalArgumentException("context must not be null");
		}

		if (preferences == null) {
			throw new IllegalArgumentException("preferencesManager must not be null");
		}

		this.activity = activity;
		this.preferences = preferences;
	}

	/**
	 * Closes both connection kinds and logs close failures; demoSocket is cleared here, and
	 * connect clears socket afterwards.
	 */
	private void closeSocket() {
		if (demoSocket != null) {
			try {
				demoSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			demoSocket = null;
		}
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null after logging if the protocol handler cannot be created from the address and
	 * resources.
	 */
	private FakeBoxConnection createFakeBoxSocket(String address, ConnectionListener listener) {
		FakeBoxConnection socket = null;
		try {
			ProtocolHandler handler = FakeBoxConnection.createHandler(address, activity.getResources());
			socket = new FakeBoxConnection(handler, address, listener);
		} catch (IOException e1) {
			DebugLog.logException(this, e1);
		}
		return socket;
	}

	/**
	 * Wraps a CloudBox for the chosen scenario, passing its errors to listener.onError and
	 * reporting a CLOSED state or a close event to listener.onDisconnected with a DeviceInfo named
	 * "CloudBox".
	 */
	CloudBox createCloudBoxSocket(OkHttpClient client, Gson gson, String address, CloudBoxScenario sc,
								  final ConnectionListener listener) {

		return new CloudBox(client, address, preferences.getServerUrl(), preferences.isCloudEnabled(), sc, gson, new CloudBox.CloudBoxListener() {
			@Override
			public void onError(Throwable error) {
				error.printStackTrace();
				listener.onError(error);
			}

			@Override
			public void onStateChanged(BluetoothConnection connection, CloudBox.CloudBoxConnectionState oldState, CloudBox.CloudBoxConnectionState newState) {
				if (newState == CloudBox.CloudBoxConnectionState.CLOSED) {
					listener.onDisconnected(address, new DeviceInfo(address, "CloudBox"));
				}
			}

			@Override
			public void onClosed(String address) {
				listener.onDisconnected(address, new DeviceInfo(address, "CloudBox"));
			}
		});
	}

	/**
	 * Closes the failed socket, then retries through connectDevice only for a
	 * BlueBoxBluetoothSocketException caused by UnexpectedDisconnectException while retryCount is
	 * below 3; for example, at 2 one more attempt runs and the count becomes 3, so the next such
	 * failure reaches the callback. Other errors go straight to the callback with a null
	 * connection.
	 */
	private void retryOnError(Throwable e, final BluetoothConnection socket, DeviceWrapper device, SocketConnectCallback callback) {
		DebugLog.logException("BluetoothManager", e);
		try {
			socket.close();
		} catch (Exception e1) {
			// ignore failures while closing the broken socket
		}
		if (e instanceof BlueBoxBluetoothDataSocket.BlueBoxBluetoothSocketException && retryCount < 3) {
			if (((BlueBoxBluetoothDataSocket.BlueBoxBluetoothSocketException) e).getCause() instanceof UnexpectedDisconnectException) {
				try {
					// The 200 ms pause runs on the thread that reported the failure, before the
					// new attempt.
					Thread.sleep(200);

					retryCount++;

					if (device != null) {
						String s = "Unexpected disconnect exception. Retry attempts " + retryCount;
						DebugLog.logDebug("BluetoothManager", s + "Connecting to device " + device.getAddress());
						connectDevice(device, callback);
					}

				} catch (InterruptedException e1) {
					// If the pause is interrupted, the original error is reported instead of
					// retrying.
					callback.onConnected(null, e);
				}
				return;
			}
		}
		callback.onConnected(null, e);
	}

	/**
	 * Simulated and demo addresses get a listener that forwards errors to the callback and turns
	 * disconnects into a "BlueBoxBluetoothDataSocket.disconnected" intent for the application's
	 * Bluetooth listener; any other address opens a BlueBoxBluetoothDataSocket on the wrapped
	 * device.
	 */
	private void connectDevice(final DeviceWrapper device, final SocketConnectCallback callback) {

		disconnecting = false; //Reset this flag.

		final boolean isFakeBox = FakeBoxConnection.isFakeBoxAddress(device.getAddress());
		final boolean isDemo = CloudBox.isDemoAddress(device.getAddress());

		if (isFakeBox || isDemo) {
			final BluetoothManager.ConnectionListener listener = new BluetoothManager.ConnectionListener() {
				@Override
				public void onError(Throwable error) {
					callback.onConnected(null, error);
				}

				@Override
				public void onDisconnected(String address, DeviceInfo bluetoothDevice) {
					if (activity != null && address != null) {
						BlueBoxApplication app = (BlueBoxApplication) activity.getApplicationContext();
						Intent intent = new Intent("BlueBoxBluetoothDataSocket.disconnected");
						intent.putExtra("BlueBoxBluetoothDataSocket.device", bluetoothDevice);
						app.getBluetoothListener().onReceive(app, intent);
					}
				}
			};

			try {
				if (isFakeBox) {
					final FakeBoxConnection box = createFakeBoxSocket(device.getAddress(), listener);
					box.connect((mmSocket, error) -> onFakeBoxConnected(callback, box, mmSocket, error));

				} else if (isDemo) {
					final Gson gson = GsonHelper.createDateGson();
					// A read timeout of 0 disables OkHttp's read timeout, so reads from the cloud
					// box can wait without limit.
					final OkHttpClient client = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
					com.dalrelor.bluebox.CloudBox.CloudBox.fetchScenarios(client, gson, preferences.getServerUrl(),
							preferences.isCloudEnabled(),	new CloudBox.ScenarioCallback() {
								@Override
								public void onError(Throwable error) {
									callback.onConnected(null, error);
								}

								@Override
								public void onScenarios(CloudBoxScenario[] scenarios) {
									try {
										String[] items = new String[scenarios.length];
										for (int i = 0; i < scenarios.length; i++) {
											items[i] = scenarios[i].getName();
										}
										// The dialog labels come from the scenario names, and the
										// dialog is built and shown through runOnUiThread.
										activity.runOnUiThread(() -> showScenarioPicker(callback, items, scenarios, client, gson, device, listener));
									} catch (Exception e) {
										DebugLog.logException(this, e);
										callback.onConnected(null, e);
									}
								}

								private void showScenarioPicker(SocketConnectCallback callback, CharSequence[] items, CloudBoxScenario[] scenarios, OkHttpClient client,
																Gson gson, DeviceWrapper device, ConnectionListener listener) {
									// Cancelling the dialog reports neither a connection nor an
									// error.
									new AlertDialog.Builder(activity).setOnCancelListener((dialog) ->
											callback.onConnected(null, null))
											.setTitle(activity.getResources().getString(R.string.dialog_cloudbox_scenario_title))
											.setItems(items, (dialog, selectedItemId) -> selectScenario(scenarios, client, gson, device, listener, callback, dialog, selectedItemId)).show();
								}

								private void selectScenario(CloudBoxScenario[] scenarios, OkHttpClient client, Gson gson, DeviceWrapper device,
															ConnectionListener listener, SocketConnectCallback callback, DialogInterface dialog, int selectedItemId) {
									// selectedItemId indexes items, which lines up with scenarios
									// because both arrays were filled in the same order.
									CloudBoxScenario sc = scenarios[selectedItemId];
									CloudBox demoConnection = createCloudBoxSocket(client, gson, device.getAddress(), sc, listener);
									// Storing the connection before it connects lets disconnect
									// close it while the connect is still pending.
									demoSocket = demoConnection;
									demoConnection
											.connect((mmSocket, error) ->
													callback.onConnected(mmSocket, error));
								}
							}
					);
				}

			} catch (Exception e) {
				DebugLog.logException(this, e);
				callback.onConnected(null, e);
			}

		} else {
			final uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces.BluetoothConnection connection = device.getDevice();
			// The socket is replaced before connecting, so onSocketConnected can recognise
			// callbacks from the current attempt.
			socket = new BlueBoxBluetoothDataSocket(connection);
			socket.connect((mmSocket, error) -> onSocketConnected(device, callback, mmSocket, error));
		}
	}

	//Disconnect from socket that is currently connected.
	public void disconnect() {
		// A connect still in progress sees this flag and closes its socket on completion instead
		// of reporting to the callback.
		disconnecting = true;
		closeSocket();
	}

	private void onFakeBoxConnected(final SocketConnectCallback callback, final FakeBoxConnection fakeBox, BluetoothConnection mmSocket, Throwable error) {
		retryCount = 0; //Reset retry count on success.
		demoSocket = fakeBox;
		callback.onConnected(fakeBox, null);
	}

	private void onSocketConnected(final DeviceWrapper device, final SocketConnectCallback callback, BluetoothConnection mmSocket, Throwable error) {

		// Results from a socket that a later connect has replaced are dropped.
		if (mmSocket != socket) {
			return;
		}

		// disconnect was called during the connect, so the socket is closed and the callback is
		// not called.
		if (disconnecting) {
			retryCount = 0;		//Reset retry count to prevent it firing off 3 times on connect.
			closeSocket();
			disconnecting = false;
		} else if (error != null) {
			retryOnError(error, socket, device, callback);
		} else {
			retryCount = 0; //Reset retry count on success.
			new SocketHandlerThread(socket, callback).start();
		}
	}

	//Connect to the specified device
	public void connect(final DeviceWrapper device, final SocketConnectCallback callback) {
		closeSocket();
		socket = null;
		retryCount = 0;

		// With a null device, the old connection is still closed but the callback is never called.
		if (device != null) {
			DebugLog.logDebug("BluetoothManager", "Connect to device called with device: " + device.getAddress());
			connectDevice(device, callback);
		}
	}

	//Verify that the device supports our bluetooth protocol.
	public void verifyProtocol(BluetoothConnection socket, ProtocolCheckCallback callback) {
		// Only a connection of none of these types, with handshakeEnabled true, gets the
		// handshake, and its result arrives on the HandshakeThread.
		if (socket instanceof FakeBoxConnection) {
			callback.onResult(true, resultNone);
		} else if (socket instanceof CloudBox) {
			callback.onResult(true, resultNone);
		} else if (socket instanceof BlueBoxBluetoothDataSocket) {
			callback.onResult(true, resultNone);
		} else if (!handshakeEnabled) {
			callback.onResult(true, resultNone);
		} else {
			HandshakeThread handshakeThread = new HandshakeThread(socket, callback);
			handshakeThread.start();
		}
	}
}
