/*
 * Wraps a ProgressDialog that shows an indeterminate spinner with the waiting string and is not
 * cancelable by default, tracking in isShow whether it was last shown or closed through this
 * class. Each show call may replace the message, sets cancelability, shows the dialog and then
 * resizes its window relative to the display.
 */
package com.obteno.lifan.obdtool.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.helper.StringHelper;

public class WaitDialogUtils {

    private ProgressDialog waitingDialog;

    private boolean isShow = false;

    public WaitDialogUtils(Context context) {
        waitingDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_DARK);
        waitingDialog.setMessage(context.getString(R.string.waiting));
        waitingDialog.setIndeterminate(true);
        waitingDialog.setCancelable(false);
    }

    public boolean isShow(){
        return isShow;
    }

    public void show() {
        show("");
    }

    public void show(String msg) {
        show(msg, false);
    }

    public void show(String msg, boolean cancelable) {
        try {
            isShow = true;
            // An empty message keeps the previous text, which may be one set by an earlier call
            // rather than the waiting string.
            if (!StringHelper.getInstance().isEmpty(msg)) {
                waitingDialog.setMessage(msg);
            }
            waitingDialog.setCancelable(cancelable);
            waitingDialog.show();

            Point sizePoint = new Point();
            Window window = waitingDialog.getWindow();
            if (window != null) {
                window.getWindowManager().getDefaultDisplay().getSize(sizePoint);
                // Example: on a 1080 by 1920 display the dialog becomes 972 wide and 320 high.
                int width = sizePoint.x;
                int height = sizePoint.y;
                WindowManager.LayoutParams lp = waitingDialog.getWindow().getAttributes();
                lp.alpha = 0.8f;// 透明度
                lp.height = height / 6;// 高度
                lp.gravity = Gravity.CENTER;
                lp.width = width * 9 / 10;// 宽度
                lp.dimAmount = 0.5f;// 背景透明度
                waitingDialog.getWindow().setAttributes(lp);
            }
        } catch (Exception e) {
            // If showing or sizing fails, the flag is corrected from the dialog's actual state.
            isShow = waitingDialog.isShowing();
        }

    }

    public void setMessage(String msg) {
        waitingDialog.setMessage(msg);
    }


    /**
     * cancel also notifies any cancel listener; nothing happens when the dialog is not showing,
     * and isShow is then left unchanged.
     */
    public void close() {
        if (waitingDialog.isShowing()) {
            waitingDialog.cancel();
            isShow = false;
        }
    }

    public void cancel() {
        close();
    }

    public void dismiss() {
        waitingDialog.dismiss();
        isShow = false;
    }
}
