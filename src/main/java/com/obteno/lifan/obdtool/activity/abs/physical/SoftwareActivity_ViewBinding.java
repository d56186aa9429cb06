/*
 * Connects SoftwareActivity's four TextView fields to their views by id through Butter Knife. By
 * default the lookup starts from the activity window's decor view. unbind clears all four fields
 * and can run only once.
 */
package com.obteno.lifan.obdtool.activity.abs.physical;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obteno.lifan.obdtool.R;

public class SoftwareActivity_ViewBinding implements Unbinder {
  private SoftwareActivity target;

  public SoftwareActivity_ViewBinding(SoftwareActivity target) {
    // Uses the decor view as the root, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SoftwareActivity_ViewBinding(SoftwareActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view is not a TextView, so a
    // layout without one of the four ids fails at bind time.
    target.softwareVersionTv = Utils.findRequiredViewAsType(source, R.id.softwareVersion, "field 'softwareVersionTv'", TextView.class);
    target.partNumberTv = Utils.findRequiredViewAsType(source, R.id.partNumber, "field 'partNumberTv'", TextView.class);
    target.manufactureDateTv = Utils.findRequiredViewAsType(source, R.id.manufactureDate, "field 'manufactureDateTv'", TextView.class);
    target.programmingDateTv = Utils.findRequiredViewAsType(source, R.id.programmingDate, "field 'programmingDateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SoftwareActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.softwareVersionTv = null;
    target.partNumberTv = null;
    target.manufactureDateTv = null;
    target.programmingDateTv = null;
  }
}
