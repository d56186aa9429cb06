/*
 * Shows the ABS menu as a list of actions from AbsActionEnums and dispatches each tapped item.
 * Software, Current and History open their own screens; Software first checks that the ABS
 * standard supplies a read-software-version command. Clean starts a countdown that broadcasts a
 * clear-history-fault request on each tick. The registered receiver shows a success toast on the
 * clean notify and cancels that timer. onDestroy unregisters the receiver and cancels any timer
 * still running.
 */
package com.obteno.lifan.obdtool.activity.abs.physical;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.ActionInfo;
import com.obteno.lifan.obdtool.core.enums.abs.AbsActionEnums;
import com.obteno.lifan.obdtool.core.exption.ProtocolFailException;
import com.obteno.lifan.obdtool.core.helper.ToastHelper;
import com.obteno.lifan.obdtool.framework.activity.BaseAbsAcitvity;
import com.obteno.lifan.obdtool.framework.adapter.ListActionAdapter;
import com.obteno.lifan.obdtool.services.FilterUtils;
import com.obteno.lifan.obdtool.services.StandardUtils;
import com.google.common.base.Strings;
import com.orhanobut.logger.Logger;

import java.util.List;

public class ABSActivity extends BaseAbsAcitvity {

    /**
     * Assigned by ABSActivity_ViewBinding from the view with id list; initUi sets its adapter.
     */
    ListView actionList;

    /**
     * Given to the adapter through getActionInfoList.
     */
    private List<ActionInfo> actionInfoList;

    BroadcastReceiver broadcastReceiver;

    /**
     * Stays null until Clean is first chosen, so every use of it is null-checked.
     */
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        initUi();
        initFilter();
    }

    private void initFilter() {
        broadcastReceiver = new AbsBroadcastReceiver();
        FilterUtils.registerReceiver(mContext, broadcastReceiver, "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.cleanhistoryfault");
    }

    public void initUi() {
        actionBar.setTitle(R.string.abs_title);

        actionInfoList = AbsActionEnums.getActionList();

        ListActionAdapter menuListAdapter = new ListActionAdapter(this) {

            @Override
            public List<ActionInfo> getActionInfoList() {
                return actionInfoList;
            }

            @Override
            public void toAction(ActionInfo actionInfo) {
                Logger.e("处理action动作: " + actionInfo.toString());
                // An item whose action maps to no enum value is ignored.
                AbsActionEnums actionEnum = AbsActionEnums.getActionEnum(actionInfo.getAction());
                if (actionEnum == null) {
                    return;
                }

                switch (actionEnum) {
                    case Software: {
                        Log.d(TAG, "toaction:读取软件版本");
                        try {
                            // 校验协议是否支持软件版本读取
                            if (Strings.isNullOrEmpty(StandardUtils.getAbsStandard().readSoftVersionCommand())) {
                                String message = getString(R.string.the_current_protocol_does_not_support_the_command);
                                throw new ProtocolFailException(message);
                            }

                            // 跳转界面
                            Intent intent = new Intent(ABSActivity.this, SoftwareActivity.class);


                            startActivity(intent);
                        } catch (ProtocolFailException e) {
                            Toast.makeText(ABSActivity.this, getString(R.string.the_current_protocol_does_not_support_the_command), Toast.LENGTH_LONG).show();
                        }

                        break;
                    }
                    case Current: {
                        Log.d(TAG, "toaction:当前故障");

                        Intent intent = new Intent(ABSActivity.this, CurrentFaultActivity.class);

                        startActivity(intent);
                        break;
                    }
                    case History: {
                        Log.d(TAG, "toaction:当前故障");

                        Intent intent = new Intent(ABSActivity.this, HistoryFaultActivity.class);

                        startActivity(intent);
                        break;
                    }
                    case Clean: {
                        // Cancelling the earlier timer before replacing it keeps repeated taps
                        // from running two request loops at once.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        // With android.os.CountDownTimer this sends the request about once per
                        // second for 5 seconds. onFinish is empty, so without a clean notify the
                        // loop just stops with no message to the user.
                        countDownTimer = new CountDownTimer(5 * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.send.cleanhistoryfault");
                            }

                            @Override
                            public void onFinish() {

                            }
                        }.start();
                        break;
                    }
                    default: {
                        Log.d(TAG, "当前动作无效");
                        break;
                    }
                }
            }
        };


        // actionList must already be bound at this point, or setAdapter throws
        // NullPointerException.
        actionList.setAdapter(menuListAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FilterUtils.unRegisterReceiver(mContext, broadcastReceiver);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    class AbsBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (Strings.isNullOrEmpty(action)) {
                return;
            }

            switch (action) {
                // A success notify stops the resend loop so no more clear requests go out.
                case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.cleanhistoryfault":
                    ToastHelper.getInstance().show(getString(R.string.clear_fault_successfull));

                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    break;
            }
        }
    }

}
