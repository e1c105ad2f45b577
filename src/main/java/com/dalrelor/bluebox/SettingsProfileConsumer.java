/*
 * Adapts SettingsActivity.fillFromScannedProfile to a raw Consumer. Each accepted
 * ScannedWelderProfile is applied to the SettingsActivity given at construction.
 */
package com.dalrelor.bluebox;

import com.dalrelor.bluebox.objects.ScannedWelderProfile;

import java9.util.function.Consumer;

public final class SettingsProfileConsumer implements Consumer {
   public final SettingsActivity settings;

   public SettingsProfileConsumer(SettingsActivity settings) {
      this.settings = settings;
   }

   /**
    * Casts the value, so anything other than a ScannedWelderProfile throws ClassCastException.
    */
   @Override
   public final void accept(Object value) {
      SettingsActivity.fillFromScannedProfile(this.settings, (ScannedWelderProfile)value);
   }

   @Override
   public Consumer andThen(Consumer after) {
      return Consumer.super.andThen(after);
   }
}
