package com.dalrelor.bluebox;

import com.dalrelor.bluebox.objects.EusrDetails;

import java9.util.p0.f_2;
import java9.util.p0.g_2;

public final class AddNewUserConsumer implements g_2 {
   public final AddNewUser addNewUser;

   public AddNewUserConsumer(AddNewUser addNewUser) {
      this.addNewUser = addNewUser;
   }

   /**
    * Passes the captured AddNewUser and the received EusrDetails to the static showEusrConfirm.
    * Other value types throw ClassCastException.
    */
   @Override
   public final void accept(Object value) {
      AddNewUser.showEusrConfirm(this.addNewUser, (EusrDetails)value);
   }

   @Override
   public g_2 andThen(g_2 after) {
      return f_2.a(this, after);
   }
}
