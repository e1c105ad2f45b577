/*
 * Defers OpenDevice.handleLiveResult until a Boolean arrives. The enabled flag, the interactor and
 * the follow-up Runnable are fixed at construction, and the Boolean passed to accept completes the
 * argument list.
 */
package com.dalrelor.bluebox;

import com.dalrelor.bluebox.CPLive.ICPLiveInteractor;

import java9.util.function.Consumer;

public final class OpenDeviceBooleanConsumer implements Consumer {
   public final OpenDevice device;
   /**
    * Captured when the consumer is built, so it reflects the state at that moment and not at the
    * time accept runs.
    */
   public final boolean enabled;
   public final ICPLiveInteractor liveInteractor;
   public final Runnable callback;

   public OpenDeviceBooleanConsumer(OpenDevice device, boolean enabled, ICPLiveInteractor liveInteractor, Runnable callback) {
      this.device = device;
      this.enabled = enabled;
      this.liveInteractor = liveInteractor;
      this.callback = callback;
   }

   /**
    * The value is cast to Boolean; a null passes the cast unchanged and is handed on as null.
    */
   @Override
   public final void accept(Object value) {
      this.device.handleLiveResult(this.enabled, this.liveInteractor, this.callback, (Boolean)value);
   }

   @Override
   public Consumer andThen(Consumer after) {
      return Consumer.super.andThen(after);
   }
}
