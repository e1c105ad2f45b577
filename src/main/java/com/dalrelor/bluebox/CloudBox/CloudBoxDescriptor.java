/*
 * Supplies the fixed name and address listed for the CloudBox connection.
 */
package com.dalrelor.bluebox.CloudBox;

import com.dalrelor.bluebox.objects.DeviceWrapper;

public class CloudBoxDescriptor {
    public static DeviceWrapper describe() {
        return new DeviceWrapper("CloudBox ☁", "01:02:03:04:06:01");
    }
}
