/*
 * Contract for filling the injected fields of an About instance.
 */
package com.dalrelor.bluebox.di;

import com.dalrelor.bluebox.About;

public interface AboutMembersInjector
{
  void injectMembers(About instance);
}
