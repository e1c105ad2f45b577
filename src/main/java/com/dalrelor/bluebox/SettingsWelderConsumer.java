package com.dalrelor.bluebox;

import com.dalrelor.bluebox.objects.EusrDetails;

import java9.util.p0.f_2;
import java9.util.p0.g_2;

public final class SettingsWelderConsumer implements g_2 {
   public final SettingsActivity settings;

   public SettingsWelderConsumer(SettingsActivity settings) {
      this.settings = settings;
   }

   /**
    * Passes the captured activity and the received EusrDetails to the static
    * SettingsActivity.showEusrConfirm.
    */
   @Override
   public final void accept(Object value) {
      SettingsActivity.showEusrConfirm(this.settings, (EusrDetails)value);
   }

   @Override
   public g_2 andThen(g_2 after) {
      return f_2.a(this, after);
   }
}
