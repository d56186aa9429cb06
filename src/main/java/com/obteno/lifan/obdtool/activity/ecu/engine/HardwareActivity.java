/*
 * Reads the engine ECU's hardware version and shows it as text. onCreate builds the UI first: that
 * shows a wait dialog and starts a 5-second timer that sends the read request on each 1-second
 * tick. After that the receiver is registered for two actions. A version broadcast with state 0
 * sets hardwareVersion from its content, stops the timer and closes the dialog. If the timer runs
 * out first, a read-failure toast is shown and the screen closes. A not-supported broadcast closes
 * the screen at once.
 */
package com.obteno.lifan.obdtool.activity.ecu.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.extend.CountDownTimer;
import com.obteno.lifan.obdtool.core.helper.ToastHelper;
import com.obteno.lifan.obdtool.core.message.MessageInfo;
import com.obteno.lifan.obdtool.framework.activity.BaseEcuAcitvity;
import com.obteno.lifan.obdtool.services.FilterUtils;
import com.obteno.lifan.obdtool.services.WaitDialogUtils;
import com.orhanobut.logger.Logger;

public class HardwareActivity extends BaseEcuAcitvity {
    TextView hardwareVersion;
    private CountDownTimer countDownTimer;
    private HardwareBroadcastReceiver hardwareBroadcastReceiver;
    private WaitDialogUtils waitDialogUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hardware);
        initUi();
        // Registered after the timer has started; later ticks resend the request, so replies to
        // those requests are received.
        initFilter();
    }

    private void initFilter() {
        hardwareBroadcastReceiver = new HardwareBroadcastReceiver();
        FilterUtils.registerReceiver(this, hardwareBroadcastReceiver, "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readhardversion", "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.not.surpport");
    }

    private void initUi() {
        actionBar.setTitle(R.string.information_hardware);
        waitDialogUtils = new WaitDialogUtils(mContext);
        // Looked up here directly by id before readHardwareVersion needs it.
        hardwareVersion = findViewById(R.id.hardwareVersion);
        readHardwareVersion();
    }

    private void readHardwareVersion() {
        waitDialogUtils.show(getString(R.string.reading_the_data));
        // 5000 ms at 1000 ms ticks gives about five sends before onFinish.
        countDownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                FilterUtils.send(HardwareActivity.this, "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readhardversion", "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.not.surpport");
            }

            @Override
            public void onFinish() {
                ToastHelper.getInstance().show(getString(R.string.read_fail));
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
        waitDialogUtils.dismiss();
        FilterUtils.unRegisterReceiver(this, hardwareBroadcastReceiver);
    }

    class HardwareBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.e("处理广播 " + action);
            if ("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readhardversion".equals(action)) {
                MessageInfo messageInfo = MessageInfo.read(intent);
                Logger.e("处理广播结果： " + messageInfo.toString());
                // A reply with any other state is ignored, and the timer keeps resending until it
                // times out.
                if (messageInfo.getState() == 0) {
                    hardwareVersion.setText(messageInfo.getContent().toString());
                    countDownTimer.cancel();
                    waitDialogUtils.close();
                }
            } else if ("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.not.surpport".equals(action)) {
                finish();
            }
        }
    }
}
