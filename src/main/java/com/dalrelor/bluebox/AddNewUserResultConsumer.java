/*
 * Routes barcode scan results into the AddNewUser instance given at construction by calling its
 * onScanCallbacks. This lets scanner code that expects a raw Consumer drive that screen.
 */
package com.dalrelor.bluebox;

import com.dalrelor.bluebox.objects.BarcodeScanner;

import java9.util.function.Consumer;

public final class AddNewUserResultConsumer implements Consumer {
   public final AddNewUser addNewUser;

   public AddNewUserResultConsumer(AddNewUser addNewUser) {
      this.addNewUser = addNewUser;
   }

   /**
    * The value must be a BarcodeScanner.ScanResult; the cast throws ClassCastException otherwise.
    */
   @Override
   public final void accept(Object value) {
      this.addNewUser.onScanCallbacks((BarcodeScanner.ScanResult)value);
   }

   @Override
   public Consumer andThen(Consumer after) {
      return Consumer.super.andThen(after);
   }
}
