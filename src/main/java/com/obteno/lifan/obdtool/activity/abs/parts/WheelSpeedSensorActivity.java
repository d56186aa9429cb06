/*
 * Runs the wheel speed sensor check in three timed phases that share the countDownTimer field.
 * checkWheelSpeedSensor keeps broadcasting a start request. The first check notify switches to
 * startCheckWheelSpeedSensor, a seconds countdown whose end calls readCheckWheelSpeedSensor, which
 * keeps broadcasting a read request. The read notify carries a MessageInfo whose content is a
 * CheckWheelSpeedInfo, and its four speeds are written to the text views. A timeout in either
 * request phase shows a failure toast and closes the screen.
 */
package com.obteno.lifan.obdtool.activity.abs.parts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.abs.CheckWheelSpeedInfo;
import com.obteno.lifan.obdtool.core.extend.CountDownTimer;
import com.obteno.lifan.obdtool.core.helper.ToastHelper;
import com.obteno.lifan.obdtool.core.message.MessageInfo;
import com.obteno.lifan.obdtool.framework.activity.BaseAbsAcitvity;
import com.obteno.lifan.obdtool.services.FilterUtils;
import com.obteno.lifan.obdtool.services.WaitDialogUtils;
import com.google.common.base.Strings;

/**
 * 车轮速度传感器检测界面
 */
public class WheelSpeedSensorActivity extends BaseAbsAcitvity {


    /**
     * Held so onDestroy unregisters the same receiver instance.
     */
    BroadcastReceiver broadcastReceiver;

    /**
     * The timer of the current phase. Each phase replaces it, and the receiver cancels it to end a
     * phase early.
     */
    CountDownTimer countDownTimer;

    private WaitDialogUtils waitDialogUtils;

    /**
     * These four views are assigned by WheelSpeedSensorActivity_ViewBinding, not in this class.
     * They receive the speeds as text with a " km/h" suffix.
     */
    TextView frontWheelMaxSpeedTv;

    TextView frontWheelMinSpeedTv;

    TextView rearWheelMaxSpeedTv;

    TextView rearWheelMinSpeedTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_wheel_speed_sensor);

        initUi();
        initFilter();
        checkWheelSpeedSensor();
    }

    private void initUi() {
        actionBar.setTitle(R.string.check_wheel_speed_sensor);

        waitDialogUtils = new WaitDialogUtils(mContext);
    }


    private void initFilter() {
        broadcastReceiver = new WheelSpeedSensorBroadcastReceiver();
        // One receiver handles both replies: the acknowledgement of the check and the read result.
        FilterUtils.registerReceiver(mContext, broadcastReceiver,
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.check.wheel.speed.sensor",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.read.check.wheel.speed.sensor");
    }


    private void startCheckWheelSpeedSensor() {
        // Ticks every 200 ms to keep the seconds display current; 4800 ms left shows 4 after
        // integer division. Unlike the request phases, finishing normally moves on to reading the
        // result instead of closing.
        countDownTimer = new CountDownTimer(5 * 1000, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                waitDialogUtils.show(getString(R.string.system_detected_timing) + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                readCheckWheelSpeedSensor();
            }
        }.start();
    }

    private void checkWheelSpeedSensor() {
        waitDialogUtils.show(getString(R.string.read_abs_parts_wheel_speed_sensor));

        // Each tick resends the start request. A check notify cancels this timer; otherwise
        // onFinish reports failure and closes the screen.
        countDownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                FilterUtils.send(mContext, "com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.check.wheel.speed.sensor");
            }

            @Override
            public void onFinish() {
                ToastHelper.getInstance().show(getString(R.string.read_abs_parts_wheel_speed_sensor_fail));
                finish();
            }
        }.start();
    }

    private void readCheckWheelSpeedSensor() {
        waitDialogUtils.show(getString(R.string.read_abs_parts_wheel_speed_sensor_complete));

        // Same retry pattern as the start phase, but for the read request; the read notify is what
        // cancels it.
        countDownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 读取结果
                FilterUtils.send(mContext, "com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.read.check.wheel.speed.sensor");
            }

            @Override
            public void onFinish() {
                ToastHelper.getInstance().show(getString(R.string.read_abs_parts_wheel_speed_sensor_fail));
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

    class WheelSpeedSensorBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Strings.isNullOrEmpty(action)) {
                return;
            }

            switch (action) {
                case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.check.wheel.speed.sensor":
                    // Stops the start-request retries before the countdown phase replaces the
                    // timer.
                    countDownTimer.cancel();
                    startCheckWheelSpeedSensor();
                    break;
                case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.read.check.wheel.speed.sensor":
                    // The read retries are cancelled before parsing, so the failure toast from
                    // onFinish cannot follow a result that did arrive, even one that fails to
                    // parse.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        waitDialogUtils.cancel();
                    }

                    // Three checks must pass before anything is shown: the message parsed, its
                    // state is 0, and its content is non-null. Any failure shows the
                    // parsing-failed toast and returns, leaving the views unchanged.
                    MessageInfo messageInfo = MessageInfo.read(intent);
                    if(messageInfo == null){
                        ToastHelper.getInstance().show(getString(R.string.data_parsing_failed));
                        return;
                    }

                    if(messageInfo.getState() != 0){
                        ToastHelper.getInstance().show(getString(R.string.data_parsing_failed));
                        return;
                    }

                    // The cast assumes the read reply's content is a CheckWheelSpeedInfo; any
                    // other non-null content type throws ClassCastException here.
                    CheckWheelSpeedInfo readCheckWheelSpeedInfo = (CheckWheelSpeedInfo) messageInfo.getContent();

                    if(readCheckWheelSpeedInfo == null){
                        ToastHelper.getInstance().show(getString(R.string.data_parsing_failed));
                        return;
                    }

                    // String.valueOf plus the suffix turns a front maximum of 42 into "42 km/h".
                    frontWheelMaxSpeedTv.setText(String.valueOf(readCheckWheelSpeedInfo.getFrontWheelMaxSpeed()) + " km/h");
                    frontWheelMinSpeedTv.setText(String.valueOf(readCheckWheelSpeedInfo.getFrontWheelMinSpeed()) + " km/h");
                    rearWheelMaxSpeedTv.setText(String.valueOf(readCheckWheelSpeedInfo.getRearWheelMaxSpeed()) + " km/h");
                    rearWheelMinSpeedTv.setText(String.valueOf(readCheckWheelSpeedInfo.getRearWheelMinSpeed()) + " km/h");

                    break;
            }
        }
    }
}
