/*
 * Shows the engine's current fault codes, polling the ECU service by broadcast until the screen
 * closes. onCreate registers a receiver for three notify actions, then builds the list and starts
 * a repeating timer whose ticks broadcast the read request. Replies arrive in
 * CurrentBroadcastReceiver, which does one of three things: it turns the FaultInfo payload into
 * display rows, replaces codeList and refreshes the adapter; or it shows the no-fault text; or it
 * closes the screen when the command is unsupported. onDestroy turns the heartbeat off,
 * unregisters the receiver, cancels the timer and, under the uaes standard, broadcasts a start
 * request.
 */
package com.obteno.lifan.obdtool.activity.ecu.engine;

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
 * CurrentFaultActivity
 * 描述：读取发动机当前故障
 */
public class CurrentFaultActivity extends BaseEcuAcitvity {

    /**
     * current_List数据集
     */
    private List<ShowFaultInfo> codeList = new ArrayList<>();
    /**
     * 当前故障ListView适配器
     */
    private CurrentActionAdapter currentActionAdapter;
    /**
     * 广播接收器
     */
    private CurrentBroadcastReceiver currentBroadcastReceiver;
    /**
     * 等待窗
     */
    private WaitDialogUtils waitDialogUtils;

    @BindView(R.id.currentlist)
    ListView currentlist;
    @BindView(R.id.listEmptyView)
    TextView listEmptyView;

    /**
     * Holds only the latest polling timer; readCurrentFault replaces it on each cycle, and
     * onDestroy cancels whichever one is current.
     */
    CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_fault);
        // The receiver is registered before initUi sends the first read request, so a reply that
        // arrives right away still reaches this screen.
        initFilter();
        initUi();
    }

    /**
     * 初始化过滤器
     */
    private void initFilter() {
        currentBroadcastReceiver = new CurrentBroadcastReceiver();
        FilterUtils.registerReceiver(this, currentBroadcastReceiver,
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readcurrentfault",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readcurrentfault",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.not.surpport"
        );
    }

    public void initUi() {
        actionBar.setTitle(R.string.engine_current);
        waitDialogUtils = new WaitDialogUtils(mContext);
        currentActionAdapter = new CurrentActionAdapter(this) {
            @Override
            public List<ShowFaultInfo> getActionInfoList() {
                // Returns the field itself on every call rather than a captured list, so when the
                // receiver assigns a new list to codeList the adapter sees it on the next refresh.
                return codeList;
            }

            @Override
            public void toAction(ActionInfo actionInfo) {
            }
        };
        // While codeList is empty the ListView shows listEmptyView, whose text the receiver
        // switches to the no-fault message.
        currentlist.setEmptyView(listEmptyView);
        currentlist.setAdapter(currentActionAdapter);
        // The wait dialog stays up until the receiver gets either a fault list or a no-fault
        // notification.
        waitDialogUtils.show(getString(R.string.reading_the_data));
        readCurrentFault();
    }

    /**
     * 发送读故障信息
     */
    public void readCurrentFault() {
        // Runs again at the start of every timer cycle, so the heartbeat value 1 is re-sent each
        // time; onDestroy sends 0.
        FilterUtils.sendBlokHeart(mContext, 1);
        // onFinish calls readCurrentFault again, so a new timer starts each cycle and the read
        // request keeps being re-sent until onDestroy cancels the current timer.
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long l) {
                // Each tick re-broadcasts the read request; the replies are handled by
                // CurrentBroadcastReceiver, not here.
                FilterUtils.send(CurrentFaultActivity.this,
                        "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readcurrentfault");
                Logger.e("onTick: 循环发送");
            }

            @Override
            public void onFinish() {
                readCurrentFault();
            }
        }.start();
    }

    /**
     * 广播接收器
     */
    class CurrentBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if ("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readcurrentfault".equals(action)) {
                codeList.clear();
                MessageInfo messageInfo = MessageInfo.read(intent);
                FaultInfo content = (FaultInfo) messageInfo.getContent();
                // The active protocol standard from StandardUtils turns the raw FaultInfo into
                // display rows, and the result replaces codeList, so the clear above only empties
                // the previous list object.
                codeList = StandardUtils.getStandard().read(content);
                // Polling goes on after a successful read, so each later reply rebuilds the list
                // the same way.
                currentActionAdapter.notifyDataSetChanged();
                waitDialogUtils.cancel();
                Logger.e("读取发动机当前故障成功: " + messageInfo.toString());
            } else if ("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.no.readcurrentfault".equals(action)) {
                Logger.e("读取ABS当前故障成功,无故障");
                waitDialogUtils.cancel();
                // Set only here, so until a no-fault reply arrives the empty view keeps its layout
                // text.
                listEmptyView.setText(R.string.no_fault);
                codeList.clear();
                currentActionAdapter.notifyDataSetChanged();
                waitDialogUtils.cancel();
            } else if ("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.not.surpport".equals(action)) {
                // An unsupported read closes the screen; onDestroy then stops the heartbeat and
                // the timer.
                finish();
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Any exception from these teardown steps is caught and dropped, and the steps after the
        // failing one do not run.
        try {
            super.onDestroy();
            //取消心跳
            FilterUtils.sendBlokHeart(mContext, 0);
            FilterUtils.unRegisterReceiver(this, currentBroadcastReceiver);
            countDownTimer.cancel();
            waitDialogUtils.dismiss();
            // Under the uaes standard, EngineActivity broadcasts a down-timer cancel when it opens
            // this screen; this broadcast is sent when the screen closes.
            if ("uaes".equals(Machines.getStandard())) {
                FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand.start.waitcommunicationbtn");
            }
        } catch (Exception E) {
        }
    }
}
