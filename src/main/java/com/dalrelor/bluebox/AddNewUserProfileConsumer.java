package com.dalrelor.bluebox;

import com.dalrelor.bluebox.objects.ScannedWelderProfile;

import java9.util.p0.f_2;
import java9.util.p0.g_2;

public final class AddNewUserProfileConsumer implements g_2 {
   public final AddNewUser addNewUser;

   public AddNewUserProfileConsumer(AddNewUser addNewUser) {
      this.addNewUser = addNewUser;
   }

   /**
    * Passes the captured AddNewUser and the received ScannedWelderProfile to the static
    * AddNewUser.fillFromScannedProfile.
    */
   @Override
   public final void accept(Object value) {
      AddNewUser.fillFromScannedProfile(this.addNewUser, (ScannedWelderProfile)value);
   }

   @Override
   public g_2 andThen(g_2 after) {
      return f_2.a(this, after);
   }
}
