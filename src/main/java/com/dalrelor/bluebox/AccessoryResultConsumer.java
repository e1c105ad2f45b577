package com.dalrelor.bluebox;

import android.content.Intent;

import java9.util.p0.f_2;
import java9.util.p0.g_2;

import uk.co.elririx.smartforms.model.SmartFormResult;

public final class AccessoryResultConsumer implements g_2 {
   public final Intent intent;

   public AccessoryResultConsumer(Intent intent) {
      this.intent = intent;
   }

   /**
    * Hands the captured intent and the value, cast to SmartFormResult, to
    * AccessoryPicker.access$4900.
    */
   @Override
   public final void accept(Object value) {
      AccessoryPicker.access$4900(this.intent, (SmartFormResult)value);
   }

   @Override
   public g_2 andThen(g_2 after) {
      return f_2.a(this, after);
   }
}
