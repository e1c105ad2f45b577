package com.dalrelor.bluebox;

import android.content.Intent;

import com.dalrelor.bluebox.interactors.MessagesInteractor;

import java9.util.p0.f_2;
import java9.util.p0.g_2;

/**
 * Captures the request code, result code and data intent. They are passed, with the
 * MessagesInteractor received later, to Messages.access$5900.
 */
public final class MessagesResultConsumer implements g_2 {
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
      Messages.access$5900(this.requestCode, this.resultCode, this.data, (MessagesInteractor)value);
   }

   @Override
   public g_2 andThen(g_2 after) {
      return f_2.a(this, after);
   }
}
