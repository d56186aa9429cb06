/*
 * Connects EngineShowActivity's listView field to the engine_show_list view and sets it back to
 * null on unbind. The lookup fails, naming the field, if that id is missing or is not a ListView.
 */
package com.obteno.lifan.obdtool.activity.ecu.curve;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obteno.lifan.obdtool.R;

public class EngineShowActivity_ViewBinding implements Unbinder {
  private EngineShowActivity target;

  /**
   * Looks up from the window's decor view, so setContentView must already have run.
   */
  public EngineShowActivity_ViewBinding(EngineShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EngineShowActivity_ViewBinding(EngineShowActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.engine_show_list, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    EngineShowActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
