// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer): opens the asset and counts its pages, draws nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public class Configurator {
        private final String assetName;
        private int defaultPage;
        private OnPageChangeListener onPageChangeListener;

        Configurator(String assetName) {
            this.assetName = assetName;
        }

        /**
         * The flag is ignored here, whereas the real library uses it to turn page swiping on or
         * off.
         */
        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }

        /** Counts the page objects ("/Type /Page", not "/Pages") of an uncompressed PDF. */
        public void load() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = getContext().getAssets().open(assetName)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            Matcher m = Pattern.compile("/Type\\s*/Page\\b").matcher(new String(out.toByteArray(), StandardCharsets.ISO_8859_1));
            int pageCount = 0;
            while (m.find()) pageCount++;
            // Called synchronously inside load with the regex page count, while the real library
            // opens the document with Pdfium in the background and reports pages once loaded.
            if (onPageChangeListener != null) onPageChangeListener.onPageChanged(defaultPage, pageCount);
        }
    }
}
