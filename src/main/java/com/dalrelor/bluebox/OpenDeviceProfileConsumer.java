/*
 * Forwards a CompletableFuture to OpenDevice.handleProfileFuture, paired with the WelderProfile
 * fixed at construction. This lets a future-producing step feed profile handling through a raw
 * Consumer.
 */
package com.dalrelor.bluebox;

import com.dalrelor.bluebox.objects.Welder.WelderProfile;

import java9.util.concurrent.CompletableFuture;
import java9.util.function.Consumer;

public final class OpenDeviceProfileConsumer implements Consumer {
   public final OpenDevice device;
   public final WelderProfile profile;

   public OpenDeviceProfileConsumer(OpenDevice device, WelderProfile profile) {
      this.device = device;
      this.profile = profile;
   }

   /**
    * The value is the future itself, not its result, so handleProfileFuture decides how and when
    * to wait on it.
    */
   @Override
   public final void accept(Object value) {
      this.device.handleProfileFuture(this.profile, (CompletableFuture)value);
   }

   @Override
   public Consumer andThen(Consumer after) {
      return Consumer.super.andThen(after);
   }
}
