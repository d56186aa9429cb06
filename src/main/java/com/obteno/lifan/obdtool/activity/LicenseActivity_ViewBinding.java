/*
 * Fills LicenseActivity's licensePdfView field with the license_pdfview view, found in the
 * window's decor view unless another source view is passed, and clears that field again on unbind.
 */
package com.obteno.lifan.obdtool.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obteno.lifan.obdtool.R;
import com.github.barteksc.pdfviewer.PDFView;

public class LicenseActivity_ViewBinding implements Unbinder {
  private LicenseActivity target;

  public LicenseActivity_ViewBinding(LicenseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LicenseActivity_ViewBinding(LicenseActivity target, View source) {
    this.target = target;

    target.licensePdfView = Utils.findRequiredViewAsType(source, R.id.license_pdfview, "field 'licensePdfView'", PDFView.class);
  }

  @Override
  public void unbind() {
    LicenseActivity target = this.target;
    // Because target stays null after the first unbind, a second call throws rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.licensePdfView = null;
  }
}
