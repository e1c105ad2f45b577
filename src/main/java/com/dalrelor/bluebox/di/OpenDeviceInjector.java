/*
 * Fills four fields of an OpenDevice instance: Gson, a control box dialog interactor, the
 * ExperimentalFeatureFlags interactor and an inference client. App-wide objects come from the
 * AppComponent, dialog parts from the ActivityModule, and the inference client from a
 * NetworkModule. Each injectMembers call builds a new dialog interactor and inference client. It
 * also asks the component again for every shared object, so nothing is cached between injections.
 */
package com.dalrelor.bluebox.di;

import dagger.internal.Preconditions;
import com.dalrelor.bluebox.OpenDevice;
import com.dalrelor.bluebox.OpenDeviceFieldSetter;
import com.dalrelor.bluebox.controlboxdialog.ControlBoxDialogInteractor;
import com.dalrelor.bluebox.controlboxdialog.DialogEncoder;
import com.dalrelor.bluebox.controlboxdialog.DialogFactory;
import com.dalrelor.bluebox.controlboxdialog.DialogHost;
import com.dalrelor.bluebox.controlboxdialog.MessageSender;
import com.dalrelor.bluebox.managers.InferenceClient;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.smartform.ContextProvider;

public final class OpenDeviceInjector implements OpenDeviceMembersInjector
{
  private final AppComponent component;

  private final ActivityModule dialogModule;

  private final NetworkModule deviceModule;

  public static OpenDeviceInjectorBuilder builder()
  {
    return new OpenDeviceInjectorBuilder();
  }

  /**
   * Collects the four dialog parts from the activity module and the debug log from the component,
   * then lets the module combine them. A null at any step throws NullPointerException.
   */
  private ControlBoxDialogInteractor createDialogInteractor()
  {
    MessageSender view = DialogViewFactory.provideDialogView(this.dialogModule);
    DialogFactory presenter = DialogPresenterFactory.providePresenter(this.dialogModule);
    DialogHost model = DialogModelFactory.provideDialogModel(this.dialogModule);
    DialogEncoder controller = DialogControllerFactory.provideDialogController(this.dialogModule);
    DebugLog logger = Preconditions.checkNotNullFromComponent(component.getDebugLog());
    return DialogInteractorFactory.provideDialogInteractor(this.dialogModule, view, presenter, model, controller, logger);
  }

  /**
   * Fields are set one after another, so if a later provider throws, the fields before it are
   * already set and the rest are not.
   */
  private OpenDevice injectDevice(OpenDevice instance)
  {
    OpenDeviceFieldSetter.setGson(instance, Preconditions.checkNotNullFromComponent(component.getGson()));
    OpenDeviceFieldSetter.setControlBoxDialogInteractor(instance, this.createDialogInteractor());
    OpenDeviceFieldSetter.setInteractor(instance, Preconditions.checkNotNullFromComponent(component.getSyncInteractor()));
    OpenDeviceFieldSetter.setManager(instance, this.createDeviceManager());
    return instance;
  }

  /**
   * Asks the component for Gson again rather than reusing the one just set on the instance.
   */
  private InferenceClient createDeviceManager()
  {
    return DeviceManagerFactory.provideDeviceManager(this.deviceModule, Preconditions.checkNotNullFromComponent(component.getGson()), this.createDeviceCallback());
  }

  /**
   * The storage context provider comes from the component, and the network module turns it into
   * the interactor factory the inference client needs.
   */
  private InferenceClient.InteractorFactory createDeviceCallback()
  {
    ContextProvider provider = Preconditions.checkNotNullFromComponent(component.getStorage());
    return CallbackFactory.provideCallback(this.deviceModule, provider);
  }

  @Override
  public void injectMembers(OpenDevice instance)
  {
    this.injectDevice(instance);
  }

  private OpenDeviceInjector(ActivityModule dialogModule, NetworkModule deviceModule,
                             AppComponent component)
  {
    this.component = component;
    this.dialogModule = dialogModule;
    this.deviceModule = deviceModule;
  }

  public static final class OpenDeviceInjectorBuilder
  {
    private ActivityModule dialogModule;

    private NetworkModule deviceModule;

    private AppComponent component;

    public OpenDeviceInjectorBuilder component(AppComponent component)
    {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    public OpenDeviceMembersInjector build()
    {
      // Throws IllegalStateException unless dialogModule was set; the component is checked the
      // same way below.
      Preconditions.checkBuilderRequirement(dialogModule, ActivityModule.class);
      // No builder method sets deviceModule, so this branch always runs and each injector gets its
      // own new NetworkModule.
      if (deviceModule == null)
      {
        this.deviceModule = new NetworkModule();
      }
      Preconditions.checkBuilderRequirement(component, AppComponent.class);
      return new OpenDeviceInjector(dialogModule, deviceModule, component);
    }

    public OpenDeviceInjectorBuilder dialogModule(ActivityModule dialogModule)
    {
      this.dialogModule = Preconditions.checkNotNull(dialogModule);
      return this;
    }

    private OpenDeviceInjectorBuilder()
    {
    }
  }
}
