/*
 * Carries a Bluetooth device's address and name as a Parcelable so it can be passed in an Intent
 * or Bundle; it can be built from raw strings, from a BluetoothConnection, or from a Parcel.
 */
package com.dalrelor.bluebox.objects;

import android.os.Parcel;
import android.os.Parcelable;

import uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces.BluetoothConnection;

public class DeviceInfo implements Parcelable {
    public final String address;
    public final String name;

    public DeviceInfo(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public DeviceInfo(BluetoothConnection device) {
        this.address = device.getAddress();
        this.name = device.getName();
    }

    protected DeviceInfo(Parcel in) {
        address = in.readString();
        name = in.readString();
    }

    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written address first, then name; the Parcel constructor reads them in the same
     * order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(name);
    }
}
