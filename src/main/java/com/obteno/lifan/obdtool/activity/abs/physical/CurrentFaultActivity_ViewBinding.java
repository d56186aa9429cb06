/*
 * Connects CurrentFaultActivity's two view fields to their views through Butter Knife. Each view
 * is looked up by id under a root view, which is the window's decor view by default, and unbind
 * later clears both fields.
 */
package com.obteno.lifan.obdtool.activity.abs.physical;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obteno.lifan.obdtool.R;

public class CurrentFaultActivity_ViewBinding implements Unbinder {
  private CurrentFaultActivity target;

  public CurrentFaultActivity_ViewBinding(CurrentFaultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CurrentFaultActivity_ViewBinding(CurrentFaultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type.
    target.currentlist = Utils.findRequiredViewAsType(source, R.id.currentlist, "field 'currentlist'", ListView.class);
    target.listEmptyView = Utils.findRequiredViewAsType(source, R.id.listEmptyView, "field 'listEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    CurrentFaultActivity target = this.target;
    // The first unbind nulls target, so any second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentlist = null;
    target.listEmptyView = null;
  }
}
