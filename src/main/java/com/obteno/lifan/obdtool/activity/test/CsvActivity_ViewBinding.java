/*
 * Binds CsvActivity's csvText field to the csvText TextView under a source view; unbind nulls it
 * and throws if run twice.
 */
package com.obteno.lifan.obdtool.activity.test;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obteno.lifan.obdtool.R;

public class CsvActivity_ViewBinding implements Unbinder {
  private CsvActivity target;

  public CsvActivity_ViewBinding(CsvActivity target) {
    // Uses the window's decor view, so this must come after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public CsvActivity_ViewBinding(CsvActivity target, View source) {
    this.target = target;

    target.csvText = Utils.findRequiredViewAsType(source, R.id.csvText, "field 'csvText'", TextView.class);
  }

  @Override
  public void unbind() {
    CsvActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.csvText = null;
  }
}
