/*
 * Assigns SoftwareActivity's version text view from the layout by id and clears it in unbind. The
 * lookup is required, so a missing id fails the binding.
 */
package com.obteno.lifan.obdtool.activity.ecu.engine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obteno.lifan.obdtool.R;

public class SoftwareActivity_ViewBinding implements Unbinder {
  private SoftwareActivity target;

  public SoftwareActivity_ViewBinding(SoftwareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SoftwareActivity_ViewBinding(SoftwareActivity target, View source) {
    this.target = target;

    target.softwareVersion = Utils.findRequiredViewAsType(source, R.id.softwareVersion, "field 'softwareVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    SoftwareActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.softwareVersion = null;
  }
}
