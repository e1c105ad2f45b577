package com.dalrelor.bluebox;

import com.dalrelor.bluebox.objects.Welder.WelderProfile;

import java9.util.concurrent.CompletableFuture;
import java9.util.p0.f_2;
import java9.util.p0.g_2;

public final class OpenDeviceProfileConsumer implements g_2 {
   public final OpenDevice device;
   public final WelderProfile profile;

   public OpenDeviceProfileConsumer(OpenDevice device, WelderProfile profile) {
      this.device = device;
      this.profile = profile;
   }

   /**
    * Passes the value, cast to CompletableFuture, to handleProfileFuture together with the profile
    * captured at construction.
    */
   @Override
   public final void accept(Object value) {
      this.device.handleProfileFuture(this.profile, (CompletableFuture)value);
   }

   @Override
   public g_2 andThen(g_2 after) {
      return f_2.a(this, after);
   }
}
