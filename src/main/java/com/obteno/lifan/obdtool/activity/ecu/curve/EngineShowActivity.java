/*
 * Shows a live list of engine parameters by repeatedly sending a read request and replacing the
 * list with each non-empty reply. onCreate opens a wait dialog, builds an adapter that reads the
 * paramInfoList field, starts polling and then registers the receiver. The receiver closes the
 * dialog on any broadcast, swaps in the received list and refreshes the adapter. onDestroy sends
 * sendBlokHeart with 0 and sendStoptEngine, unregisters the receiver, cancels the timer and closes
 * the dialog.
 */
package com.obteno.lifan.obdtool.activity.ecu.curve;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.ParamInfo;
import com.obteno.lifan.obdtool.core.extend.CountDownTimer;
import com.obteno.lifan.obdtool.core.message.MessageInfo;
import com.obteno.lifan.obdtool.framework.activity.BaseEcuAcitvity;
import com.obteno.lifan.obdtool.framework.adapter.EngineShowAdapter;
import com.obteno.lifan.obdtool.services.FilterUtils;
import com.obteno.lifan.obdtool.services.StandardUtils;
import com.obteno.lifan.obdtool.services.WaitDialogUtils;
import com.google.common.base.Strings;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class EngineShowActivity extends BaseEcuAcitvity {

    @BindView(R.id.engine_show_list)
    ListView listView;
    /**
     * Replaced with a new list by the receiver rather than changed in place; the adapter always
     * reads this field, so it sees the replacement.
     */
    public List<ParamInfo> paramInfoList;
    private EngineShowAdapter engineShowAdapter;
    private EngineShowBroadcastReceiver engineShowBroadcastReceiver;


    private WaitDialogUtils waitDialogUtils;

    private final int repeatReadCommand = 0x8a;
    private CountDownTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engine_show);
        mContext = this;

        // initUi must come first, because waitDialogUtils has to exist before the receiver or
        // onDestroy closes it.
        initUi();
        initData();
        initFilter();
    }

    private void initUi() {
        waitDialogUtils = new WaitDialogUtils(mContext);
        waitDialogUtils.show(getString(R.string.reading_the_data));
        actionBar.setTitle(R.string.detailed_parameters);
    }

    private void initData() {
        if (paramInfoList == null) {
            paramInfoList = new ArrayList<>();
        }
        // getParamInfoList returns the field itself on each call, not a copy, so reassigning
        // paramInfoList and calling notifyDataSetChanged is enough to show new data. toAction does
        // nothing.
        engineShowAdapter = new EngineShowAdapter(mContext) {
            @Override
            public List<ParamInfo> getParamInfoList() {
                return paramInfoList;
            }

            @Override
            public void toAction(ParamInfo paramInfo) {
            }
        };
        listView.setAdapter(engineShowAdapter);
        //读取参数
        readEngineInfo();
    }

    public void initFilter() {
        engineShowBroadcastReceiver = new EngineShowBroadcastReceiver();
        FilterUtils.registerReceiver(
                mContext,
                engineShowBroadcastReceiver,
                "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readengineinfo"
        );
    }


    @Override
    protected void onDestroy() {
        // Every step shares one catch that ignores the exception, so a failure in one step skips
        // all the steps after it.
        try{
            super.onDestroy();
            //告诉蓝牙停止就行 不然一直发
            FilterUtils.sendBlokHeart(mContext, 0);
            FilterUtils.sendStoptEngine(mContext);
            FilterUtils.unRegisterReceiver(mContext, engineShowBroadcastReceiver);
            countDownTimer.cancel();
            waitDialogUtils.close();
        }catch (Exception e){}
    }

    //实时开启读取参数
    public void readEngineInfo() {
        // Sends one request right away, then one per tick. onFinish calls this method again, which
        // repeats the sendBlokHeart, sendStartEngine and immediate send at each restart. If
        // anything here throws, the exception is ignored and no new timer is stored.
        try{
            FilterUtils.sendBlokHeart(mContext,1);
            FilterUtils.sendStartEngine(mContext);
            FilterUtils.send(mContext, "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readengineinfo");
            // The tick interval comes from the ECU standard settings in milliseconds, narrowed to
            // int; the span is fixed at 100000.
            countDownTimer = new CountDownTimer(100000,StandardUtils.getEcuStandard().getReadEngineIntervalTime().intValue()) {
                @Override
                public void onTick(long millisUntilFinished) {
                    FilterUtils.send(mContext, "com.obteno.lifan.odbtool.filter.service.bluethooth.send.readengineinfo");
                    Logger.e("onTick: 循环发送");
                }

                @Override
                public void onFinish() {
                    readEngineInfo();
                }
            }.start();
        }catch (Exception e){

        }
    }


    class EngineShowBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The dialog closes on any broadcast, even one with an empty action, and is closed
            // again at the end.
            waitDialogUtils.close();


            if (Strings.isNullOrEmpty(action)) {
                return;
            }
            String readengineinfo = "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.readengineinfo";
            if (readengineinfo.equals(action)) {
                MessageInfo messageInfo = MessageInfo.read(intent);
                try {
                    // A reply whose content is not a List throws here, and the catch below ignores
                    // it, so the old list stays on screen.
                    List<ParamInfo> list = (List<ParamInfo>) messageInfo.getContent();
                    // A null or empty list keeps the previous values on screen instead of clearing
                    // them.
                    if (list == null || list.size()<=0) {
                        return;
                    }
                    paramInfoList = list;
                    engineShowAdapter.notifyDataSetChanged();
                }catch (Exception e){}
            }
            waitDialogUtils.close();
        }
    }


}
