/*
 * Assigns ManualActivity's manualPdfView from the layout by id and clears it on unbind; a missing
 * id fails the required lookup.
 */
package com.obteno.lifan.obdtool.activity.ecu.manual;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obteno.lifan.obdtool.R;
import com.github.barteksc.pdfviewer.PDFView;

public class ManualActivity_ViewBinding implements Unbinder {
  private ManualActivity target;

  public ManualActivity_ViewBinding(ManualActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManualActivity_ViewBinding(ManualActivity target, View source) {
    this.target = target;

    target.manualPdfView = Utils.findRequiredViewAsType(source, R.id.manual_pdfview, "field 'manualPdfView'", PDFView.class);
  }

  @Override
  public void unbind() {
    ManualActivity target = this.target;
    // A null target means the binding was already cleared, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.manualPdfView = null;
  }
}
