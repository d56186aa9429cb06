/*
 * Shows the fault codes read over Bluetooth, using broadcasts in both directions. onCreate
 * registers a receiver for one result action and two no-fault actions, then sets up the list,
 * shows a wait dialog and starts a polling cycle that keeps sending the read request. The receiver
 * either replaces codeList with decoded entries or empties it, then refreshes the adapter and
 * dismisses the dialog. onDestroy ends the cycle and unregisters the receiver.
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

public class CurrentFaultActivity extends BaseAbsAcitvity {


    @BindView(R.id.currentlist)
    ListView currentlist;

    @BindView(R.id.listEmptyView)
    TextView listEmptyView;

    /**
     * The receiver assigns a new list to this field on each fault reply, so nothing should keep
     * the old instance; the adapter reads the field itself through getActionInfoList.
     */
    private List<ShowFaultInfo> codeList = new ArrayList<>();
    private CurrentActionAdapter currentActionAdapter;
    private CurrentBroadcastReceiver currentBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_fault);
        // The receiver must be registered before initUi, because initUi sends the first read
        // request and an early reply would otherwise be missed.
        initFilter();
        initUi();
    }


    private void initFilter() {
        currentBroadcastReceiver = new CurrentBroadcastReceiver();
        FilterUtils.registerReceiver(this, currentBroadcastReceiver,
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readcurrentfault",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readcurrentfault",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readfault");
    }

    private WaitDialogUtils waitDialogUtils;

    public void initUi() {
        actionBar.setTitle(R.string.engine_current);
        waitDialogUtils = new WaitDialogUtils(mContext);
        currentActionAdapter = new CurrentActionAdapter(this) {

            @Override
            public List<ShowFaultInfo> getActionInfoList() {
                return codeList;
            }

            @Override
            public void toAction(ActionInfo actionInfo) {

            }
        };
        // The no-fault path sets this view's text to the no-fault message before emptying the
        // list.
        currentlist.setEmptyView(listEmptyView);
        currentlist.setAdapter(currentActionAdapter);
        // Only a fault or no-fault reply in the receiver dismisses this dialog.
        waitDialogUtils.show(getString(R.string.reading_the_data));
        readCurrentFault();
    }


    CountDownTimer countDownTimer;


    public void readCurrentFault() {
        // Sent again each time the cycle restarts; onDestroy sends 0 to match it.
        FilterUtils.sendBlokHeart(mContext, 1);
        // Built with 10000 and 1000. onTick sends the request, and onFinish calls this method
        // again, which stores a new timer in the same field and starts it, so requests go on until
        // onDestroy cancels the latest timer.
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                FilterUtils.send(CurrentFaultActivity.this,
                        "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readcurrentfault");
                Logger.e("onTick: " + "循环发送");
            }

            @Override
            public void onFinish() {
                // keep polling until the activity is destroyed
                readCurrentFault();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Any exception in these steps is caught and dropped, so the steps after the one that
        // threw do not run.
        try {
            super.onDestroy();
            FilterUtils.sendBlokHeart(mContext, 0);
            FilterUtils.unRegisterReceiver(this, currentBroadcastReceiver);
            // Each earlier timer has already finished and been replaced, so the one in the field
            // is the only one still running.
            countDownTimer.cancel();
            String standard = Machines.getStandard();
            // Because the comparison starts from the literal, it stays false if getStandard
            // returns null. Only this standard gets the extra command when the screen closes.
            if ("uaes".equals(standard)) {
                FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand.start.waitcommunicationbtn");
            }
        } catch (Exception e) {

        }
    }

    class CurrentBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Returning here matters because a switch on a null string would throw.
            if (Strings.isNullOrEmpty(action)) {
                return;
            }
            switch (action) {
                case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readcurrentfault":
                    codeList.clear();
                    // The cast throws ClassCastException if the content is not a FaultInfo. The
                    // current standard then turns the FaultInfo into display entries.
                    MessageInfo message = MessageInfo.read(intent);
                    FaultInfo faultInfo = (FaultInfo) message.getContent();
                    codeList = StandardUtils.getStandard().read(faultInfo);
                    currentActionAdapter.notifyDataSetChanged();
                    waitDialogUtils.cancel();
                    Logger.e("读取ABS当前故障成功: " + message.toString());
                    break;
                // Both no-fault actions take this path. The list is emptied so the empty view
                // shows the no-fault text.
                case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readcurrentfault":
                case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readfault":
                    Logger.e("读取ABS当前故障成功,无故障");
                    waitDialogUtils.cancel();
                    listEmptyView.setText(R.string.no_fault);
                    codeList.clear();
                    currentActionAdapter.notifyDataSetChanged();
                    waitDialogUtils.cancel();
                    break;
            }
        }
    }
}
