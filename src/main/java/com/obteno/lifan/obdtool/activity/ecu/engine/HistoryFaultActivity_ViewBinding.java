/*
 * Assigns HistoryFaultActivity's list and empty-text fields from a view tree and nulls them on
 * unbind. The list field is bound from R.id.historyenginelist, an id whose name differs from the
 * field's. The one-argument constructor uses the window's decor view as the tree. A second unbind
 * throws IllegalStateException because target is already null.
 */
package com.obteno.lifan.obdtool.activity.ecu.engine;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obteno.lifan.obdtool.R;

public class HistoryFaultActivity_ViewBinding implements Unbinder {
  private HistoryFaultActivity target;

  public HistoryFaultActivity_ViewBinding(HistoryFaultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryFaultActivity_ViewBinding(HistoryFaultActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised if the id is missing from the view
    // tree.
    target.historylist = Utils.findRequiredViewAsType(source, R.id.historyenginelist, "field 'historylist'", ListView.class);
    target.listEmptyView = Utils.findRequiredViewAsType(source, R.id.listEmptyView, "field 'listEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryFaultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historylist = null;
    target.listEmptyView = null;
  }
}
