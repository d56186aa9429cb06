/*
 * Shows the stored fault codes read over Bluetooth, using broadcasts to send and receive. onCreate
 * registers a receiver for one result action and two no-fault actions, then builds the list, shows
 * a wait dialog and starts a polling cycle. The receiver replaces codeList with entries decoded by
 * the current standard, or empties it, then refreshes the adapter and dismisses the dialog.
 * onDestroy ends polling, unregisters the receiver and, for one standard, sends an extra command.
 */
package com.obteno.lifan.obdtool.activity.abs.physical;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.ActionInfo;
import com.obteno.lifan.obdtool.core.domian.FaultInfo;
import com.obteno.lifan.obdtool.core.domian.ShowFaultInfo;
import com.obteno.lifan.obdtool.core.extend.CountDownTimer;
import com.obteno.lifan.obdtool.core.message.MessageInfo;
import com.obteno.lifan.obdtool.framework.activity.BaseAbsAcitvity;
import com.obteno.lifan.obdtool.framework.adapter.CurrentActionAdapter;
import com.obteno.lifan.obdtool.services.FilterUtils;
import com.obteno.lifan.obdtool.services.Machines;
import com.obteno.lifan.obdtool.services.StandardUtils;
import com.obteno.lifan.obdtool.services.WaitDialogUtils;
import com.google.common.base.Strings;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class HistoryFaultActivity extends BaseAbsAcitvity {

    @BindView(R.id.historyenginelist)
    ListView historylist;

    @BindView(R.id.listEmptyView)
    TextView listEmptyView;

    /**
     * The receiver swaps in a new list on each reply. The adapter stays in step because
     * getActionInfoList reads this field on every call.
     */
    private List<ShowFaultInfo> codeList = new ArrayList<>();
    private CurrentActionAdapter historyActionAdapter;
    private HistoryBroadcastReceiver historyBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_fault);
        // The receiver is registered first because initUi sends the first request, and a reply
        // that came before registration would be lost.
        initFilter();
        initUi();
    }

    private void initFilter() {
        historyBroadcastReceiver = new HistoryBroadcastReceiver();
        FilterUtils.registerReceiver(this, historyBroadcastReceiver,
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readhistoryfault",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readhistoryfault",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readfault");
    }

    private WaitDialogUtils waitDialogUtils;

    public void initUi() {
        actionBar.setTitle(R.string.engine_history);
        waitDialogUtils = new WaitDialogUtils(mContext);
        historyActionAdapter = new CurrentActionAdapter(this) {
            @Override
            public List<ShowFaultInfo> getActionInfoList() {
                // Returns whatever list the field holds now, so the list assigned in onReceive is
                // what the adapter gets back.
                return codeList;
            }

            @Override
            public void toAction(ActionInfo actionInfo) {

            }
        };
        historylist.setEmptyView(listEmptyView);
        historylist.setAdapter(historyActionAdapter);
        // Stays up until a fault or no-fault broadcast reaches the receiver.
        waitDialogUtils.show(getString(R.string.reading_the_data));
        readHistoryFault();

    }

    private CountDownTimer countDownTimer;

    public void readHistoryFault() {
        // The 1 is sent again on every restart of the cycle, and onDestroy sends 0.
        FilterUtils.sendBlokHeart(mContext, 1);
        // Built with 10000 and 1000. onFinish calls readHistoryFault again, which creates and
        // starts a fresh timer in this field, so the request keeps being sent until onDestroy
        // cancels it.
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                FilterUtils.send(HistoryFaultActivity.this,
                        "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readhistoryfault");
                Logger.e("onTick: " + "循环发送");
            }

            @Override
            public void onFinish() {
                // keep polling until the activity is destroyed
                readHistoryFault();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FilterUtils.sendBlokHeart(mContext, 0);
        FilterUtils.unRegisterReceiver(this, historyBroadcastReceiver);
        // Earlier timers have already finished, so only the one in the field needs cancelling.
        // Unlike the current-fault screen, an exception here is not caught.
        countDownTimer.cancel();
        String standard = Machines.getStandard();
        // A null standard just fails this test, since the comparison starts from the literal.
        if ("uaes".equals(standard)) {
            FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand.start.waitcommunicationbtn");
        }
    }


    class HistoryBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Null or empty actions stop here, before the switch could throw on null.
            if (Strings.isNullOrEmpty(action)) {
                return;
            }
            switch (action) {
                case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readhistoryfault":
                    codeList.clear();
                    MessageInfo messageInfo = MessageInfo.read(intent);
                    // The cast throws ClassCastException if the message content is not a
                    // FaultInfo. The standard's read then yields the display entries.
                    FaultInfo faultInfo = (FaultInfo) messageInfo.getContent();
                    codeList = StandardUtils.getStandard().read(faultInfo);
                    historyActionAdapter.notifyDataSetChanged();
                    waitDialogUtils.cancel();
                    Logger.e("读取发动机当前故障成功: " + messageInfo.toString());
                    break;
                // The shared no-fault path empties the list, so the empty view appears with the
                // no-fault message.
                case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readhistoryfault":
                case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readfault":
                    waitDialogUtils.cancel();
                    listEmptyView.setText(R.string.no_fault);
                    codeList.clear();
                    historyActionAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
