/*
 * Sets up process-wide state at app start: the logger, the protocol standard, the language
 * helpers, the Volley queue, Sugar ORM, a Bluetooth client that switches the adapter on if it is
 * off, and the background Bluetooth service. Shared objects sit in static fields with static
 * getters so other classes can reach them. It also runs a keep-alive heartbeat: a broadcast
 * receiver starts or cancels a timer whose ticks broadcast a wait-communication command, and the
 * timer runs only while the current standard reports isKeepHeart.
 */
package com.obteno.lifan.obdtool.framework.activity;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.obteno.lifan.obdtool.core.extend.CountDownTimer;
import com.obteno.lifan.obdtool.core.helper.CWMUtils;
import com.obteno.lifan.obdtool.core.standard.BaseStandard;
import com.obteno.lifan.obdtool.framework.service.BluetoothService;
import com.obteno.lifan.obdtool.services.FilterUtils;
import com.obteno.lifan.obdtool.services.LanguageUtils;
import com.obteno.lifan.obdtool.services.StandardUtils;
import com.hjq.language.LanguagesManager;
import com.inuker.bluetooth.library.BluetoothClient;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orm.SugarContext;

public class BaseApplication extends Application {

    public static BaseStandard baseStandard;

    public static boolean isConnectBluetoothSuccess = false;

    public static RequestQueue requestQueue;

    /**
     * Instance field read by the inner receiver; startHeartTime cancels the previous timer before
     * replacing it here.
     */
    public CountDownTimer heartCountDownTimer;

    public static DowntimeBroadcastReceiver downtimeBroadcastReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because initService starts the service through getBaseApplicationContext.
        baseApplicationContext = getBaseContext();
        // 初始化Logger类
        Logger.addLogAdapter(new AndroidLogAdapter());
        baseStandard = StandardUtils.init();
        LanguagesManager.init(this);
        LanguageUtils.init(this);
        CWMUtils.init(this);
        initService();
        requestQueue = Volley.newRequestQueue(this);
        SugarContext.init(this);
        mClient = new BluetoothClient(this);
        if (!mClient.isBluetoothOpened()) {
            mClient.openBluetooth();
        }
        initFilter();
    }

    private void initFilter() {
        downtimeBroadcastReceiver = new DowntimeBroadcastReceiver();
        // One receiver handles two actions: the first starts the heartbeat timer and the second
        // cancels it.
        FilterUtils.registerReceiver(this, downtimeBroadcastReceiver, "com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand.start.waitcommunicationbtn", "com.obteno.lifan.odbtool.filter.application.cancel.downtimer");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SugarContext.terminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        languageWork();
    }

    /**
     * 语言变更
     */
    private void languageWork() {
    }

    static Context baseApplicationContext;

    static BluetoothClient mClient;


    public static Context getBaseApplicationContext() {
        return baseApplicationContext;
    }

    public static BluetoothClient getBluetoothClient() {
        return mClient;
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * Starts BluetoothService only when it is not already running; any exception is printed and
     * swallowed, so a failed start shows no error to the caller.
     */
    public static void initService() {
        try {
            if (!CWMUtils.isServiceRunning(BluetoothService.class)) {
                Intent intent = new Intent(CWMUtils.getContext(), BluetoothService.class);
                BaseApplication.getBaseApplicationContext().startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the service first if it is running, then starts it again with the same intent.
     */
    public static void restartService() {
        try {
            Intent intent = new Intent(CWMUtils.getContext(), BluetoothService.class);
            if (CWMUtils.isServiceRunning(BluetoothService.class)) {
                BaseApplication.getBaseApplicationContext().stopService(intent);
            }
            BaseApplication.getBaseApplicationContext().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static BaseStandard getBaseStandard() {
        return baseStandard;
    }

    public static void setBaseStandard(BaseStandard baseStandard) {
        BaseApplication.baseStandard = baseStandard;
    }

    /**
     * Does nothing unless the current standard keeps a heartbeat. Each call cancels the previous
     * timer and starts a new one with 5000 ms and 1000 ms arguments. onFinish calls this method
     * again, so the cycle restarts by itself and stops at the next finish once isKeepHeart returns
     * false.
     */
    public void startHeartTime() {
        if (StandardUtils.getStandard().isKeepHeart()) {
            if (heartCountDownTimer != null) {
                heartCountDownTimer.cancel();
            }
            heartCountDownTimer = new CountDownTimer(5000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // 保持与表端连接
                    FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand.waitcommunicationbtn");
                }

                @Override
                public void onFinish() {
                    startHeartTime();
                }
            }.start();
        }
    }

    /**
     * Inner rather than static, so it can reach this application's timer and startHeartTime; other
     * actions are ignored.
     */
    class DowntimeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.obteno.lifan.odbtool.filter.service.bluethooth.sendCommand.start.waitcommunicationbtn".equals(action)) {
                startHeartTime();
            } else if ("com.obteno.lifan.odbtool.filter.application.cancel.downtimer".equals(action)) {
                // The timer is null until the first heartbeat has started, hence the check.
                if (heartCountDownTimer != null) {
                    heartCountDownTimer.cancel();
                }
            }

        }

    }

}
