/*
 * Binds one OpenDevice so OpenDevice.onListLoaded can serve as a java9 Consumer. accept casts its
 * argument to List, so any other type throws ClassCastException.
 */
package com.dalrelor.bluebox;

import java.util.List;

import java9.util.function.Consumer;

public final class OpenDeviceListConsumer implements Consumer {
    public final OpenDevice openDevice;

    public OpenDeviceListConsumer(OpenDevice openDevice) {
        this.openDevice = openDevice;
    }

    @Override
    public final void accept(Object obj) {
        OpenDevice.onListLoaded(this.openDevice, (List) obj);
    }

    @Override
    public Consumer andThen(Consumer after) {
        return Consumer.super.andThen(after);
    }
}
