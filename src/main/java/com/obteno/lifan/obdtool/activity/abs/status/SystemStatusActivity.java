/*
 * Polls the ABS unit for two kinds of status in turn and shows each reply on screen. The
 * readSystemStatus field picks the request: while it is 1 each timer tick sends the status1
 * request, and a good status1 reply fills the wheel speed, voltage and valve labels and sets it to
 * 2. While it is 2 each tick sends the status2 request, and a good status2 reply fills the
 * off-status label and sets it back to 1. The timer restarts itself when it runs out. onDestroy
 * cancels the timer, sends sendBlokHeart with 0 and unregisters the receiver.
 */
package com.obteno.lifan.obdtool.activity.abs.status;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.abs.AbsSystemStatus1Info;
import com.obteno.lifan.obdtool.core.extend.CountDownTimer;
import com.obteno.lifan.obdtool.core.message.MessageInfo;
import com.obteno.lifan.obdtool.framework.activity.BaseAbsAcitvity;
import com.obteno.lifan.obdtool.services.FilterUtils;
import com.google.common.base.Strings;

public class SystemStatusActivity extends BaseAbsAcitvity  {
    @BindView(R.id.frontWheelSpeedTv)
    TextView frontWheelSpeedTv;
    @BindView(R.id.rearWheelSpeedTv)
    TextView rearWheelSpeedTv;
    @BindView(R.id.voltageTv)
    TextView voltageTv;
    @BindView(R.id.valveRelayTv)
    TextView valveRelayTv;
    @BindView(R.id.pumpMotorTv)
    TextView pumpMotorTv;
    @BindView(R.id.rearInletValveTv)
    TextView rearInletValveTv;
    @BindView(R.id.rearOutletValveTv)
    TextView rearOutletValveTv;
    @BindView(R.id.frontInletValveTv)
    TextView frontInletValveTv;
    @BindView(R.id.frontOutletValveTv)
    TextView frontOutletValveTv;
    @BindView(R.id.offStatusTv)
    TextView offStatusTv;

    //读取设备状态  1读取模式1 2读取模式2
    private Integer readSystemStatus =1;

    /**
     * Registered in initFilter and unregistered in onDestroy; one instance handles both notify
     * actions.
     */
    private ParameterShowBroadcastReceiver parameterShowBroadcastReceiver;
    /**
     * Holds only the newest timer, because each restart in readSystemStatus replaces it; onDestroy
     * cancels that one.
     */
    private  CountDownTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abs_system_status);
        // mContext must be set before initFilter and readSystemStatus, which both pass it to
        // FilterUtils.
        mContext  = this;
        initData();
        // The receiver is registered before polling starts, so a reply to the first request has a
        // handler.
        initFilter();
        readSystemStatus();
    }

    private void initFilter() {
        parameterShowBroadcastReceiver = new ParameterShowBroadcastReceiver();
        FilterUtils.registerReceiver(
                mContext,
                parameterShowBroadcastReceiver,
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.read.check.system.status1",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.read.check.system.status2"
        );
    }

    //循环定时器检查
    private void readSystemStatus() {
        // Sent again with 0 in onDestroy; the same call repeats each time the timer restarts.
        FilterUtils.sendBlokHeart(mContext,1);
         // The span is 100000 and the interval is 1000; when the span runs out, onFinish calls
         // this method again, so polling goes on until onDestroy.
         countDownTimer = new CountDownTimer(100000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The request depends only on the last good reply. If no reply comes, the same
                // request is sent on every tick. For example, a status1 reply handled after tick 3
                // sets the mode to 2, so tick 4 sends status2.
                if(readSystemStatus.equals(1)){
                    FilterUtils.send(mContext, "com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.read.check.system.status1");
                }else{
                    FilterUtils.send(mContext, "com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.read.check.system.status2");
                }
            }
            @Override
            public void onFinish() {
                // Builds and stores a new timer, which keeps the countDownTimer field pointing at
                // the live one.
                readSystemStatus();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is null only if onCreate did not reach readSystemStatus.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        FilterUtils.sendBlokHeart(mContext, 0);
        FilterUtils.unRegisterReceiver(mContext,parameterShowBroadcastReceiver);
    }


    private class ParameterShowBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Strings.isNullOrEmpty(action)) {
                return;
            }
            if (action.equals("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.read.check.system.status1")) {
                MessageInfo messageInfo = MessageInfo.read(intent);
                // Any nonzero state drops the reply and leaves the mode as it is, so the next tick
                // sends the same request again.
                if (messageInfo.getState() != 0) {
                    return;
                }
                // The content is cast on the assumption that status1 replies carry an
                // AbsSystemStatus1Info; a null payload leaves the screen and the mode unchanged.
                AbsSystemStatus1Info absSystemStatus1Info = (AbsSystemStatus1Info) messageInfo.getContent();

                if (absSystemStatus1Info == null) {
                    return;
                }
                // Each number is shown with its unit appended, e.g. 35 becomes "35 km/h".
                frontWheelSpeedTv.setText(absSystemStatus1Info.getFrontWheelSpeed().toString() + " km/h");
                rearWheelSpeedTv.setText(absSystemStatus1Info.getRearWheelSpeed().toString() + " km/h");
                voltageTv.setText(absSystemStatus1Info.getVoltage().toString() + " v");

                // Both labels are looked up once per reply and shared by the six on/off fields
                // below.
                String open = getString(R.string.open);
                String close = getString(R.string.close);

                valveRelayTv.setText(absSystemStatus1Info.isValveRelay() ? open: close);
                pumpMotorTv.setText(absSystemStatus1Info.isPumpMotor() ? open : close);
                rearInletValveTv.setText(absSystemStatus1Info.isRearInletValve() ? open : close);
                rearOutletValveTv.setText(absSystemStatus1Info.isRearOutletValve() ? open : close);
                frontInletValveTv.setText(absSystemStatus1Info.isFrontInletValve()  ? open : close);
                frontOutletValveTv.setText(absSystemStatus1Info.isFrontOutletValve() ? open : close);

                // Switching only after the labels are filled means a dropped reply never advances
                // the cycle.
                readSystemStatus = 2;

            } else if (action.equals("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.read.check.system.status2")) {
                MessageInfo messageInfo = MessageInfo.read(intent);
                if (messageInfo.getState() != 0) {
                    return;
                }
                Integer offStatus = (Integer) messageInfo.getContent();
                if (offStatus == null) {
                    return;
                }
                // Only exactly 0 shows the close label; any other value, such as 1 or 7, shows
                // open.
                if (offStatus.equals(0)) {
                    offStatusTv.setText(getString(R.string.close));
                } else {
                    offStatusTv.setText(getString(R.string.open));
                }

                // Completes the cycle, so the next tick asks for status1 again.
                readSystemStatus = 1;
            }
        }
    }


    private void initData() {
    }


}
