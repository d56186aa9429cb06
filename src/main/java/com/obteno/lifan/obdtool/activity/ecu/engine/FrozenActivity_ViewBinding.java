/*
 * Assigns FrozenActivity's list and empty-text fields by looking up R.id.frozenlist and
 * R.id.listEmptyView in a view tree, and nulls them again on unbind. The one-argument constructor
 * uses the activity window's decor view as that tree. unbind works once: it nulls target, so a
 * second call throws IllegalStateException.
 */
package com.obteno.lifan.obdtool.activity.ecu.engine;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obteno.lifan.obdtool.R;

public class FrozenActivity_ViewBinding implements Unbinder {
  private FrozenActivity target;

  public FrozenActivity_ViewBinding(FrozenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FrozenActivity_ViewBinding(FrozenActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id and casts it to the given class; the quoted field
    // name is used in the error raised when the view is missing.
    target.frozenlist = Utils.findRequiredViewAsType(source, R.id.frozenlist, "field 'frozenlist'", ListView.class);
    target.listEmptyView = Utils.findRequiredViewAsType(source, R.id.listEmptyView, "field 'listEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    FrozenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frozenlist = null;
    target.listEmptyView = null;
  }
}
