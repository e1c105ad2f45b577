package com.dalrelor.bluebox.di;

import com.dalrelor.bluebox.About;
import com.dalrelor.bluebox.AboutInteractorSetter;

public final class AboutInjector implements AboutMembersInjector
{
  private final AppComponent component;

  public static AboutInjectorBuilder builder()
  {
    return new AboutInjectorBuilder();
  }

  private About injectAbout(About instance)
  {
    // This runs on every injection, so each About gets whatever interactor the component returns
    // at that moment.
    AboutInteractorSetter.setInteractor(instance, d.a.b_2.c(component.getSyncInteractor()));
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

    /**
     * component() has no default value, so injection has no component to read from unless this is
     * called before build().
     */
    public AboutInjectorBuilder component(AppComponent component)
    {
      this.component = d.a.b_2.b(component);
      return this;
    }

    public AboutMembersInjector build()
    {
      d.a.b_2.a(component, AppComponent.class);
      return new AboutInjector(component);
    }

    private AboutInjectorBuilder()
    {
    }
  }
}
