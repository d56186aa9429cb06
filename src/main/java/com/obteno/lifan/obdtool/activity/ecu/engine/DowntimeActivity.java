/*
 * Reads the ECU's downtime value and shows it as text. The receiver is registered before initUi
 * shows a wait dialog and starts a timer whose ticks broadcast the read request. A reply with
 * state 0 fills the TextView, cancels the timer and closes the dialog. If the timer finishes
 * first, a read-failure toast is shown and the screen closes. An unsupported-command notification
 * also closes the screen.
 */
package com.obteno.lifan.obdtool.activity.ecu.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.extend.CountDownTimer;
import com.obteno.lifan.obdtool.core.helper.ToastHelper;
import com.obteno.lifan.obdtool.core.message.MessageInfo;
import com.obteno.lifan.obdtool.framework.activity.BaseEcuAcitvity;
import com.obteno.lifan.obdtool.services.FilterUtils;
import com.obteno.lifan.obdtool.services.WaitDialogUtils;

/**
 * DowntimeActivity
 * 发送读下线时间
 */
public class DowntimeActivity extends BaseEcuAcitvity {

    private DownTimeBroadcastReceiver downTimeBroadcastReceiver;
    /**
     * 读取数据
     */
    private WaitDialogUtils waitDialogUtils;

    /**
     * Assigned by readDownTime, which onCreate reaches through initUi, before onDestroy cancels
     * it.
     */
    CountDownTimer countDownTimer;

    @BindView(R.id.downTime)
    TextView downTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downtime);
        initFilter();
        initUi();
    }

    /**
     * 初始化过滤器
     */
    private void initFilter() {
        downTimeBroadcastReceiver = new DownTimeBroadcastReceiver();
        FilterUtils.registerReceiver(this, downTimeBroadcastReceiver,
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readdowntime",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.not.surpport");
    }

    /**
     * 发送读下线时间
     */
    public void readDownTime() {
        waitDialogUtils.show(getString(R.string.reading_the_data));
        // The timer limits how long the screen waits: each tick resends the request, and reaching
        // onFinish without a successful reply counts as a failed read.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {
                FilterUtils.send(DowntimeActivity.this,
                        "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readdowntime",
                        "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.not.surpport");
            }

            @Override
            public void onFinish() {
                // Reached only when no state-0 reply cancelled the timer in time.
                ToastHelper.getInstance().show(getString(R.string.read_fail));
                finish();
            }
        }.start();
    }

    public void initUi() {
        actionBar.setTitle(R.string.downtime);
        waitDialogUtils = new WaitDialogUtils(mContext);
        readDownTime();
    }

    /**
     * DownTimeBroadcastReceiver
     * 广播接收器
     */
    class DownTimeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if ("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readdowntime".equals(action)) {
                // A reply with a non-zero state falls through without action, so the timer keeps
                // retrying and may still end in the failure toast.
                MessageInfo messageInfo = MessageInfo.read(intent);
                //读取成功
                if (messageInfo.getState() == 0) {
                    downTime.setText(messageInfo.getContent().toString());
                    // Cancelling stops onFinish from later showing the failure toast and closing a
                    // screen that already has its value.
                    countDownTimer.cancel();
                    waitDialogUtils.close();
                }
            } else if ("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.not.surpport".equals(action)) {
                finish();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps the timer from sending requests or calling finish after the screen
        // is gone.
        countDownTimer.cancel();
        waitDialogUtils.dismiss();
        FilterUtils.unRegisterReceiver(this, downTimeBroadcastReceiver);
    }
}
