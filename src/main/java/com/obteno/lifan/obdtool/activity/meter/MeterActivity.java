/*
 * Displays live dashboard readings. onCreate registers MeterBroadcastReceiver for the read-meter
 * notification, broadcasts a start-meter request, then starts a timer that broadcasts a read-meter
 * request about once a second. Each notification that carries a MeterInfo is formatted into the
 * eight TextViews. onDestroy cancels the current timer and unregisters the receiver, so polling
 * stops with the screen.
 */
package com.obteno.lifan.obdtool.activity.meter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.MeterInfo;
import com.obteno.lifan.obdtool.core.extend.CountDownTimer;
import com.obteno.lifan.obdtool.core.message.MessageInfo;
import com.obteno.lifan.obdtool.framework.activity.BaseMeterAcitvity;
import com.obteno.lifan.obdtool.services.FilterUtils;
import com.orhanobut.logger.Logger;

import java.util.Locale;

public class MeterActivity extends BaseMeterAcitvity {
    @BindView(R.id.engineSpeedTv)
    TextView engineSpeedTv;
    @BindView(R.id.travelSpeedTv)
    TextView travelSpeedTv;
    @BindView(R.id.oilLevelTv)
    TextView oilLevelTv;
    @BindView(R.id.gearTv)
    TextView gearTv;
    @BindView(R.id.totalMileageTv)
    TextView totalMileageTv;
    @BindView(R.id.tripMileageTv)
    TextView tripMileageTv;
    @BindView(R.id.lightTv)
    TextView lightTv;
    @BindView(R.id.timeTv)
    TextView timeTv;

    private MeterBroadcastReceiver meterBroadcastReceiver;
    /**
     * Holds only the latest timer, because readMeter replaces it every 100-second cycle; onDestroy
     * cancels whichever one this field holds at that moment.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter);
        actionBar.setTitle(R.string.main_meter);
        meterBroadcastReceiver = new MeterBroadcastReceiver();
        FilterUtils.registerReceiver(this, meterBroadcastReceiver, "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readmeter");
        FilterUtils.send(this, "com.obteno.lifan.odbtool.filter.service.bluethooth.send.startmeter");
        readMeter();
    }

    //循环读取仪表数据
    private void readMeter() {
        // The first tick fires at once and then one every 1000 ms, with 100000, 99000 and so on
        // down to 1000 ms left. After those 100 ticks, onFinish starts a fresh timer, so requests
        // keep going out every second until it is cancelled.
        countDownTimer = new CountDownTimer(100000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                FilterUtils.send(mContext, "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readmeter");
            }

            @Override
            public void onFinish() {
                readMeter();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        FilterUtils.unRegisterReceiver(this, meterBroadcastReceiver);
    }

    /**
     * Prefixes the value with the resource text and ": ", so label(id, 5) gives "<text>: 5".
     */
    private String label(int name, Object value) {
        return getString(name) + ": " + value;
    }

    /**
     * Only an exact value of 1 counts as lit; each lit lamp adds ", " and its name.
     */
    private void appendLight(StringBuilder lights, Integer on, int name) {
        if (on == 1) {
            lights.append(", ").append(getString(name));
        }
    }

    private class MeterBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MessageInfo messageInfo = MessageInfo.read(intent);
            // A non-zero state or missing content skips the update, so the previous readings stay
            // on screen.
            if (messageInfo.getState() != 0 || messageInfo.getContent() == null) {
                return;
            }
            MeterInfo meterInfo = (MeterInfo) messageInfo.getContent();
            Logger.e("显示仪表数据: " + meterInfo.toString());
            engineSpeedTv.setText(label(R.string.engine_speed, meterInfo.getEngineSpeed() + " rpm"));
            // Locale.US keeps '.' as the decimal mark whatever language the app uses; a speed of
            // 12.345 shows as "12.3 km/h".
            travelSpeedTv.setText(label(R.string.velocity, String.format(Locale.US, "%.1f km/h", meterInfo.getTravelSpeed())));
            oilLevelTv.setText(label(R.string.meter_fuel, String.format(Locale.US, "%.1f", meterInfo.getOilLevel())));
            gearTv.setText(label(R.string.meter_gear, meterInfo.getGear()));
            totalMileageTv.setText(label(R.string.meter_total_mileage, meterInfo.getTotalMileage() + " km"));
            tripMileageTv.setText(label(R.string.meter_trip_mileage, meterInfo.getTripMileage() + " km"));
            // Starts with the general open/close text, and lit lamps follow; lights on with high
            // beam and left turn lit gives "<open>, <high beam>, <left turn>".
            StringBuilder lights = new StringBuilder(getString(meterInfo.getIsLight() == 1 ? R.string.open : R.string.close));
            appendLight(lights, meterInfo.getHighBeamLight(), R.string.meter_high_beam);
            appendLight(lights, meterInfo.getDippedHeadLight(), R.string.meter_dipped_head);
            appendLight(lights, meterInfo.getLeftLight(), R.string.meter_left_turn);
            appendLight(lights, meterInfo.getRightLight(), R.string.meter_right_turn);
            appendLight(lights, meterInfo.getWaterLight(), R.string.water_temperature);
            appendLight(lights, meterInfo.getEngineLight(), R.string.falut_light);
            lightTv.setText(label(R.string.meter_lights, lights));
            // Each part is zero-padded to two digits, so 9, 5 and 3 show as 09:05:03.
            timeTv.setText(label(R.string.meter_time, String.format(Locale.US, "%02d:%02d:%02d", meterInfo.getHour(), meterInfo.getMinute(), meterInfo.getSecond())));
        }
    }
}
