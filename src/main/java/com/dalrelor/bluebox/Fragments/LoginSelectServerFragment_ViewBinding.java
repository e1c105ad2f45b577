/*
 * Connects LoginSelectServerFragment's annotated fields to views found in source and routes the OK
 * and cancel buttons to okTapped and cancelTapped. unbind undoes all of this and may run only
 * once.
 */
package com.dalrelor.bluebox.Fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrelor.bluebox.R;

public class LoginSelectServerFragment_ViewBinding implements Unbinder {
  private LoginSelectServerFragment target;

  private View okButtonView;

  private View cancelButtonView;

  public LoginSelectServerFragment_ViewBinding(final LoginSelectServerFragment target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw when an id is missing or its view has the wrong type, and the
    // field or method name is included in the message.
    target.m_serverInput = Utils.findRequiredViewAsType(source, R.id.serverInput, "field 'm_serverInput'", EditText.class);
    target.m_shouldUseSecureCheckBox = Utils.findRequiredViewAsType(source, R.id.shouldUseSecureCheckBox, "field 'm_shouldUseSecureCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.okButton, "method 'okTapped'");
    okButtonView = view;
    // The debouncing listener ignores clicks that arrive right after one it has accepted, so a
    // fast double tap calls okTapped once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.okTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelButton, "method 'cancelTapped'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancelTapped();
      }
    });
  }

  @Override
  public void unbind() {
    LoginSelectServerFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_serverInput = null;
    target.m_shouldUseSecureCheckBox = null;

    okButtonView.setOnClickListener(null);
    okButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
