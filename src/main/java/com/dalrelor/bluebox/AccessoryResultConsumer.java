/*
 * Adapts a callback that takes a SmartFormResult into a raw Consumer, so it can be handed to code
 * expecting one. The intent is fixed at construction and paired with each result passed in.
 */
package com.dalrelor.bluebox;

import android.content.Intent;

import java9.util.function.Consumer;

import uk.co.elririx.smartforms.model.SmartFormResult;

/**
 * Raw Consumer, so accept takes Object; passing anything other than a SmartFormResult fails with
 * ClassCastException on the cast.
 */
public final class AccessoryResultConsumer implements Consumer {
   public final Intent intent;

   public AccessoryResultConsumer(Intent intent) {
      this.intent = intent;
   }

   /**
    * Hands the captured intent and the value, cast to SmartFormResult, to
    * AccessoryPicker.putFormResult.
    */
   @Override
   public final void accept(Object value) {
      AccessoryPicker.putFormResult(this.intent, (SmartFormResult)value);
   }

   /**
    * Uses the interface default, which returns a consumer running this one and then after on the
    * same value.
    */
   @Override
   public Consumer andThen(Consumer after) {
      return Consumer.super.andThen(after);
   }
}
