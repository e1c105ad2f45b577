/*
 * Defers OpenDevice.handleListResult until a List arrives. The device set, UUID, profile set and
 * connection callback are bound at construction, and the List passed to accept supplies the final
 * argument. The sets are stored by reference, not copied.
 */
package com.dalrelor.bluebox;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import java9.util.function.Consumer;

public final class OpenDeviceListConsumer2 implements Consumer {
   public final OpenDevice device;
   /**
    * The same Set object the caller passed in, so changes made elsewhere after construction are
    * visible when accept runs.
    */
   public final Set devices;
   public final UUID uuid;
   public final Set profiles;
   public final OpenDevice.ConnectionCallback callback;

   public OpenDeviceListConsumer2(OpenDevice device, Set devices, UUID uuid, Set profiles, OpenDevice.ConnectionCallback callback) {
      this.device = device;
      this.devices = devices;
      this.uuid = uuid;
      this.profiles = profiles;
      this.callback = callback;
   }

   /**
    * Casts the value to a raw List; a value that is not a List throws ClassCastException.
    */
   @Override
   public final void accept(Object value) {
      this.device.handleListResult(this.devices, this.uuid, this.profiles, this.callback, (List)value);
   }

   @Override
   public Consumer andThen(Consumer after) {
      return Consumer.super.andThen(after);
   }
}
