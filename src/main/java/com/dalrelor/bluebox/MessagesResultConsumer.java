package com.dalrelor.bluebox;

import android.content.Intent;

import com.dalrelor.bluebox.interactors.WeldInteractorCallbacks;

import java9.util.function.Consumer;

/**
 * Captures the request code, result code and data intent. They are passed to the
 * WeldInteractorCallbacks received later.
 */
public final class MessagesResultConsumer implements Consumer {
   public final Intent data;
   public final int resultCode;
   public final int requestCode;

   public MessagesResultConsumer(int requestCode, int resultCode, Intent data) {
      this.requestCode = requestCode;
      this.resultCode = resultCode;
      this.data = data;
   }

   @Override
   public final void accept(Object value) {
      ((WeldInteractorCallbacks)value).onActivityResult(this.requestCode, this.resultCode, this.data);
   }

   @Override
   public Consumer andThen(Consumer after) {
      return Consumer.super.andThen(after);
   }
}
