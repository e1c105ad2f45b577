/*
 * Sets an About instance's interactor to the ExperimentalFeatureFlags object returned by the
 * component's getSyncInteractor. The builder must receive an AppComponent before build. Each
 * injectMembers call asks the component again rather than reusing an earlier result.
 */
package com.dalrelor.bluebox.di;

import com.dalrelor.bluebox.About;
import com.dalrelor.bluebox.AboutInteractorSetter;

import dagger.internal.Preconditions;

public final class AboutInjector implements AboutMembersInjector
{
  private final AppComponent component;

  public static AboutInjectorBuilder builder()
  {
    return new AboutInjectorBuilder();
  }

  private About injectAbout(About instance)
  {
    // If the component returns null, checkNotNullFromComponent throws a NullPointerException
    // before the setter runs, so the field is never set to null.
    AboutInteractorSetter.setInteractor(instance, Preconditions.checkNotNullFromComponent(component.getSyncInteractor()));
    return instance;
  }

  @Override
  public void injectMembers(About instance)
  {
    injectAbout(instance);
  }

  private AboutInjector(AppComponent component)
  {
    this.component = component;
  }

  public static final class AboutInjectorBuilder
  {
    private AppComponent component;

    public AboutInjectorBuilder component(AppComponent component)
    {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    public AboutMembersInjector build()
    {
      Preconditions.checkBuilderRequirement(component, AppComponent.class);
      return new AboutInjector(component);
    }

    private AboutInjectorBuilder()
    {
    }
  }
}
