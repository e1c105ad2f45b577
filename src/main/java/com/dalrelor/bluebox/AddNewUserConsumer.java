/*
 * Bridges a raw Consumer to AddNewUser.showEusrConfirm. Each accepted value must be an
 * EusrDetails; it is shown against the AddNewUser given at construction.
 */
package com.dalrelor.bluebox;

import com.dalrelor.bluebox.objects.EusrDetails;

import java9.util.function.Consumer;

public final class AddNewUserConsumer implements Consumer {
   public final AddNewUser addNewUser;

   public AddNewUserConsumer(AddNewUser addNewUser) {
      this.addNewUser = addNewUser;
   }

   /**
    * Casts the value before delegating, so a value of another type throws ClassCastException here.
    */
   @Override
   public final void accept(Object value) {
      AddNewUser.showEusrConfirm(this.addNewUser, (EusrDetails)value);
   }

   @Override
   public Consumer andThen(Consumer after) {
      return Consumer.super.andThen(after);
   }
}
