/*
 * Contract for filling the injected fields of an AddNewUser instance.
 */
package com.dalrelor.bluebox.di;

import com.dalrelor.bluebox.AddNewUser;

public interface AddNewUserMembersInjector
{
  void injectMembers(AddNewUser instance);
}
