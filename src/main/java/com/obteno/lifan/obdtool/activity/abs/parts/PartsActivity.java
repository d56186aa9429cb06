/*
 * Shows the ABS part checks as a fixed list and starts the chosen one. Depending on the entry, it
 * broadcasts a bare request action, opens a separate activity, or broadcasts a MessageInfo that
 * carries a fixed command string. A receiver registered in onCreate listens for three completion
 * notices and writes a "check complete" text with the matching title into resultTv. The receiver
 * is unregistered in onDestroy.
 */
package com.obteno.lifan.obdtool.activity.abs.parts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.ActionInfo;
import com.obteno.lifan.obdtool.core.message.MessageInfo;
import com.obteno.lifan.obdtool.framework.activity.BaseAbsAcitvity;
import com.obteno.lifan.obdtool.framework.adapter.AbsPartsListAdapter;
import com.obteno.lifan.obdtool.services.FilterUtils;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * ABS零部件检测
 */
public class PartsActivity extends BaseAbsAcitvity {

    // 回路排气 / 动态测试 例程命令 (31 FB 02 / 31 FB 06, 应答 71 FB 02 / 71 FB 06)
    private static final String ARTIFICIAL_EXHAUST_COMMAND = "8328F131FB02CA";
    /**
     * Both commands are passed unchanged as the content argument of the MessageInfo that
     * sendCommand builds.
     */
    private static final String DYNAMIC_TEST_COMMAND = "8328F131FB06CE";

    /**
     * Package-private so that the binding class can assign it. initUi dereferences it, so it must
     * be set by the time onCreate calls initUi.
     */
    ListView partsListView;

    /**
     * Written only by the receiver; it is never cleared between checks, so it shows the last
     * completion notice.
     */
    TextView resultTv;

    /**
     * The order of this list is the display order. The adapter reads it through getActionInfoList.
     */
    private List<ActionInfo> actionInfoList;

    BroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abs_parts);
        // initUi runs before initFilter, so the list is usable before any notification receiver is
        // registered.
        initUi();
        initFilter();
    }

    private void initUi() {
        actionBar.setTitle(R.string.main_parts);
        // Each action key must match a case in toAction exactly; an unmatched key makes a tap do
        // nothing.
        actionInfoList = Lists.newArrayList(
                new ActionInfo("alarmlamp", R.string.abs_parts_alarm_lamp, 0),
                new ActionInfo("wheelspeedsensor", R.string.check_wheel_speed_sensor, 0),
                new ActionInfo("vacuumextraction", R.string.abs_parts_vacuum_extraction, 0),
                new ActionInfo("artificialexhaust", R.string.abs_parts_artificial_exhaust, 0),
                new ActionInfo("dynamictest", R.string.abs_parts_dynamic_test, 0));
        partsListView.setAdapter(new AbsPartsListAdapter(this) {
            @Override
            public List<ActionInfo> getActionInfoList() {
                return actionInfoList;
            }

            @Override
            public void toAction(ActionInfo actionInfo) {
                Logger.e("处理零部件检测: " + actionInfo.toString());
                switch (actionInfo.getAction()) {
                    case "alarmlamp":
                        // Uses the context-plus-action overload of FilterUtils.send, so no command
                        // string is attached for the alarm lamp check.
                        FilterUtils.send(mContext, "com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.check.alarm.lamp");
                        break;
                    case "wheelspeedsensor":
                        // These two checks continue in their own activities, and no completion
                        // notice for them is registered here.
                        startActivity(new Intent(mContext, WheelSpeedSensorActivity.class));
                        break;
                    case "vacuumextraction":
                        startActivity(new Intent(mContext, VacuumExtractionActivity.class));
                        break;
                    case "artificialexhaust":
                        sendCommand("com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.check.artificial.exhaust", ARTIFICIAL_EXHAUST_COMMAND);
                        break;
                    case "dynamictest":
                        sendCommand("com.obteno.lifan.odbtool.filter.service.bluethooth.send.abs.check.dynamic.test", DYNAMIC_TEST_COMMAND);
                        break;
                }
            }
        });
    }

    private void sendCommand(String action, String command) {
        // Unlike the alarm-lamp call, this overload takes no Context and wraps the command in a
        // MessageInfo named after the same action.
        FilterUtils.send(action, new MessageInfo(action, 0, "", command));
    }

    private void initFilter() {
        broadcastReceiver = new AbsPartsBroadcastReceiver();
        // Only these three notify actions reach AbsPartsBroadcastReceiver. onReceive relies on
        // this when it maps actions to titles.
        FilterUtils.registerReceiver(mContext, broadcastReceiver,
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.check.alarm.lamp",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.check.artificial.exhaust",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.check.dynamic.test");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so the receiver stops
        // writing to resultTv once the activity is gone.
        FilterUtils.unRegisterReceiver(mContext, broadcastReceiver);
    }

    class AbsPartsBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An intent without an action is dropped without changing the result text.
            if (Strings.isNullOrEmpty(action)) {
                return;
            }
            int title;
            switch (action) {
                case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.check.alarm.lamp":
                    title = R.string.abs_parts_alarm_lamp;
                    break;
                case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.abs.check.artificial.exhaust":
                    title = R.string.abs_parts_artificial_exhaust;
                    break;
                // Because only three actions are registered, the default branch stands for the
                // dynamic-test notice.
                default:
                    title = R.string.abs_parts_dynamic_test;
                    break;
            }
            // Only the action is used, not the intent's payload. For the artificial-exhaust
            // notice, the abs_parts_check_complete text is formatted with the artificial-exhaust
            // title.
            resultTv.setText(getString(R.string.abs_parts_check_complete, getString(title)));
        }
    }
}
