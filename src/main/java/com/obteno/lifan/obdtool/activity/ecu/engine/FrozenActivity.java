/*
 * Shows the engine ECU's freeze-frame parameters in a list. onCreate registers a receiver for five
 * broadcast actions, then initUi sets up the adapter, shows a wait dialog and calls readFrozen,
 * which sends the read request and starts a timer that resends it on each tick. The receiver
 * closes the dialog on every broadcast and then branches on the action. A result carrying a
 * ParamInfo list replaces paramInfoList, refreshes the adapter and stops the timer. A no-data
 * notice clears the list and shows an empty message. The error and unsupported actions close the
 * screen.
 */
package com.obteno.lifan.obdtool.activity.ecu.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.ActionInfo;
import com.obteno.lifan.obdtool.core.domian.ParamInfo;
import com.obteno.lifan.obdtool.core.extend.CountDownTimer;
import com.obteno.lifan.obdtool.core.helper.CWMUtils;
import com.obteno.lifan.obdtool.core.message.MessageInfo;
import com.obteno.lifan.obdtool.framework.activity.BaseApplication;
import com.obteno.lifan.obdtool.framework.activity.BaseEcuAcitvity;
import com.obteno.lifan.obdtool.framework.adapter.BaseFrozenListAdapter;
import com.obteno.lifan.obdtool.services.FilterUtils;
import com.obteno.lifan.obdtool.services.StandardUtils;
import com.obteno.lifan.obdtool.services.WaitDialogUtils;
import com.google.common.base.Strings;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 冻结帧
 */
public class FrozenActivity extends BaseEcuAcitvity {

    ListView frozenlist;
    private FrozenBroadcastReceiver frozenBroadcastReceiver;
    TextView listEmptyView;
    /**
     * Backing data for the adapter. It starts empty, is replaced whole by a received list, and is
     * cleared when no freeze frame is reported.
     */
    private List<ParamInfo> paramInfoList = new ArrayList<>();
    private BaseFrozenListAdapter baseFrozenListAdapter;
    /**
     * Repeats the read request until a result arrives. It is cancelled when a non-null list is
     * received and again in onDestroy.
     */
    private CountDownTimer countDownTimer;
    private WaitDialogUtils waitDialogUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frozen);
        // initUi builds WaitDialogUtils with mContext and the timer's onTick sends with it, so it
        // must be set before either runs.
        mContext = this;
        // The receiver is registered before initUi sends the first request, so an immediate reply
        // reaches FrozenBroadcastReceiver.
        initFilter();
        initUi();
    }

    private void initFilter() {
        //注册广播事件
        frozenBroadcastReceiver = new FrozenBroadcastReceiver();
        // Registers five actions: the result, a send error, the no-data notice, "readNotSurpport"
        // and the general not-supported notice.
        FilterUtils.registerReceiver(
                this,
                frozenBroadcastReceiver,
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readfreezeframe",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readfreezeframe.error",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readfreezeframe",
                "readNotSurpport",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.not.surpport"
        );
    }

    public void initUi() {
        actionBar.setTitle(R.string.engine_frozen);
        waitDialogUtils = new WaitDialogUtils(mContext);
        // The adapter's getParamInfoList override returns the field as it is at each call, so
        // replacing paramInfoList and calling notifyDataSetChanged is how new data reaches the
        // list.
        baseFrozenListAdapter = new BaseFrozenListAdapter(this) {
            @Override
            public List<ParamInfo> getParamInfoList() {
                return paramInfoList;
            }

            // Left empty, so an ActionInfo passed here from the list has no effect on this screen.
            @Override
            public void toAction(ActionInfo actionInfo) {

            }
        };
        // The empty view shows while paramInfoList is empty; its text is changed to no_frozen only
        // by the no-data broadcast.
        frozenlist.setEmptyView(listEmptyView);
        frozenlist.setAdapter(baseFrozenListAdapter);
        // The dialog stays up until the first broadcast of any registered action arrives, because
        // onReceive closes it before checking the action.
        waitDialogUtils.show(getString(R.string.reading_the_data));
        readFrozen();
    }

    /**
     * 读取冻结帧
     */
    public void readFrozen() {
        try {
            //发送控制广播
            countDownTimer = new CountDownTimer(1000 * 100, StandardUtils.getEcuStandard().getCountDownInterval()) {
                @Override
                public void onTick(long millisUntilFinished) {
                    FilterUtils.send(mContext, "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readfreezeframe");
                    Logger.e("onTick: 循环发送");
                }

                @Override
                public void onFinish() {
                    // When a round ends without being cancelled, a new timer is built and started,
                    // so requests keep going until a result cancels it or the screen closes.
                    readFrozen();
                }
            };
            countDownTimer.start();
        } catch (Exception e) {

        }
        // Sent once right away, outside the try, so a request still goes out if building or
        // starting the timer throws and that exception is swallowed.
        FilterUtils.send(this, "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readfreezeframe");
    }

    @Override
    protected void onDestroy() {
        // Any exception in teardown is swallowed. A step that throws skips the steps after it.
        try {
            super.onDestroy();
            //解注册广播
            FilterUtils.unRegisterReceiver(this, frozenBroadcastReceiver);
            countDownTimer.cancel();
            waitDialogUtils.close();
        } catch (Exception e) {

        }

    }

    //广播接收器
    class FrozenBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Runs for every broadcast, including one with an empty action.
            waitDialogUtils.close();
            if (Strings.isNullOrEmpty(action)) {
                return;
            }
            // Read before the branch, so every non-empty action is logged along with its
            // MessageInfo.
            MessageInfo readMessageInfo = MessageInfo.read(intent);
            Log.d("测试engineinfo的值", readMessageInfo.toString());
            // This action and the send-error action below both show the same unsupported-command
            // toast and then close the screen.
            if ("readNotSurpport".equals(action)) {
                Toast.makeText(BaseApplication.getBaseApplicationContext(),
                        CWMUtils.getString(R.string.the_current_protocol_does_not_support_the_command),
                        Toast.LENGTH_LONG).show();
                finish();
            } else if ("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readfreezeframe".equals(action)) {
                //解析冻结帧
                try {
                    // An unchecked cast; content that is not a List throws ClassCastException and
                    // is logged by the catch below.
                    List<ParamInfo> content = (List<ParamInfo>) readMessageInfo.getContent();
                    // A null payload leaves the list and the timer as they are, so the request
                    // keeps repeating.
                    if (content == null) {
                        return;
                    }
                    paramInfoList = content;
                    baseFrozenListAdapter.notifyDataSetChanged();
                    // The timer is stopped only after a non-null list has been shown.
                    countDownTimer.cancel();
                } catch (Exception e) {
                    Logger.e("消息处理失败", e);
                }
            } else if (action.equals("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readfreezeframe")) {
                Logger.e("读取当前故障成功,无故障");
                waitDialogUtils.cancel();
                // Sets the message the empty view shows once the cleared list is refreshed.
                listEmptyView.setText(R.string.no_frozen);
                paramInfoList.clear();
                baseFrozenListAdapter.notifyDataSetChanged();
                waitDialogUtils.cancel();
            } else if (action.equals("com.obteno.lifan.odbtool.filter.service.bluethooth.send.readfreezeframe.error")) {
                Toast.makeText(BaseApplication.getBaseApplicationContext(), CWMUtils.getString(R.string.the_current_protocol_does_not_support_the_command), Toast.LENGTH_LONG).show();
                finish();
            } else if ("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.not.surpport".equals(action)) {
                // Closes the screen without a toast, unlike the two unsupported and error branches
                // above.
                finish();
            }
        }
    }
}
