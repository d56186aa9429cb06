/*
 * Runs the ABS vacuum-extraction check. On creation it registers for one notify broadcast and then
 * keeps broadcasting a send request while a wait dialog is shown. If the notify arrives, the
 * request timer is cancelled and a second countdown takes over: it shows the remaining seconds and
 * closes the screen when it ends. If no notify arrives, the first timer's onFinish shows a timeout
 * toast and finishes. Both timers live in the countDownTimer field, so onDestroy cancels whichever
 * one is current.
 */
package com.obteno.lifan.obdtool.activity.abs.parts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.extend.CountDownTimer;
import com.obteno.lifan.obdtool.core.helper.ToastHelper;
import com.obteno.lifan.obdtool.framework.activity.BaseAbsAcitvity;
import com.obteno.lifan.obdtool.services.FilterUtils;
import com.obteno.lifan.obdtool.services.WaitDialogUtils;
import com.google.common.base.Strings;

/**
 * 真空泵抽真空检测
 */
public class VacuumExtractionActivity extends BaseAbsAcitvity {

    /**
     * Kept in a field so onDestroy unregisters the same receiver instance that initFilter
     * registered.
     */
    BroadcastReceiver broadcastReceiver;

    /**
     * Holds whichever countdown is running; starting a new phase overwrites it.
     */
    CountDownTimer countDownTimer;

    private WaitDialogUtils waitDialogUtils;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vacuum_extraction);

        initUi();
        // The receiver is registered before checkVacuumExtraction starts sending, so a reply to
        // the first request can be received.
        initFilter();
        checkVacuumExtraction();
    }

    private void initUi() {
        actionBar.setTitle(R.string.abs_parts_vacuum_extraction);

        waitDialogUtils = new WaitDialogUtils(mContext);
    }

    private void initFilter() {
        broadcastReceiver = new AbsPartsBroadcastReceiver();
        FilterUtils.registerReceiver(mContext, broadcastReceiver,
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.check.vacuum.extraction");
    }


    private void checkVacuumExtraction(){
        // Each tick resends the request and shows the wait dialog again, so the request repeats
        // until a notify cancels this timer. Reaching onFinish means no reply came in time.
        countDownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                FilterUtils.send(mContext, "com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.check.vacuum.extraction");
                waitDialogUtils.show("等待系统检测");
            }

            @Override
            public void onFinish() {
                ToastHelper.getInstance().show("检测超时");
                finish();
            }
        }.start();
    }

    private void startCheckVacuumExtraction() {
        // It ticks every 300 ms so the displayed seconds stay current. millisUntilFinished / 1000
        // is integer division, so 7800 ms left shows 7.
        countDownTimer = new CountDownTimer(8 * 1000, 300) {
            @Override
            public void onTick(long millisUntilFinished) {
                waitDialogUtils.show("系统检测到计时:" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                waitDialogUtils.show("检测完毕");
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FilterUtils.unRegisterReceiver(mContext, broadcastReceiver);
        countDownTimer.cancel();
        waitDialogUtils.dismiss();
    }

    class AbsPartsBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (Strings.isNullOrEmpty(action)) {
                return;
            }

            switch (action) {
                // The request timer is cancelled before the display countdown replaces it, so its
                // timeout toast and finish cannot fire after the check has started.
                case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.check.vacuum.extraction": {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    startCheckVacuumExtraction();
                    break;
                }
            }
        }
    }
}
