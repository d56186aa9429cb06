/*
 * Binds DowntimeActivity's downTime field to the TextView with that id, failing if it is missing
 * or of another type; unbind clears the field and throws if called twice.
 */
package com.obteno.lifan.obdtool.activity.ecu.engine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obteno.lifan.obdtool.R;

public class DowntimeActivity_ViewBinding implements Unbinder {
  private DowntimeActivity target;

  public DowntimeActivity_ViewBinding(DowntimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DowntimeActivity_ViewBinding(DowntimeActivity target, View source) {
    this.target = target;

    target.downTime = Utils.findRequiredViewAsType(source, R.id.downTime, "field 'downTime'", TextView.class);
  }

  @Override
  public void unbind() {
    DowntimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downTime = null;
  }
}
