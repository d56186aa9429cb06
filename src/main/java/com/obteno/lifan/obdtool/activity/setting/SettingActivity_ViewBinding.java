/*
 * Binds SettingActivity's settingListView to the settingList view under a source view and clears
 * it again in unbind, which may run only once.
 */
package com.obteno.lifan.obdtool.activity.setting;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obteno.lifan.obdtool.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view holds the list only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.settingListView = Utils.findRequiredViewAsType(source, R.id.settingList, "field 'settingListView'", ListView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Thrown on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingListView = null;
  }
}
