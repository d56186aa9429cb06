/*
 * Looks up the homeActionListView GridView in the given source view, or in the window's decor view
 * by default, and assigns it to MainActivity's actionListView. Unbind nulls that field, and a
 * second unbind throws IllegalStateException because target is already cleared.
 */
package com.obteno.lifan.obdtool.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obteno.lifan.obdtool.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.actionListView = Utils.findRequiredViewAsType(source, R.id.homeActionListView, "field 'actionListView'", GridView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionListView = null;
  }
}
