package com.dalrelor.bluebox;

import com.dalrelor.bluebox.CPLive.ICPLiveInteractor;

import java9.util.p0.f_2;
import java9.util.p0.g_2;

public final class OpenDeviceBooleanConsumer implements g_2 {
   public final OpenDevice device;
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
    * Forwards the received Boolean to handleLiveResult, together with the enabled flag, live
    * interactor and callback fixed when this object was built.
    */
   @Override
   public final void accept(Object value) {
      this.device.handleLiveResult(this.enabled, this.liveInteractor, this.callback, (Boolean)value);
   }

   @Override
   public g_2 andThen(g_2 after) {
      return f_2.a(this, after);
   }
}
