/*
 * Shows a short toast through CWMUtils' application context, so CWMUtils.init must have run first.
 */
package com.obteno.lifan.obdtool.core.helper;

import android.widget.Toast;

/**
 * 提示工具(应用上下文)
 */
public class ToastHelper {
    private static final ToastHelper INSTANCE = new ToastHelper();

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    public void show(String message) {
        Toast.makeText(CWMUtils.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
