/*
 * Contract for filling the injected fields of an OpenDevice instance.
 */
package com.dalrelor.bluebox.di;

import com.dalrelor.bluebox.OpenDevice;

public interface OpenDeviceMembersInjector
{
  void injectMembers(OpenDevice instance);
}
