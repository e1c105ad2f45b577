package com.dalrelor.bluebox;

import java.util.List;

import java9.util.p0.f_2;
import java9.util.p0.g_2;

/**
 * Forwards each accepted List to OpenDevice.onListLoaded with the captured instance; any other
 * type fails the cast.
 */
public final class OpenDeviceListConsumer implements g_2 {
    public final OpenDevice openDevice;

    public OpenDeviceListConsumer(OpenDevice openDevice) {
        this.openDevice = openDevice;
    }

    @Override
    public final void accept(Object obj) {
        OpenDevice.onListLoaded(this.openDevice, (List) obj);
    }

    @Override
    public g_2 andThen(g_2 after) {
        return f_2.a(this, after);
    }
}
