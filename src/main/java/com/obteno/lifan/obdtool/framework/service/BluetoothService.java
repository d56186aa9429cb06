/*
 * Keeps one Bluetooth LE connection and feeds it commands one at a time, turning incoming
 * notifications into frames for the current standard from StandardUtils. Broadcasts whose actions
 * that standard lists drive the service: its parser calls back to connect, start the handshake,
 * send commands or send heartbeats. After connecting, the service picks a GATT service with read
 * and write characteristics, subscribes to notifications, writes the handshake and starts a
 * 10-second countdown that the handshake reply cancels. Commands wait in a bounded queue, and
 * bleReadState marks a write in flight. A delayed handler message or a received frame clears that
 * mark and sends the next command.
 */
package com.obteno.lifan.obdtool.framework.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.obteno.lifan.obdtool.R;
import com.obteno.lifan.obdtool.core.enums.ListenStatus;
import com.obteno.lifan.obdtool.core.extend.CountDownTimer;
import com.obteno.lifan.obdtool.core.helper.StringHelper;
import com.obteno.lifan.obdtool.core.helper.ToastHelper;
import com.obteno.lifan.obdtool.core.helper.TypeHelper;
import com.obteno.lifan.obdtool.core.helper.ValidateHelper;
import com.obteno.lifan.obdtool.core.message.MessageInfo;
import com.obteno.lifan.obdtool.core.standard.response.BleLifanLongResponse;
import com.obteno.lifan.obdtool.core.standard.response.LifanParserListen;
import com.obteno.lifan.obdtool.framework.activity.BaseApplication;
import com.obteno.lifan.obdtool.services.BluetoothUtils;
import com.obteno.lifan.obdtool.services.Engines;
import com.obteno.lifan.obdtool.services.FilterUtils;
import com.obteno.lifan.obdtool.services.Machines;
import com.obteno.lifan.obdtool.services.StandardUtils;
import com.google.common.base.Strings;
import com.google.common.collect.Queues;
import com.inuker.bluetooth.library.Constants;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Queue;
import java.util.UUID;

/**
 * 蓝牙连接服务
 */
public class BluetoothService extends Service {

    private static final String TAG = "BLUETOOTH_SERVICE";
    private static final int READ_EVENT_MSG = 2000;
    private static final int DELAYED_EVENT_MSG = 5001;//延迟发送命令
    private static final int TIMELY_EVENT_MSG = 5002;//即时发送命令
    private static final int DELAYED_EVENT_HEART_MSG = 5003;//延迟发送心跳
    /**
     * onBind returns this binder, which declares no methods of its own, so bound clients get no
     * service-specific calls through it.
     */
    private BluetoothBinder bluetoothBinder = new BluetoothBinder();
    private BleGattProfile bleData;
    /**
     * Holds the text of a notification whose frame is not complete yet, so the next notification
     * can be joined to it. It is emptied when the handshake starts, before each non-handshake
     * command is sent, after a frame is parsed successfully, and once it reaches 120 characters.
     */
    private StringBuffer bytePool = new StringBuffer();
    private BluetoothReceiver bluetoothReceiver;
    /**
     * Handshake timeout; only one is kept, and any earlier one is cancelled before a new one
     * starts.
     */
    private CountDownTimer countDownTimer;
    /**
     * Handles the fixed control actions registered in onCreate, which stay the same whichever
     * standard is active.
     */
    public class BluetoothInitReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (StringHelper.getInstance().isEmpty(action)) {
                return;
            }

            // Re-registers BluetoothReceiver so that it listens to the action list of the standard
            // that is current now.
            if ("com.obteno.lifan.odbtool.filter.service.init".equals(action)) {
                initFilter();
                return;
            }

            //阻塞心跳
            if ("com.obteno.lifan.odbtool.filter.service.bluethooth.send.block.heart".equals(action)){
                try {
                    MessageInfo message = MessageInfo.read(intent);
                    Logger.e("心跳阻塞成功");
                    // A missing message or a nonzero state leaves the flag unchanged. Otherwise
                    // the content becomes an int, defaulting to 0. A value of 1 makes readHeart
                    // drop heartbeats, and any other value lets them through.
                    if (null==message||message.getState()!=0){
                        return;
                    }
                    bleReadLoopState=TypeHelper.getInstance().objectToInt(message.getContent(),0);
                }catch (Exception e){
                    Logger.e("心跳阻塞失败");
                }
                return;
            }

