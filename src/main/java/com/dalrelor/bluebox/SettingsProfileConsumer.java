package com.dalrelor.bluebox;

import com.dalrelor.bluebox.objects.ScannedWelderProfile;

import java9.util.p0.f_2;
import java9.util.p0.g_2;

public final class SettingsProfileConsumer implements g_2 {
   public final SettingsActivity settings;

   public SettingsProfileConsumer(SettingsActivity settings) {
      this.settings = settings;
   }

   /**
    * Passes the captured activity and the received ScannedWelderProfile to the static
    * SettingsActivity.fillFromScannedProfile.
    */
   @Override
   public final void accept(Object value) {
      SettingsActivity.fillFromScannedProfile(this.settings, (ScannedWelderProfile)value);
   }

   @Override
   public g_2 andThen(g_2 after) {
      return f_2.a(this, after);
   }
}
