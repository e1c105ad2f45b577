/*
 * Assigns nine views of the Messages screen from the inflated source, and sets every one back to
 * null in unbind. A missing required id fails at once with the quoted field name.
 */
package com.dalrelor.bluebox;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Messages_ViewBinding implements Unbinder {
  /**
   * The bound screen. It becomes null after unbind, which is how a second unbind is detected.
   */
  private Messages target;

  /**
   * Each lookup checks both that the view exists and its type, so a renamed or retyped view fails
   * here rather than on first use.
   */
  public Messages_ViewBinding(Messages target, View source) {
    this.target = target;

    target.refresh_messages = Utils.findRequiredViewAsType(source, R.id.refresh_messages, "field 'refresh_messages'", SwipeRefreshLayout.class);
    target.refresh_dashboard = Utils.findRequiredViewAsType(source, R.id.refresh_dashboard, "field 'refresh_dashboard'", SwipeRefreshLayout.class);
    target.pendingjobs = Utils.findRequiredViewAsType(source, R.id.pendingjobs, "field 'pendingjobs'", ListView.class);
    target.messagelist = Utils.findRequiredViewAsType(source, R.id.messagelist, "field 'messagelist'", ListView.class);
    target.messages_empty = Utils.findRequiredViewAsType(source, R.id.messages_empty, "field 'messages_empty'", TextView.class);
    target.pendingjobs_empty = Utils.findRequiredViewAsType(source, R.id.pendingjobs_empty, "field 'pendingjobs_empty'", TextView.class);
    target.tabhost = Utils.findRequiredViewAsType(source, R.id.tabhost, "field 'tabhost'", TabHost.class);
    target.jointpicker = Utils.findRequiredViewAsType(source, R.id.jointpicker, "field 'jointpicker'", Spinner.class);
    target.messagepicker = Utils.findRequiredViewAsType(source, R.id.messagepicker, "field 'messagepicker'", Spinner.class);
  }

  @Override
  public void unbind() {
    Messages target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the views be collected while the Messages object lives on.
    target.refresh_messages = null;
    target.refresh_dashboard = null;
    target.pendingjobs = null;
    target.messagelist = null;
    target.messages_empty = null;
    target.pendingjobs_empty = null;
    target.tabhost = null;
    target.jointpicker = null;
    target.messagepicker = null;
  }
}
