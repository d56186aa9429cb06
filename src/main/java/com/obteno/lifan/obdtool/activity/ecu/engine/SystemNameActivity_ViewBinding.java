/*
 * Binds SystemNameActivity's systemname text view by id and clears it on unbind; a missing id
 * fails the required lookup.
 */
package com.obteno.lifan.obdtool.activity.ecu.engine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obteno.lifan.obdtool.R;

public class SystemNameActivity_ViewBinding implements Unbinder {
  private SystemNameActivity target;

  public SystemNameActivity_ViewBinding(SystemNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemNameActivity_ViewBinding(SystemNameActivity target, View source) {
    this.target = target;

    target.systemname = Utils.findRequiredViewAsType(source, R.id.systemname, "field 'systemname'", TextView.class);
  }

  @Override
  public void unbind() {
    SystemNameActivity target = this.target;
    // The target doubles as a flag: once it is null, any further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.systemname = null;
  }
}