            //开启发动机读数
            if("com.obteno.lifan.odbtool.filter.service.bluethooth.send.start.engine".equals(action)){
                // This only sets a flag on the Engines singleton; nothing here reads it.
                Engines.getInstance().setReadEngine(true);
                return;
            }

            //停止发动机读数
            if("com.obteno.lifan.odbtool.filter.service.bluethooth.send.stop.engine".equals(action)){
                Engines.getInstance().setReadEngine(false);
            }
        }
    }

    private BluetoothInitReceiver bluetoothInitReceiver;
    /**
     * Created without a Looper in onCreate, so it runs on the service's main thread. Both command
     * messages end a write in flight and start the next queued command.
     */
    class BluetoothHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DELAYED_EVENT_MSG: //延迟命令
                case TIMELY_EVENT_MSG://即时命令
                    // The busy flag is cleared first, so the consumer call below is not blocked by
                    // it. Removing the pending delayed messages stops an older 1-second timeout
                    // from firing a second send right after this one.
                    bleReadState = 0;
                    try {
                        removeMessages(DELAYED_EVENT_MSG);
                        if (commandQueue.isEmpty()){
                            return;
                        }
                        consumer();
                    }catch (Exception e){
                        Logger.e("handleMessage: ",e);
                    }
                    break;
            }
        }
    }

    BluetoothHandler bluetoothHandler;


    @Override
    public IBinder onBind(Intent intent) {
        return bluetoothBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bluetoothInitReceiver=new BluetoothInitReceiver();
        Log.d(TAG, "蓝牙服务已经启动");
        bluetoothHandler = new BluetoothHandler();
        // These four actions stay registered for the life of the service. Listening for them is
        // what lets the init broadcast swap the standard-specific receiver later.
        FilterUtils.registerReceiver(this, bluetoothInitReceiver,
                "com.obteno.lifan.odbtool.filter.service.init",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.block.heart",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.start.engine",
                "com.obteno.lifan.odbtool.filter.service.bluethooth.send.stop.engine");
        // Registers the receiver for the current standard's actions once at start; the init
        // broadcast can repeat this later.
        initFilter();
    }

    /*
    重置监听的蓝牙事件
     */
    public void initFilter() {
        try {
            Logger.e("重置消息监听");
            //动态注册蓝牙事件监听
            String[] listenActionList = StandardUtils.getStandard().getListenActionList();
            // The old receiver is unregistered first, so a changed standard does not leave two
            // receivers handling the same actions.
            if (bluetoothReceiver != null) {
                FilterUtils.unRegisterReceiver(this,bluetoothReceiver);
            }
            bluetoothReceiver = new BluetoothReceiver();
            FilterUtils.registerReceiver(this, bluetoothReceiver, listenActionList);
        } catch (Exception e) {

        }
    }


    private boolean bleState = false;
    /**
     * Set to 1 by consumer for each piece it writes, and back to 0 by the handler. While it is 1,
     * read and readHeart only queue and retry 1 second later.
     */
    private int bleReadState = 0;
    /**
     * Set from the block-heart broadcast; a value of 1 makes readHeart ignore heartbeats.
     */
    private int bleReadLoopState = 0;
    /**
     * Connection attempts since the last successful connect response. consumer stops reconnecting
     * once the count passes 3, and connect opens device selection but still tries.
     */
    private int bleConnectCount = 0;
    private boolean bleStandardState = false;

    private void connect() {
        Logger.e("蓝牙开始连接.... ");
        bluetoothUtils.setConnectBluetoothSuccess(false);
        FilterUtils.send(this, "com.obteno.lifan.odbtool.filter.service.bluetooth.onConnect.notify", this.getString(R.string.bluetooth_start_connection));
        try {
            // If no MAC is stored, the error broadcast is sent, the selection screen opens, and
            // the count is not touched.
            String mac = Machines.getMac();
            if (StringHelper.getInstance().isEmpty(mac)) {//蓝牙地址不存在
                Logger.e("蓝牙地址不正确");
                FilterUtils.send(this, "com.obteno.lifan.odbtool.filter.service.bluetooth.onConnect.error");
                bluetoothUtils.openSelectBluetooth();
                return;
            }
            bleStandardState =false;
            // Example: on the fifth call the count is 4, so selection opens, the attempt still
            // goes ahead, and the count becomes 5.
            if (bleConnectCount>3){
                bluetoothUtils.openSelectBluetooth();
            }
            bleConnectCount++;
            bluetoothUtils.connect(mac, bleConnectResponse);
            // Both listeners are registered again on every attempt, right after the connect call
            // is issued.
            bluetoothUtils.registerBluetoothStateListener(mBluetoothStateListener);
            bluetoothUtils.registerConnectStatusListener(bleConnectStatusListener);
        } catch (Exception e) {
            FilterUtils.send(this, "com.obteno.lifan.odbtool.filter.service.bluetooth.onConnect.error");
            Logger.e("蓝牙连接发生异常: ",e);
        }
    }


    BluetoothUtils bluetoothUtils=BluetoothUtils.getInstance();
    /**
     * Connection result. On success it records the service and characteristic UUIDs in
     * BluetoothUtils, which the write and notify calls used later rely on.
     */
    BleConnectResponse bleConnectResponse = new BleConnectResponse() {
        @Override
        public void onResponse(int code, BleGattProfile bleGattProfile) {
            Log.i(TAG,"我正在连接蓝牙");
            FilterUtils.send(BluetoothService.this, "com.obteno.lifan.odbtool.filter.service.bluetooth.onConnect.notify", getString(R.string.connecting_bluetooth));
            if (Constants.REQUEST_SUCCESS == code) {
                try {
                    FilterUtils.send(BluetoothService.this, "com.obteno.lifan.odbtool.filter.service.bluetooth.onConnect.notify", getString(R.string.bluetooth_communication_success));
                    //蓝牙连接成功后，进行数据交互
                    Log.i(TAG, "蓝牙连接成功");
                    Log.i(TAG, "code: " + code);
                    Log.i(TAG, "data: " + bleGattProfile.toString());
                    bleData = bleGattProfile;
                    bleState = false;
                    //获取全部服务并选择有读写符的服务
                    BleGattService bleGattService = bluetoothUtils.getBleGattService(bleData.getServices());
                    Logger.e("BleGattService: "+bleGattService.toString());
                    bluetoothUtils.bleService = bleGattService.getUUID();
                    Logger.e("BleGattService: "+bluetoothUtils.bleService.toString());
                    Logger.e("bluetoothUtils.bleService: "+bluetoothUtils.bleService.toString());
                    //获取读特征值
                    BleGattCharacter bleGattCharacterRead = bluetoothUtils.getBleReadCharacters(bleGattService);
                    // Without a read characteristic no notifications can arrive, so the link is
                    // closed and reported as failed.
                    if (bleGattCharacterRead==null){
                        bluetoothUtils.close();
                        FilterUtils.send(BluetoothService.this, "com.obteno.lifan.odbtool.filter.service.bluetooth.onConnect.error", getString(R.string.bluetooth_connection_failed));
                        return;
                    }
                    bluetoothUtils.bleReadCharacter = bleGattCharacterRead.getUuid();
                    Logger.e("bluetoothUtils.bleReadCharacter: "+bluetoothUtils.bleReadCharacter.toString());
                    //获取写特征值
                    BleGattCharacter bleGattCharacterWrite = bluetoothUtils.getBleWriteCharacters(bleGattService);
                    bluetoothUtils.bleWriteCharacter = bleGattCharacterWrite.getUuid();
                    Logger.e("bluetoothUtils.bleWriteCharacter: "+bluetoothUtils.bleWriteCharacter.toString());
                    //选择读通信写入成功后再执行读特征读取命令
                    bleConnectCount=0;
                    // The notification subscription is requested before the handshake is written,
                    // so the subscription is already asked for when the reply comes.
                    registerNotify();
                    startCommunication();
                    Logger.e("蓝牙通信成功: ");
                    FilterUtils.send(BluetoothService.this, "com.obteno.lifan.odbtool.filter.service.bluetooth.onConnect.notify", getString(R.string.bluetooth_communication_success));

                } catch (Exception e) {
                    //蓝牙连接出错
                    bluetoothUtils.openSelectBluetooth();
                    Logger.e("蓝牙连接失败",e);
                    bluetoothUtils.close();
                }
            } else {
                Log.i(TAG, "蓝牙连接失败");
                bluetoothUtils.close();
                FilterUtils.send(BluetoothService.this, "com.obteno.lifan.odbtool.filter.service.bluetooth.onConnect.error", getString(R.string.bluetooth_connection_failed));
            }
        }
    };


    /**
     * 蓝牙连接监听
     */
    BleConnectStatusListener bleConnectStatusListener = new BleConnectStatusListener() {

        @Override
        public void onConnectStatusChanged(String mac, int status) {
            Logger.e("连接状态蓝听,mac:" + mac+",status:"+status);
            bluetoothUtils.bleStatus=status;
            if (status == Constants.STATUS_CONNECTED) {//已连接
                Logger.e("蓝牙连接正常");
            } else if (status == Constants.STATUS_DISCONNECTED) {//已断开
                bluetoothUtils.openSelectBluetooth();
                Logger.e("蓝牙连接断开");
            }
        }
    };


    BluetoothStateListener mBluetoothStateListener = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean openOrClosed) {
            // Only the adapter on/off state is stored; nothing here reacts to it.
            bluetoothUtils.openOrClosed=openOrClosed;
        }
    };


    /**初始化实际启动通信*/
    public void startCommunication(){
        // Clears leftover partial text so that the handshake reply is not joined to data from an
        // earlier session.
        bytePool.setLength(0);
        Logger.e("startCommunication: "+"开始通信");
        FilterUtils.send(this, "com.obteno.lifan.odbtool.filter.service.bluetooth.onConnect.notify", getString(R.string.start_communication));
        Logger.e("bluetoothUtils.bleService: "+bluetoothUtils.bleService.toString());
        Logger.e("bluetoothUtils.bleReadCharacter: "+bluetoothUtils.bleReadCharacter.toString());
        Logger.e("bluetoothUtils.bleWriteCharacter: "+bluetoothUtils.bleWriteCharacter.toString());
        // The handshake is written directly, not through the queue, so it does not wait for or set
        // bleReadState. The countdown starts only when the write succeeds, and a failed write
        // sends no error broadcast.
        bluetoothUtils.write(StandardUtils.getStandard().startCommunicationCommand(), new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                if (code==Constants.REQUEST_SUCCESS){
                    Logger.e("开始通信握手: "+StandardUtils.getStandard().startCommunicationCommand());
                    FilterUtils.send(BluetoothService.this, "com.obteno.lifan.odbtool.filter.service.bluetooth.onConnect.notify", getString(R.string.handshake_requests_success));
                    //倒计时解析
                    listenCommunication();
                }
            }
        });
    }
    /**发送命令*/
    Queue<String> commandQueue= Queues.newArrayBlockingQueue(10);

    /**
     * The queue holds at most 10 commands. A heartbeat is added only when the queue is empty, so
     * it never waits behind other commands and never fills the queue.
     */
    public void readHeart(String command){
        if (bleReadLoopState==1){
            return;
        }
        Logger.e("发送心跳包命令:"+command);
        // While a write is in flight, a retry is scheduled 1 second out and the handler sends the
        // queued command then.
        if (bleReadState==1){
            if (commandQueue.isEmpty()){
                commandQueue.add(command);
            }
             bluetoothHandler.sendEmptyMessageDelayed(DELAYED_EVENT_MSG,1000);
            Logger.e("阻塞心跳,返回");
           return;
        }
        if (commandQueue.isEmpty()){
            commandQueue.add(command);
        }
        Logger.e("读取心跳: "+command);
        consumer();
    }

    /**
     * Queues a command unless an equal one is already waiting, then sends it now if the link is
     * idle, or schedules a retry in 1 second if not.
     */
    public void read(String command){
        try {
            boolean contain=false;
            for (String c:commandQueue){
                if (c.equals(command)){
                    contain=true;
                    break;
                }
            }
            if (!contain){
                // add throws when 10 commands are already queued. The catch below logs it, and the
                // command is lost.
                commandQueue.add(command);
            }

            Logger.e("读取信息: "+command);
            if (bleReadState==1){
                Logger.e("阻塞命令,返回");
                bluetoothHandler.sendEmptyMessageDelayed(DELAYED_EVENT_MSG,1000);
                return;
            }
            Logger.e("读取命令: "+command);
            consumer();
        }catch (Exception e){
            Logger.e("读取信息失败:"+e.getMessage());
        }
    }

    /**
     * Takes one command from the head of the queue and writes it in pieces. The call sleeps 100 ms
     * first, which blocks the calling thread, often the main thread through the handler or a
     * receiver.
     */
    public void consumer(){
        try {
            if (commandQueue.isEmpty()){
                return;
            }
            Thread.sleep(100);
            String command=commandQueue.poll();
            // Only a handshake resend keeps bytePool, so a reply that arrives in parts can still
            // be joined during the handshake.
            if (!StandardUtils.getStandard().startCommunicationCommand().equals(command)){
                bytePool.setLength(0);
            }

            // An empty string queued by a caller ends up here; only a toast is shown, and the next
            // command waits for a later trigger.
            if (Strings.isNullOrEmpty(command)) {
                ToastHelper.getInstance().show(getString(R.string.the_current_protocol_does_not_support_the_command));
                return;
            }
            // The command has already been polled, so it is dropped. A reconnect is attempted only
            // while bleConnectCount is 3 or less, and after that this returns silently.
            if(!bluetoothUtils.isConnect()) {
                if(bleConnectCount <= 3) {
                    Logger.e("蓝牙连接状态: " + bluetoothUtils.getConnectStatus());
                    ToastHelper.getInstance().show(getString(R.string.bluetooth_connection_status_is_abnormal));
                    FilterUtils.send(this, "com.obteno.lifan.odbtool.filter.service.bluetooth.onConnect.error");
                    connect();
                }
                return;
            }

            Logger.e("蓝牙发送命令:"+command);
            // StringHelper splits the command with a length of 20, and each resulting piece is
            // written separately.
            List<String> strList = StringHelper.getInstance().getStrList(command,20);
            for (String splitCommand : strList) {
                // Each piece marks the link busy and queues another 1-second timeout. Several can
                // be pending at once, but the handler removes all pending delayed messages the
                // first time either message is handled.
                bleReadState=1;
                bluetoothHandler.sendEmptyMessageDelayed(DELAYED_EVENT_MSG,1000);
                bluetoothUtils.write(splitCommand, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        //防止读取消息结构体与前次结构残缺数据合二为一
                        if (code==Constants.REQUEST_SUCCESS){
                            Logger.e("命令发送成功:"+splitCommand);
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }else if (code==Constants.REQUEST_FAILED){
                            //蓝牙连接不正常
                        }else if (code==-2){
                            Logger.e("命令发送取消");
                        }else if (code==-7){
                            Logger.e("命令发送超时");
                        }else if (code==-10){
                            Logger.e("命令发送意外");
                        }
                    }
                });

                // When there are two or more pieces, the loop waits 6 ms after each piece is
                // issued.
                if (strList.size()>=2){
                    try {
                        Thread.sleep(6);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e){
            Logger.e("蓝牙发送命令失败: ",e);
        }
    }


    /**注册蓝牙读取监视器*/
    public void registerNotify() {
        // Any existing subscription is removed first, so a reconnect does not leave two
        // notification callbacks.
        Logger.e("registerNotify: 注册消息监听");
        bluetoothUtils.unnotify(new BleUnnotifyResponse() {
            @Override
            public void onResponse(int code) {
            }
        });
        bluetoothUtils.notify(new BleNotifyResponse() {
            @Override
            public void onResponse(int code) {
                Logger.e("长消息监听返回状态值: "+code);
            }

            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                try {
                    String content = ByteUtils.byteToString(value);
                    Logger.e("数据原消息串输出:"+content);
                    // Example: if bytePool holds "FEFE0102" and this chunk is "03FAFBFC", the
                    // joined text is "FEFE010203FAFBFC".
                    String received = bytePool + content;
                    Logger.e("监听消息:"+received);
                    //解决字符拼接
                    String[] contentArray = StringHelper.getInstance().split(received, "(FEFEFE)|(FEFE)");
                    if (contentArray.length<=0){
                        return;
                    }
                    for (String cs : contentArray) {
                        if (StringHelper.getInstance().isEmpty(cs)) {
                            continue;
                        }

                        // A full frame starts with FEFEFE or FEFE, has only letters and digits,
                        // and ends with FAFBFC.
                        if (!ValidateHelper.getInstance().match("^((FEFEFE)|(FEFE))[0-9A-Za-z]+(FAFBFC)$", cs)) {
                            //消息结构残缺验证
                            if (bytePool.length() >= 120) {
                                bytePool.setLength(0);
                            }
                            // Only the new chunk is appended, since the pool already holds the
                            // earlier text. The return skips the rest of the pieces from this
                            // notification.
                            bytePool.append(content);
                            Logger.e("校验不完整包: " + bytePool);
                            return;
                        }
                        //清除包头
                        cs = cs.replaceAll("^((FEFEFE)|(FEFE))", "");
                        //清除包尾
                        cs = cs.replaceAll("(FAFBFC)$", "");
                        Logger.e("去掉包头包尾: " + cs);
                        Logger.e("长消息监听返回值: " + cs);
                        // The standard decodes the frame body and reports back through the
                        // callbacks below.
                        StandardUtils.getStandard().notify(cs, new BleLifanLongResponse() {
                            @Override
                            public void onNextNotify(String value) {
                                bytePool.setLength(0);
                                Logger.e("字符接收不完整体,进入下一步: " + value);
                            }

                            @Override
                            public void onStartCommunication() {
                                // The handshake reply stops the 10-second timeout, so its onFinish
                                // error broadcast is never sent.
                                bleStandardState=true;
                                Logger.e("onCommnad:蓝牙握手成功");
                                if (null!=countDownTimer){
                                    countDownTimer.cancel();
                                }
                                BaseApplication.isConnectBluetoothSuccess=true;
                                FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.success.startcommunicationbtn");
                            }

                            @Override
                            public void onSuccess(String value, Object object) {
                                bytePool.setLength(0);
                                StandardUtils.getStandard().handleResult(value, object);
                            }

                            @Override
                            public void onError(int code, String message) {
                                Logger.e("解析发生错误: " + message);
                                // Codes of -8 or lower show a toast. For example, -9 both shows a
                                // toast and broadcasts that the command is not supported, while -5
                                // is only logged.
                                if (-8>=code){
                                    ToastHelper.getInstance().show(message);
                                }
                                if (code==-9){
                                    FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.notify.not.surpport");
                                }
                            }

                            @Override
                            public void onNextRead(String command) {
                                // A follow-up command from the standard goes through read, so it
                                // is checked for duplicates and waits while a write is in flight.
                                read(command);
                            }

                            @Override
                            public void onInitCommand() {
                                FilterUtils.send("com.obteno.lifan.odbtool.filter.service.bluethooth.send.init.command");
                            }
                        });
                        // After each parsed frame, the handler runs in 6 ms instead of waiting for
                        // the 1-second timeout. It clears the busy flag and sends the next queued
                        // command.
                        bluetoothHandler.sendEmptyMessageDelayed(TIMELY_EVENT_MSG,6);
                    }
                }catch (Exception e){
                    Logger.e("监听消息:不可预料的错误",e);
                }
            }
        });
    }

    /**握手超时监听*/
    public void listenCommunication(){
        if (null!=countDownTimer){
            countDownTimer.cancel();
        }
        // Runs for 10 seconds with 1-second ticks. If no handshake reply cancels it, onFinish
        // broadcasts a connection error.
        countDownTimer=new CountDownTimer(10000,1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // On the tick that reports 3000 ms left, the handshake goes out once more through
                // the queue.
                if (millisUntilFinished==3000){
                    read(StandardUtils.getStandard().startCommunicationCommand());
                }
            }

            @Override
            public void onFinish() {
                FilterUtils.send(BluetoothService.this, "com.obteno.lifan.odbtool.filter.service.bluetooth.onConnect.error");
            }
        }.start();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers are unregistered and the timer is cancelled. The handler's queued
        // messages are then removed, so no send is started after the service is destroyed.
        FilterUtils.unRegisterReceiver(this, bluetoothReceiver);
        FilterUtils.unRegisterReceiver(this, bluetoothInitReceiver);
        if (null!=countDownTimer){
            countDownTimer.cancel();
        }
        bluetoothHandler.removeCallbacksAndMessages(null);
    }

    private static class BluetoothBinder extends Binder {

    }

    /**
     * Listens for the actions named by the current standard and leaves their meaning to its
     * parser. The parser's callbacks map onto connect, startCommunication, read and readHeart.
     */
    private class BluetoothReceiver extends BroadcastReceiver {

        /*
       蓝牙连接通信
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (StringHelper.getInstance().isEmpty(action)) {
                return;
            }
            Logger.e("处理广播: " + action);
            Logger.e("onReceive: " + StandardUtils.getStandard().getName()+",startCommunication"+StandardUtils.getStandard().startCommunicationCommand());
            StandardUtils.getStandard().parser(action,intent, new LifanParserListen() {
                @Override
                public void onConnect() {
                    connect();
                }


                @Override
                public void onStartCommunication() {
                    startCommunication();
                }

                @Override
                public void onCommand(int what,String command) {
                    // Only commands whose status equals ListenStatus.SUCCESS are queued; any other
                    // status is ignored.
                    if (ListenStatus.SUCCESS.getStatus().equals(what))
                        read(command);
                }

                @Override
                public void onHeart(String command) {
                    readHeart(command);
                }

                @Override
                public void onError(int code, String error) {
                    Logger.e("onError: "+error);
                }
            });
        }
    }


}
