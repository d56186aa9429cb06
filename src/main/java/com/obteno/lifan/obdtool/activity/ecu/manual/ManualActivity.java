/*
 * Opens the bundled manual PDF from the app assets in a PDFView. Swiping is disabled and the
 * viewer starts at the first page. Each page change shows a toast with the current and total page.
 * Errors during setup are only printed.
 */
package com.obteno.lifan.obdtool.activity.ecu.manual;

import android.os.Bundle;

import butterknife.BindView;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.helper.ToastHelper;
import com.obteno.lifan.obdtool.framework.activity.BaseEcuAcitvity;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

/**
 * 使用手册
 */
public class ManualActivity extends BaseEcuAcitvity {
    @BindView(R.id.manual_pdfview)
    PDFView manualPdfView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual);
        actionBar.setTitle(R.string.main_manual);
        try {
            // Page numbers are 0-based, so the toast adds one: curPage 0 of 12 shows "1 / 12". Any
            // exception is printed and the viewer stays empty.
            manualPdfView.fromAsset("manual.pdf")
                    .enableSwipe(false)
                    .defaultPage(0)
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int curPage, int pageCount) {
                            ToastHelper.getInstance().show((curPage + 1) + " / " + pageCount);
                        }
                    }).load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
