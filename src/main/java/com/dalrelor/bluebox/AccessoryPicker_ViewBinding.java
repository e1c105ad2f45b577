/*
 * Assigns AccessoryPicker's two view fields from views found by id in the given root, and routes
 * clicks on the form button to launchForm through a debouncing listener. unbind reverses this and
 * may be called once.
 */
package com.dalrelor.bluebox;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccessoryPicker_ViewBinding implements Unbinder {
  private AccessoryPicker target;

  private View preAssemblyFormButtonView;

  public AccessoryPicker_ViewBinding(final AccessoryPicker target, View source) {
    this.target = target;

    View view;
    target.pairedListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'pairedListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.pre_assembly_form_button, "field 'preAssemblyFormButton' and method 'launchForm'");
    target.preAssemblyFormButton = Utils.castView(view, R.id.pre_assembly_form_button, "field 'preAssemblyFormButton'", Button.class);
    preAssemblyFormButtonView = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.launchForm();
      }
    });
  }

  @Override
  public void unbind() {
    AccessoryPicker target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pairedListView = null;
    target.preAssemblyFormButton = null;

    // The listener is removed so the button no longer refers to the activity.
    preAssemblyFormButtonView.setOnClickListener(null);
    preAssemblyFormButtonView = null;
  }
}
