/*
 * Listens for disconnect broadcasts and acts only on those naming the address given to
 * setDeviceAddress. Two actions are handled: the app's own socket-disconnected action, which
 * carries a DeviceInfo, and the platform ACL disconnect, which carries a BluetoothDevice. On a
 * match it closes the application's shared connection and fires every registered
 * DisconnectCallback once. Each callback is then dropped.
 */
package com.dalrelor.bluebox;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dalrelor.bluebox.helpers.BlueBoxApplication;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.objects.DeviceInfo;

import java.io.IOException;
import java.util.Stack;

public class BluetoothConnectionReceiver extends BroadcastReceiver {

    private String deviceAddress;
    /**
     * Kept as a stack, so disconnectAll fires the callbacks newest first.
     */
    private Stack<DisconnectCallback> callbacks;
    public BluetoothConnectionReceiver() {
        deviceAddress = "";
        callbacks = new Stack<DisconnectCallback>();
    }

    public void registerCallback(DisconnectCallback callback) {
        callbacks.push(callback);
    }

    public void setDeviceAddress(String address) {
        this.deviceAddress = address;
    }

    public void unregisterCallback(DisconnectCallback callback) {
        // Stack.remove drops only the first equal entry, so a callback pushed twice stays
        // registered once.
        if(callbacks.contains(callback)) {
            callbacks.remove(callback);
        }
    }

    /**
     * Casts the application context to BlueBoxApplication, so the app must use that class. If
     * close throws IOException, the field keeps the old connection. A connection that reports not
     * connected is left untouched.
     */
    private void disconnectAll(Context context) {
        BlueBoxApplication application = (BlueBoxApplication)context.getApplicationContext();
        if(application != null) {
            BluetoothConnection conn = application.connection;

            if(conn != null && conn.isConnected()) {
                try {
                    conn.close();
                    application.connection = null;
                }
                catch(IOException ex) {
                    //nothing to do
                }
            }
        }

        // Popping empties the stack, so callbacks must register again to hear a later disconnect.
        while(!callbacks.isEmpty()) {
            callbacks
                    .pop()
                    .onDisconnected();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch(action) {
            case "BlueBoxBluetoothDataSocket.disconnected":
                DeviceInfo info = intent.getParcelableExtra("BlueBoxBluetoothDataSocket.device");
                // Any other device's disconnect is ignored.
                if(info != null && info.address != null && info.address.equals(deviceAddress)) {
                    String message = String.format("Disconnected from %s [%s]", info.name, info.address);
                    Log.v("BlueBox_main", message);
                    DebugLog.logDebug("BluetoothConnectionReceived.onReceive", message);
                    disconnectAll(context);
                }
                break;
            case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Same address check as above, read from the platform's device extra instead.
                if(device != null && device.getAddress() != null && device.getAddress().equals(deviceAddress)) {
                    String message = String.format("Disconnected from %s [%s]", device.getName(), device.getAddress());
                    Log.v("BlueBox_main", message);
                    DebugLog.logDebug("BluetoothConnectionReceived.onReceive", message);
                    disconnectAll(context);
                }
                break;
            default:
                //ignore
                break;
        }
    }

    public interface DisconnectCallback {
        void onDisconnected();
    }
}
