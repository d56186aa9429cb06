/*
 * Assigns HardwareActivity's hardwareVersion field by looking up R.id.hardwareVersion in a view
 * tree. The one-argument constructor takes that tree from the window's decor view. unbind clears
 * target and the field, and throws IllegalStateException if it is called a second time.
 */
package com.obteno.lifan.obdtool.activity.ecu.engine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obteno.lifan.obdtool.R;

public class HardwareActivity_ViewBinding implements Unbinder {
  private HardwareActivity target;

  public HardwareActivity_ViewBinding(HardwareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HardwareActivity_ViewBinding(HardwareActivity target, View source) {
    this.target = target;

    target.hardwareVersion = Utils.findRequiredViewAsType(source, R.id.hardwareVersion, "field 'hardwareVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    HardwareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hardwareVersion = null;
  }
}
