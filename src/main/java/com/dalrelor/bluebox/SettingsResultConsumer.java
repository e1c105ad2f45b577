/*
 * Routes barcode scan results into the SettingsActivity given at construction through its
 * onScanResult method. This lets scanner code that expects a raw Consumer deliver them.
 */
package com.dalrelor.bluebox;

import com.dalrelor.bluebox.objects.BarcodeScanner;

import java9.util.function.Consumer;

public final class SettingsResultConsumer implements Consumer {
   public final SettingsActivity settings;

   public SettingsResultConsumer(SettingsActivity settings) {
      this.settings = settings;
   }

   /**
    * The value must be a BarcodeScanner.ScanResult; otherwise the cast throws ClassCastException.
    */
   @Override
   public final void accept(Object value) {
      this.settings.onScanResult((BarcodeScanner.ScanResult)value);
   }

   @Override
   public Consumer andThen(Consumer after) {
      return Consumer.super.andThen(after);
   }
}
