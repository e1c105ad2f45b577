package com.dalrelor.bluebox;

import com.dalrelor.bluebox.objects.BarcodeScanner;

import java9.util.p0.f_2;
import java9.util.p0.g_2;

public final class SettingsResultConsumer implements g_2 {
   public final SettingsActivity settings;

   public SettingsResultConsumer(SettingsActivity settings) {
      this.settings = settings;
   }

   /**
    * Delivers the received BarcodeScanner.ScanResult to onScanResult of the captured settings
    * activity.
    */
   @Override
   public final void accept(Object value) {
      this.settings.onScanResult((BarcodeScanner.ScanResult)value);
   }

   @Override
   public g_2 andThen(g_2 after) {
      return f_2.a(this, after);
   }
}
