/*
 * Fills the About and AddNewUser screens from the application's component, through generated
 * injector builders, when a screen opens.
 */
package com.dalrelor.bluebox.di;

import com.dalrelor.bluebox.About;
import com.dalrelor.bluebox.AddNewUser;
import com.dalrelor.bluebox.helpers.BlueBoxApplication;

/**
 * Runs the screen injectors against the application's component when a screen opens.
 */
public final class NavigationFacade
{
  /**
   * The only instance, since the constructor is private.
   */
  public static final NavigationFacade companion = new NavigationFacade();

  private NavigationFacade()
  {
  }

  public void openAbout(About instance)
  {
    AboutInjector.builder()
        .component(((BlueBoxApplication) instance.getApplication()).component)
        .build()
        .injectMembers(instance);
  }

  public void openAddNewUser(AddNewUser instance)
  {
    AddNewUserInjector.builder()
        .component(((BlueBoxApplication) instance.getApplication()).component)
        .build()
        .injectMembers(instance);
  }
}
