/*
 * Wraps OpenDevice.handleConnectionError as a Function over a Throwable. The callback and the set
 * of pending ids are bound at construction, and the Throwable arrives through apply.
 */
package com.dalrelor.bluebox;

import java.util.Set;

import java9.util.function.Function;

public final class OpenDeviceErrorFunction implements Function {
   public final OpenDevice device;
   public final OpenDevice.ConnectionCallback callback;
   public final Set pendingIds;

   public OpenDeviceErrorFunction(OpenDevice device, OpenDevice.ConnectionCallback callback, Set pendingIds) {
      this.device = device;
      this.callback = callback;
      this.pendingIds = pendingIds;
   }

   /**
    * Always returns null, so anything that chains on this function's result receives null.
    */
   @Override
   public final Object apply(Object value) {
      this.device.handleConnectionError(this.callback, this.pendingIds, (Throwable)value);
      return null;
   }
}
