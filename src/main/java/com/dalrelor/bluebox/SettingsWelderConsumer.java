/*
 * Adapts SettingsActivity.showEusrConfirm to a raw Consumer. Each accepted EusrDetails is passed,
 * together with the SettingsActivity given at construction, to that static method.
 */
package com.dalrelor.bluebox;

import com.dalrelor.bluebox.objects.EusrDetails;

import java9.util.function.Consumer;

public final class SettingsWelderConsumer implements Consumer {
   public final SettingsActivity settings;

   public SettingsWelderConsumer(SettingsActivity settings) {
      this.settings = settings;
   }

   /**
    * Casts the value to EusrDetails, so a value of another type throws ClassCastException.
    */
   @Override
   public final void accept(Object value) {
      SettingsActivity.showEusrConfirm(this.settings, (EusrDetails)value);
   }

   @Override
   public Consumer andThen(Consumer after) {
      return Consumer.super.andThen(after);
   }
}
