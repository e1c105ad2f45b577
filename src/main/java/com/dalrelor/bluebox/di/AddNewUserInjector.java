/*
 * Sets an AddNewUser instance's interactor to the ExperimentalFeatureFlags object from the
 * component's getSyncInteractor. build refuses to run without a component. Nothing is cached, so
 * every injectMembers call asks the component again.
 */
package com.dalrelor.bluebox.di;

import com.dalrelor.bluebox.AddNewUser;
import com.dalrelor.bluebox.AddNewUserInteractorSetter;

import dagger.internal.Preconditions;

public final class AddNewUserInjector implements AddNewUserMembersInjector
{
  private final AppComponent component;

  public static AddNewUserInjectorBuilder builder()
  {
    return new AddNewUserInjectorBuilder();
  }

  private AddNewUser injectAddNewUser(AddNewUser instance)
  {
    // A null from the component throws a NullPointerException here, so the instance is never left
    // holding a null interactor.
    AddNewUserInteractorSetter.setInteractor(instance, Preconditions.checkNotNullFromComponent(component.getSyncInteractor()));
    return instance;
  }

  @Override
  public void injectMembers(AddNewUser instance)
  {
    injectAddNewUser(instance);
  }

  private AddNewUserInjector(AppComponent component)
  {
    this.component = component;
  }

  public static final class AddNewUserInjectorBuilder
  {
    private AppComponent component;

    public AddNewUserInjectorBuilder component(AppComponent component)
    {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    public AddNewUserMembersInjector build()
    {
      Preconditions.checkBuilderRequirement(component, AppComponent.class);
      return new AddNewUserInjector(component);
    }

    private AddNewUserInjectorBuilder()
    {
    }
  }
}
