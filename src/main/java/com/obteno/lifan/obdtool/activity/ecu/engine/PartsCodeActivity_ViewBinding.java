/*
 * Assigns PartsCodeActivity's partscode field by looking up R.id.partscode in a view tree. The
 * one-argument constructor uses the window's decor view as that tree. unbind nulls target and the
 * field, so a second call throws IllegalStateException.
 */
package com.obteno.lifan.obdtool.activity.ecu.engine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obteno.lifan.obdtool.R;

public class PartsCodeActivity_ViewBinding implements Unbinder {
  private PartsCodeActivity target;

  public PartsCodeActivity_ViewBinding(PartsCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PartsCodeActivity_ViewBinding(PartsCodeActivity target, View source) {
    this.target = target;

    target.partscode = Utils.findRequiredViewAsType(source, R.id.partscode, "field 'partscode'", TextView.class);
  }

  @Override
  public void unbind() {
    PartsCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.partscode = null;
  }
}
