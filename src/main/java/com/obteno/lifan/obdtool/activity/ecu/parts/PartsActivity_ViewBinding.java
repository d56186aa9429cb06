/*
 * Puts the eight widgets of PartsActivity's layout into the activity's fields and clears them
 * again. The constructor looks up each view by id under a source view and assigns it to its field.
 * unbind sets the same fields back to null and may run only once for each binding.
 */
package com.obteno.lifan.obdtool.activity.ecu.parts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obteno.lifan.obdtool.R;

public class PartsActivity_ViewBinding implements Unbinder {
  private PartsActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public PartsActivity_ViewBinding(PartsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PartsActivity_ViewBinding(PartsActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is not found under source or the view is not
    // of the given class, and the quoted field name goes into that error message.
    target.partsList = Utils.findRequiredViewAsType(source, R.id.partsList, "field 'partsList'", ListView.class);
    target.partsSwitch = Utils.findRequiredViewAsType(source, R.id.partsSwitch, "field 'partsSwitch'", LinearLayout.class);
    target.partsOpen = Utils.findRequiredViewAsType(source, R.id.partsOpen, "field 'partsOpen'", Button.class);
    target.partsClose = Utils.findRequiredViewAsType(source, R.id.partsClose, "field 'partsClose'", Button.class);
    target.partsSetting = Utils.findRequiredViewAsType(source, R.id.partsSetting, "field 'partsSetting'", LinearLayout.class);
    target.partsValue = Utils.findRequiredViewAsType(source, R.id.partsValue, "field 'partsValue'", EditText.class);
    target.partsSet = Utils.findRequiredViewAsType(source, R.id.partsSet, "field 'partsSet'", Button.class);
    target.partsResult = Utils.findRequiredViewAsType(source, R.id.partsResult, "field 'partsResult'", TextView.class);
  }

  @Override
  public void unbind() {
    PartsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second call fail at the check above instead of
    // touching the activity again.
    this.target = null;

    target.partsList = null;
    target.partsSwitch = null;
    target.partsOpen = null;
    target.partsClose = null;
    target.partsSetting = null;
    target.partsValue = null;
    target.partsSet = null;
    target.partsResult = null;
  }
}
