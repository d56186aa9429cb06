/*
 * Connects SystemStatusActivity's ten TextView fields to their views by resource id and clears
 * them again when unbound. Each lookup goes through Utils.findRequiredViewAsType, which fails with
 * the quoted field name if the id is missing or the view is not a TextView. unbind sets every
 * field to null and can run only once per binding.
 */
package com.obteno.lifan.obdtool.activity.abs.status;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obteno.lifan.obdtool.R;

public class SystemStatusActivity_ViewBinding implements Unbinder {
  private SystemStatusActivity target;

  /**
   * Uses the activity window's decor view as the root, so the layout must already be set before
   * this runs.
   */
  public SystemStatusActivity_ViewBinding(SystemStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All ten lookups run in the constructor; the first one that fails stops binding, and the fields
   * after it stay unset.
   */
  public SystemStatusActivity_ViewBinding(SystemStatusActivity target, View source) {
    this.target = target;

    target.frontWheelSpeedTv = Utils.findRequiredViewAsType(source, R.id.frontWheelSpeedTv, "field 'frontWheelSpeedTv'", TextView.class);
    target.rearWheelSpeedTv = Utils.findRequiredViewAsType(source, R.id.rearWheelSpeedTv, "field 'rearWheelSpeedTv'", TextView.class);
    target.voltageTv = Utils.findRequiredViewAsType(source, R.id.voltageTv, "field 'voltageTv'", TextView.class);
    target.valveRelayTv = Utils.findRequiredViewAsType(source, R.id.valveRelayTv, "field 'valveRelayTv'", TextView.class);
    target.pumpMotorTv = Utils.findRequiredViewAsType(source, R.id.pumpMotorTv, "field 'pumpMotorTv'", TextView.class);
    target.rearInletValveTv = Utils.findRequiredViewAsType(source, R.id.rearInletValveTv, "field 'rearInletValveTv'", TextView.class);
    target.rearOutletValveTv = Utils.findRequiredViewAsType(source, R.id.rearOutletValveTv, "field 'rearOutletValveTv'", TextView.class);
    target.frontInletValveTv = Utils.findRequiredViewAsType(source, R.id.frontInletValveTv, "field 'frontInletValveTv'", TextView.class);
    target.frontOutletValveTv = Utils.findRequiredViewAsType(source, R.id.frontOutletValveTv, "field 'frontOutletValveTv'", TextView.class);
    target.offStatusTv = Utils.findRequiredViewAsType(source, R.id.offStatusTv, "field 'offStatusTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SystemStatusActivity target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binding no longer holds the activity.
    this.target = null;

    target.frontWheelSpeedTv = null;
    target.rearWheelSpeedTv = null;
    target.voltageTv = null;
    target.valveRelayTv = null;
    target.pumpMotorTv = null;
    target.rearInletValveTv = null;
    target.rearOutletValveTv = null;
    target.frontInletValveTv = null;
    target.frontOutletValveTv = null;
    target.offStatusTv = null;
  }
}
