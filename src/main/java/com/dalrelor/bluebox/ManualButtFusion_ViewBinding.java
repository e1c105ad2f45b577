/*
 * Binds ManualButtFusion's question container and save button from the inflated view, and undoes
 * both in unbind, which can run only once.
 */
package com.dalrelor.bluebox;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ManualButtFusion_ViewBinding implements Unbinder {
  private ManualButtFusion target;

  private View saveView;

  public ManualButtFusion_ViewBinding(final ManualButtFusion target, View source) {
    this.target = target;

    View view;
    target.dynamicQuestionContainer = Utils.findRequiredViewAsType(source, R.id.dynamic_question_container, "field 'dynamicQuestionContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.manual_butt_fusion_save, "method 'save'");
    saveView = view;
    // A debouncing listener drops rapid repeated taps, so save is not called again for them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    ManualButtFusion target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dynamicQuestionContainer = null;

    // Removing the listener stops the button from keeping the target reachable.
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
