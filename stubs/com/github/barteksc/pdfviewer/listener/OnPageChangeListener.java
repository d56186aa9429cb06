// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer): opens the asset and counts its pages, draws nothing.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
