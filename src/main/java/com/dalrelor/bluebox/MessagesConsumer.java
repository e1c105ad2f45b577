package com.dalrelor.bluebox;

import java9.util.Optional;
import java9.util.function.Consumer;

public final class MessagesConsumer implements Consumer {
   public final Messages messages;

   public MessagesConsumer(Messages messages) {
      this.messages = messages;
   }

   /**
    * The value must be an Optional; it is passed straight to onSmartFormLoaded.
    */
   @Override
   public final void accept(Object value) {
      this.messages.onSmartFormLoaded((Optional)value);
   }

   @Override
   public Consumer andThen(Consumer after) {
      return Consumer.super.andThen(after);
   }
}
