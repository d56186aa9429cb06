/*
 * Binds MeterActivity's eight TextView fields. The constructor finds each view by id under a
 * source view and writes it into the matching field, and unbind clears them again. unbind may run
 * only once per binding.
 */
package com.obteno.lifan.obdtool.activity.meter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obteno.lifan.obdtool.R;

public class MeterActivity_ViewBinding implements Unbinder {
  private MeterActivity target;

  public MeterActivity_ViewBinding(MeterActivity target) {
    // Looks the views up under the window's decor view, so it only finds them once setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  public MeterActivity_ViewBinding(MeterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not a TextView; the
    // quoted field name goes into that error message.
    target.engineSpeedTv = Utils.findRequiredViewAsType(source, R.id.engineSpeedTv, "field 'engineSpeedTv'", TextView.class);
    target.travelSpeedTv = Utils.findRequiredViewAsType(source, R.id.travelSpeedTv, "field 'travelSpeedTv'", TextView.class);
    target.oilLevelTv = Utils.findRequiredViewAsType(source, R.id.oilLevelTv, "field 'oilLevelTv'", TextView.class);
    target.gearTv = Utils.findRequiredViewAsType(source, R.id.gearTv, "field 'gearTv'", TextView.class);
    target.totalMileageTv = Utils.findRequiredViewAsType(source, R.id.totalMileageTv, "field 'totalMileageTv'", TextView.class);
    target.tripMileageTv = Utils.findRequiredViewAsType(source, R.id.tripMileageTv, "field 'tripMileageTv'", TextView.class);
    target.lightTv = Utils.findRequiredViewAsType(source, R.id.lightTv, "field 'lightTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MeterActivity target = this.target;
    // A second unbind throws, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.engineSpeedTv = null;
    target.travelSpeedTv = null;
    target.oilLevelTv = null;
    target.gearTv = null;
    target.totalMileageTv = null;
    target.tripMileageTv = null;
    target.lightTv = null;
    target.timeTv = null;
  }
}
