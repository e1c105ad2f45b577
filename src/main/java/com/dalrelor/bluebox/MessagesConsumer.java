package com.dalrelor.bluebox;

import java9.util.p0.f_2;
import java9.util.p0.g_2;
import java9.util.w;

public final class MessagesConsumer implements g_2 {
   public final Messages messages;

   public MessagesConsumer(Messages messages) {
      this.messages = messages;
   }

   /**
    * The value must be of type w; it is passed straight to handleResult.
    */
   @Override
   public final void accept(Object value) {
      this.messages.handleResult((w)value);
   }

   @Override
   public g_2 andThen(g_2 after) {
      return f_2.a(this, after);
   }
}
