package com.dalrelor.bluebox.Fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.dalrelor.bluebox.R;

/**
 * Binds LoginSelectServerFragment's fields and click methods to view IDs. Renaming a field or
 * method there means changing the matching names and description strings here.
 */
public class LoginSelectServerFragment_ViewBinding implements Unbinder {
  private LoginSelectServerFragment target;

  private View okButtonView;

  private View cancelButtonView;

  public LoginSelectServerFragment_ViewBinding(final LoginSelectServerFragment target,
      View source) {
    this.target = target;

    View view;
    target.m_serverInput = c_2.c(source, R.id.serverInput, "field 'm_serverInput'", EditText.class);
    target.m_shouldUseSecureCheckBox = c_2.c(source, R.id.shouldUseSecureCheckBox, "field 'm_shouldUseSecureCheckBox'", CheckBox.class);
    // The OK and cancel views are kept in fields along with their click listeners.
    view = c_2.b(source, R.id.okButton, "method 'okTapped'");
    okButtonView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clicked) {
        target.okTapped();
      }
    });
    view = c_2.b(source, R.id.cancelButton, "method 'cancelTapped'");
    cancelButtonView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clicked) {
        target.cancelTapped();
      }
    });
  }
}
