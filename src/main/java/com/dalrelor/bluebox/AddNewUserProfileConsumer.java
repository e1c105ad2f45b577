/*
 * Forwards each accepted ScannedWelderProfile to AddNewUser.fillFromScannedProfile for the
 * AddNewUser given at construction. This turns a static helper into a raw Consumer.
 */
package com.dalrelor.bluebox;

import com.dalrelor.bluebox.objects.ScannedWelderProfile;

import java9.util.function.Consumer;

public final class AddNewUserProfileConsumer implements Consumer {
   public final AddNewUser addNewUser;

   public AddNewUserProfileConsumer(AddNewUser addNewUser) {
      this.addNewUser = addNewUser;
   }

   /**
    * Casts the value, so any object other than a ScannedWelderProfile throws ClassCastException.
    */
   @Override
   public final void accept(Object value) {
      AddNewUser.fillFromScannedProfile(this.addNewUser, (ScannedWelderProfile)value);
   }

   @Override
   public Consumer andThen(Consumer after) {
      return Consumer.super.andThen(after);
   }
}
