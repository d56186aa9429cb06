/*
 * Lists the engine ECU's history fault codes. onCreate registers a receiver for four actions, then
 * initUi sets up the adapter, shows a wait dialog and calls readHistoryFault. That method calls
 * FilterUtils.sendBlokHeart with 1 and starts a 10-second timer that sends the read request each
 * second; onFinish restarts it. Only onDestroy cancels the timer, so requests repeat for as long
 * as the screen is open. A current- or history-fault broadcast is turned into ShowFaultInfo rows
 * by the active standard. The no-fault notice clears the list, and not-supported closes the
 * screen.
 */
package com.obteno.lifan.obdtool.activity.ecu.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.ActionInfo;
import com.obteno.lifan.obdtool.core.domian.FaultInfo;
import com.obteno.lifan.obdtool.core.domian.ShowFaultInfo;
import com.obteno.lifan.obdtool.core.extend.CountDownTimer;
import com.obteno.lifan.obdtool.core.message.MessageInfo;
import com.obteno.lifan.obdtool.framework.activity.BaseEcuAcitvity;
import com.obteno.lifan.obdtool.framework.adapter.CurrentActionAdapter;
import com.obteno.lifan.obdtool.services.FilterUtils;
import com.obteno.lifan.obdtool.services.Machines;
import com.obteno.lifan.obdtool.services.StandardUtils;
import com.obteno.lifan.obdtool.services.WaitDialogUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 发动机历史故障
 */
public class HistoryFaultActivity extends BaseEcuAcitvity {

    ListView historylist;
    private HistoryBroadcastReceiver historyBroadcastReceiver;
    TextView listEmptyView;
    /**
     * The adapter's getActionInfoList override returns this field as it is at each call, so it can
     * be replaced whole.
     */
    private List<ShowFaultInfo> codeList = new ArrayList<>();
    private CurrentActionAdapter historyActionAdapter;
    private CountDownTimer countDownTimer;
    private WaitDialogUtils waitDialogUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_fault);
        initFilter();
        initUi();
    }

    private void initFilter() {
        //注册广播事件
        historyBroadcastReceiver = new HistoryBroadcastReceiver();
        FilterUtils.registerReceiver(
                this,
                historyBroadcastReceiver,
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readcurrentfault",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readhistoryfault",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readhistoryfault",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.not.surpport"
        );
    }

    public void initUi() {
        actionBar.setTitle(R.string.engine_history);
        waitDialogUtils = new WaitDialogUtils(mContext);
        historyActionAdapter = new CurrentActionAdapter(this) {

            @Override
            public List<ShowFaultInfo> getActionInfoList() {
                return codeList;
            }

            @Override
            public void toAction(ActionInfo actionInfo) {

            }
        };
        historylist.setEmptyView(listEmptyView);
        historylist.setAdapter(historyActionAdapter);
        waitDialogUtils.show(getString(R.string.reading_the_data));
        readHistoryFault();
    }


    /**
     * 读取历史故障
     */
    public void readHistoryFault() {
        // Paired with the call using 0 in onDestroy. Each restart from onFinish repeats this call
        // with 1.
        FilterUtils.sendBlokHeart(mContext, 1);
        // 10,000 ms at 1,000 ms ticks gives about ten sends per round.
        countDownTimer = new CountDownTimer(1000 * 10, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                FilterUtils.send(HistoryFaultActivity.this, "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readhistoryfault", "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.not.surpport");
                Logger.e("onTick: 循环发送");
            }

            @Override
            public void onFinish() {
                // Starts a new round with a fresh timer instead of stopping.
                readHistoryFault();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Counterpart of the sendBlokHeart(mContext, 1) call made in readHistoryFault.
        FilterUtils.sendBlokHeart(mContext, 0);
        //解注册广播
        FilterUtils.unRegisterReceiver(this, historyBroadcastReceiver);
        countDownTimer.cancel();
        waitDialogUtils.dismiss();
        // The extra command is sent only when Machines.getStandard() returns exactly "uaes".
        if ("uaes".equals(Machines.getStandard())) {
            FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand.start.waitcommunicationbtn");
        }
    }

    //广播接收器
    class HistoryBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // The current-fault and history-fault results are handled the same way.
            if ("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readcurrentfault".equals(action) || "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readhistoryfault".equals(action)) {
                // The old list is cleared, then replaced by the list that
                // StandardUtils.getStandard().read builds from the FaultInfo payload.
                codeList.clear();
                MessageInfo readMessageInfo = MessageInfo.read(intent);
                FaultInfo content = (FaultInfo) readMessageInfo.getContent();
                codeList = StandardUtils.getStandard().read(content);
                historyActionAdapter.notifyDataSetChanged();
                // The dialog closes only on a fault result or the no-fault notice; otherwise
                // onDestroy dismisses it.
                waitDialogUtils.cancel();
                Logger.e("读取发动机当前故障成功: " + readMessageInfo.toString());
            } else if ("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readhistoryfault".equals(action)) {
                Logger.e("读取ABS当前故障成功,无故障");
                waitDialogUtils.cancel();
                // Sets the message the empty view shows once the cleared list is refreshed.
                listEmptyView.setText(R.string.no_fault);
                codeList.clear();
                historyActionAdapter.notifyDataSetChanged();
                waitDialogUtils.cancel();
            } else if ("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.not.surpport".equals(action)) {
                finish();
            }
        }
    }
}
