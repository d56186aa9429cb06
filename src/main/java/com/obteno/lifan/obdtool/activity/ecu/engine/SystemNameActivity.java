/*
 * Reads the system name shown in systemname, using a wait dialog and a repeating request.
 * readSystemName starts a countdown that re-sends the request action on each tick. The receiver
 * accepts the first reply with state 0, shows its content, closes the dialog and cancels the
 * countdown. When the countdown runs out, a read-failure toast is shown and the activity finishes.
 * A not-supported notice finishes it at once.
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

/**
 * 系统名称
 */
public class SystemNameActivity extends BaseEcuAcitvity {
    /**
     * Bound by SystemNameActivity_ViewBinding and written only when a state-0 reply arrives.
     */
    TextView systemname;
    SystemNameBroadcastReceiver systemNameBroadcastReceiver;
    /**
     * Shared by readSystemName, the receiver and onDestroy. It is assigned in initUi, which
     * onCreate calls before onDestroy can run.
     */
    private CountDownTimer countDownTimer;
    private WaitDialogUtils waitDialogUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systemname);
        initUi();
        initFilter();
    }

    private void initFilter() {
        //注册广播事件
        systemNameBroadcastReceiver = new SystemNameBroadcastReceiver();
        FilterUtils.registerReceiver(
                this,
                systemNameBroadcastReceiver,
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.systemname",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.not.surpport"
        );
    }

    private void initUi() {
        actionBar.setTitle(R.string.systemname);
        waitDialogUtils = new WaitDialogUtils(mContext);
        readSystemName();
    }

    private void readSystemName() {
        waitDialogUtils.show(getString(R.string.reading_the_data));
        // Built with a total of 5000 ms and a 1000 ms interval. onTick only re-sends the request
        // and ignores the remaining time it is given.
        countDownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                FilterUtils.send(SystemNameActivity.this, "com.obteno.lifan.odbtool.filter.service.bluethooth.send.systemname");
            }

            @Override
            public void onFinish() {
                // Runs only if no successful reply cancelled the countdown first.
                ToastHelper.getInstance().show(getString(R.string.read_fail));
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from firing after destruction; dismiss is called even if a
        // reply already closed the dialog.
        countDownTimer.cancel();
        waitDialogUtils.dismiss();
        //解注册广播
        FilterUtils.unRegisterReceiver(this, systemNameBroadcastReceiver);
    }

    //广播接收器
    class SystemNameBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.e("处理广播 " + action);
            // Constant-first equals means a null action is ignored instead of throwing.
            if ("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.systemname".equals(action)) {
                MessageInfo messageInfo = MessageInfo.read(intent);
                Logger.e("处理广播结果： " + messageInfo.toString());
                // Non-zero states leave the dialog up and the countdown running, so another
                // request is sent on the next tick.
                if (messageInfo.getState() == 0) {
                    systemname.setText(messageInfo.getContent().toString());
                    waitDialogUtils.close();
                    countDownTimer.cancel();
                }
            } else if ("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.not.surpport".equals(action)) {
                // Finishing without a toast; the timer is stopped in onDestroy.
                finish();
            }
        }
    }
}
