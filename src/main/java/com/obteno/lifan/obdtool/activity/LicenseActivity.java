/*
 * Shows the bundled license.pdf asset in a PDF viewer once the layout is set, with swiping turned
 * off, opening on the first page, and a toast of the form "n / total" on each page change.
 */
package com.obteno.lifan.obdtool.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.helper.ToastHelper;
import com.obteno.lifan.obdtool.framework.activity.BaseAppActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

public class LicenseActivity extends BaseAppActivity {
    @BindView(R.id.license_pdfview)
    PDFView licensePdfView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        loadLicensePdf();
    }

    private void loadLicensePdf() {
        StringBuilder str = new StringBuilder();

        try {
            // Exceptions thrown while setting up or starting the load are only printed, so
            // onCreate still completes.
            licensePdfView.fromAsset("license.pdf")
                    .enableSwipe(false)
                    .defaultPage(0)
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int curPage, int pageCount) {
                            // Page indexes start at 0 (defaultPage(0) is the first page), so 1 is
                            // added: the first of 5 pages shows "1 / 5".
                            ToastHelper.getInstance().show((curPage + 1) + " / " + pageCount);
                        }
                    }).load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
