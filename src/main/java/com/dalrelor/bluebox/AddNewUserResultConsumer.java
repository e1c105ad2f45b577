package com.dalrelor.bluebox;

import com.dalrelor.bluebox.objects.BarcodeScanner;

import java9.util.p0.f_2;
import java9.util.p0.g_2;

public final class AddNewUserResultConsumer implements g_2 {
   public final AddNewUser addNewUser;

   public AddNewUserResultConsumer(AddNewUser addNewUser) {
      this.addNewUser = addNewUser;
   }

   /**
    * Delivers the received BarcodeScanner.ScanResult to the captured AddNewUser's onScanCallbacks.
    * Other types throw ClassCastException.
    */
   @Override
   public final void accept(Object value) {
      this.addNewUser.onScanCallbacks((BarcodeScanner.ScanResult)value);
   }

   @Override
   public g_2 andThen(g_2 after) {
      return f_2.a(this, after);
   }
}
