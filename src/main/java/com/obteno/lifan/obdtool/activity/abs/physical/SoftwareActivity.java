/*
 * Reads four values from the device over broadcasts and shows each in its own TextView. Four flags
 * record which replies have come back with state 0. A timer's onTick requests the first value not
 * yet answered, in a fixed order: software version, part number, manufacture date, then
 * programming date. onFinish starts a new timer unless all four flags are set, and the
 * programming-date reply cancels the running timer.
 */
package com.obteno.lifan.obdtool.activity.abs.physical;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.extend.CountDownTimer;
import com.obteno.lifan.obdtool.core.message.MessageInfo;
import com.obteno.lifan.obdtool.framework.activity.BaseAbsAcitvity;
import com.obteno.lifan.obdtool.services.FilterUtils;
import com.orhanobut.logger.Logger;

public class SoftwareActivity extends BaseAbsAcitvity {

    @BindView(R.id.softwareVersion)
    TextView softwareVersionTv;
    @BindView(R.id.partNumber)
    TextView partNumberTv;
    @BindView(R.id.manufactureDate)
    TextView manufactureDateTv;
    @BindView(R.id.programmingDate)
    TextView programmingDateTv;

    SoftwareBroadcastReceiver softwareBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abs_software);
        initUi();
        // The receiver is registered before readSoftwareVersion sends its first request, so an
        // early reply is not lost.
        initFilter();
        readSoftwareVersion();
    }

    private void initFilter() {
        softwareBroadcastReceiver = new SoftwareBroadcastReceiver();
        FilterUtils.registerReceiver(this, softwareBroadcastReceiver,
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readsoftversion",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readpartnumber",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readmanufacturedate",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readprogrammingdate");
    }

    private void initUi() {
        actionBar.setTitle(R.string.information_software);
    }

    private CountDownTimer readCountDownTimer;
    /**
     * Set only by the receiver and read by onTick. They start false, so the first cycle always
     * creates a timer.
     */
    private boolean readSoftVersionStatus = false;
    private boolean readPartNumberStatus = false;
    private boolean readManufactureDateStatus = false;
    private boolean readProgrammingDateStatus = false;

    private void readSoftwareVersion() {
        // This early return is what ends the restart chain from onFinish once every value has been
        // shown.
        if (readSoftVersionStatus && readPartNumberStatus && readManufactureDateStatus && readProgrammingDateStatus) {
            return;
        }
        // request each value in turn until all of them have been answered
        readCountDownTimer = new CountDownTimer(10000, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!readSoftVersionStatus) {
                    FilterUtils.send(SoftwareActivity.this,
                            "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readsoftversion");
                } else if (readSoftVersionStatus && !readPartNumberStatus) {
                    FilterUtils.send(SoftwareActivity.this,
                            "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readpartnumber");
                } else if (readPartNumberStatus && !readManufactureDateStatus) {
                    FilterUtils.send(SoftwareActivity.this,
                            "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readmanufacturedate");
                } else if (readManufactureDateStatus && !readProgrammingDateStatus) {
                    FilterUtils.send(SoftwareActivity.this,
                            "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readprogrammingdate");
                } else {
                    Logger.e("我在努力读取消息");
                }
            }

            @Override
            public void onFinish() {
                // A new timer replaces the finished one in the same field, and the check at the
                // top decides whether a new cycle starts.
                readSoftwareVersion();
            }
        };
        readCountDownTimer.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a timer never having been created before cancelling the current one.
        if (readCountDownTimer != null) {
            readCountDownTimer.cancel();
        }
        FilterUtils.unRegisterReceiver(this, softwareBroadcastReceiver);
    }

    class SoftwareBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only null is tested. An empty action matches no case and is ignored.
            if (action == null) {
                return;
            }

            switch (action) {
                case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readsoftversion":
                    MessageInfo softwareMessageInfo = MessageInfo.read(intent);
                    // Any state other than 0 leaves the flag false, so onTick keeps asking for
                    // this value.
                    if (softwareMessageInfo.getState() == 0) {
                        readSoftVersionStatus = true;
                        softwareVersionTv.setText(softwareMessageInfo.getContent().toString());
                    }
                    break;
                case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readpartnumber":
                    MessageInfo partNumberInfo = MessageInfo.read(intent);
                    if (partNumberInfo.getState() == 0) {
                        readPartNumberStatus = true;
                        partNumberTv.setText(partNumberInfo.getContent().toString());
                    }
                    break;
                case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readmanufacturedate":
                    MessageInfo manufacturedateInfo = MessageInfo.read(intent);
                    if (manufacturedateInfo.getState() == 0) {
                        readManufactureDateStatus = true;
                        manufactureDateTv.setText(manufacturedateInfo.getContent().toString());
                    }
                    break;
                case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readprogrammingdate":
                    MessageInfo programmingDateInfo = MessageInfo.read(intent);
                    if (programmingDateInfo.getState() == 0) {
                        // The timer is cancelled whenever this reply has state 0, whatever the
                        // other three flags hold.
                        readProgrammingDateStatus = true;
                        programmingDateTv.setText(programmingDateInfo.getContent().toString());
                        if (readCountDownTimer != null) {
                            readCountDownTimer.cancel();
                        }
                    }
                    break;
            }
        }
    }
}
