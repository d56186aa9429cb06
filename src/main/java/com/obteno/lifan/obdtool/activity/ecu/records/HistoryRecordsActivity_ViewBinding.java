/*
 * Puts the activity's two list views, records and history, into its fields from a source view (the
 * window's decor view by default), and unbind sets them back to null; unbind may run only once for
 * each binding.
 */
package com.obteno.lifan.obdtool.activity.ecu.records;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obteno.lifan.obdtool.R;

public class HistoryRecordsActivity_ViewBinding implements Unbinder {
  private HistoryRecordsActivity target;

  public HistoryRecordsActivity_ViewBinding(HistoryRecordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryRecordsActivity_ViewBinding(HistoryRecordsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a ListView.
    target.recordsList = Utils.findRequiredViewAsType(source, R.id.recordsList, "field 'recordsList'", ListView.class);
    target.historyList = Utils.findRequiredViewAsType(source, R.id.historyList, "field 'historyList'", ListView.class);
  }

  @Override
  public void unbind() {
    HistoryRecordsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordsList = null;
    target.historyList = null;
  }
}
