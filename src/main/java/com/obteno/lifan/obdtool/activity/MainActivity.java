/*
 * Runs the home screen: it starts the service, registers a broadcast receiver, checks the
 * Bluetooth link, and shows a grid of actions supplied by the current standard behind a wait
 * dialog. For ECU and METER protocols, command setup ends at once. For ABS, a timer keeps
 * broadcasting an init command until an init-complete broadcast arrives. The receiver then sets
 * isInitSuccess, stops the timer, closes the dialog and may start the heartbeat. The options menu
 * reconnects Bluetooth, and Back must be pressed twice within three seconds to leave.
 */
package com.obteno.lifan.obdtool.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

import butterknife.BindView;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.domian.ActionInfo;
import com.obteno.lifan.obdtool.core.extend.CountDownTimer;
import com.obteno.lifan.obdtool.core.helper.ToastHelper;
import com.obteno.lifan.obdtool.framework.activity.BaseAppActivity;
import com.obteno.lifan.obdtool.framework.activity.BaseApplication;
import com.obteno.lifan.obdtool.framework.adapter.HomeActionAdapter;
import com.obteno.lifan.obdtool.services.BluetoothUtils;
import com.obteno.lifan.obdtool.services.FilterUtils;
import com.obteno.lifan.obdtool.services.StandardUtils;
import com.obteno.lifan.obdtool.services.WaitDialogUtils;
import com.google.common.base.Strings;
import com.inuker.bluetooth.library.Constants;
import com.orhanobut.logger.Logger;

import java.util.List;

public class MainActivity extends BaseAppActivity {
    /**
     * The first Back press sets this, and the delayed message 0 from mHandler clears it, which
     * gives the three-second window for a second press.
     */
    private boolean isExit = false;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                isExit = false;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.setDisplayHomeAsUpEnabled(false);
        setContentView(R.layout.activity_main);

        // The receiver is registered before initCommand runs, so the init-complete broadcast is
        // already listened for before any init command goes out.
        BaseApplication.initService();
        initFilter();
        initUi();
        initData();
        initCommand();

        //初始化列表适配器
        homeActionAdapter = new HomeActionAdapter(mContext) {
            @Override
            public List<ActionInfo> getActionInfoList() {
                return StandardUtils.getStandard().getHomeActionList();
            }

            @Override
            public void toAction(ActionInfo actionInfo) {
                StandardUtils.getStandard().toAction(actionInfo, mContext);
            }
        };
        actionListView.setAdapter(homeActionAdapter);
        actionListView.setEnabled(false);
    }

    private void initUi() {
        waitDialogUtils = new WaitDialogUtils(mContext);
        waitDialogUtils.show("程序初始化中...");
    }

    //region 菜单选项 - 重连
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        if (menuId == R.id.menu_reconnect) {
            bluetoothUtils.openSelectBluetooth();
        }
        // True is returned for every item, so items other than reconnect are also reported as
        // handled.
        return true;
    }
    //endregion

    /**
     * 初始化数据
     */
    private void initData() {
        // Bluetooth selection opens when no connection succeeded or the status is disconnected; a
        // connected status only logs, and any other status does nothing.
        if (bluetoothUtils.isConnectBluetoothSuccess()) {
            int connectState = bluetoothUtils.getConnectStatus();
            switch (connectState) {
                case Constants.STATUS_CONNECTED:// 连接正常
                    Logger.e("蓝牙连接正常");
                    break;
                case Constants.STATUS_DISCONNECTED: // 连接异常
                    bluetoothUtils.openSelectBluetooth();
                    break;
            }
        } else {
            bluetoothUtils.openSelectBluetooth();
        }
    }

    /**
     * 初始化命令
     */
    private void initCommand() {
        // This guards the re-entry from the timer's onFinish: once the init broadcast has been
        // received, no new timer is started.
        if (isInitSuccess)
            return;
        switch (StandardUtils.getStandard().getProtocolType()) {
            case ECU:
            case METER:
                // With keep-heart on, a broadcast tells the service to start sending its
                // wait-communication command.
                if (StandardUtils.getStandard().isKeepHeart())
                    FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand.start.waitcommunicationbtn");
                actionListView.setEnabled(true);
                waitDialogUtils.close();
                break;
            case ABS:
                //初始化模块命令
                countDownTimer = new CountDownTimer(100 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Logger.e("数据原消息串输出: 初始化命令");
                        FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.send.init.command");
                    }

                    @Override
                    public void onFinish() {
                        initCommand();
                    }
                };
                countDownTimer.start();
                break;
            // For other protocol types no command is sent and the wait dialog stays open.
            default:
                break;
        }
    }

    //region 变量

    HomeActionAdapter homeActionAdapter;
    BluetoothUtils bluetoothUtils = BluetoothUtils.getInstance();
    private InitCommandBroadcastReceiver initCommandReceiver;
    private boolean isInitSuccess = false;
    private CountDownTimer countDownTimer;

    @BindView(R.id.homeActionListView)
    public GridView actionListView;
    private WaitDialogUtils waitDialogUtils;

    //endregion

    //region 广播过滤

    private void initFilter() {
        initCommandReceiver = new InitCommandBroadcastReceiver();
        FilterUtils.registerReceiver(mContext, initCommandReceiver, "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.init.command");
    }

    //endregion

    //region 生命周期
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering the receiver and cancelling the timer keep onTick broadcasts and the
        // onFinish restart from running after the activity is gone.
        FilterUtils.unRegisterReceiver(mContext, initCommandReceiver);
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public void onBackPressed() {
        if (isExit) {
            // The pending reset message is dropped before finishing.
            mHandler.removeCallbacksAndMessages(null);
            finish();
            super.onBackPressed();
            return;
        }
        isExit = true;
        // Message 0 clears isExit after 3000 ms: a second press at 2 s exits, while one at 4 s
        // just shows the toast again.
        mHandler.sendEmptyMessageDelayed(0, 3000);
        ToastHelper.getInstance().show("再按一次退出");
    }

    //endregion

    //region 广播接收
    private class InitCommandBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Strings.isNullOrEmpty(action))
                return;
            switch (action) {
                case "com.obteno.lifan.odbtool.filter.service.bluethooth.notify.init.command":
                    //启用列表按钮
                    actionListView.setEnabled(true);
                    //已经完成初始化，停止初始化命令发送
                    if (countDownTimer == null)
                        return;
                    ToastHelper.getInstance().show("命令初始化完成");
                    isInitSuccess = true;
                    countDownTimer.cancel();
                    waitDialogUtils.close();
                    if (StandardUtils.getStandard().isKeepHeart())
                        FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand.start.waitcommunicationbtn");
                    break;
            }
        }
    }
    //endregion
}
