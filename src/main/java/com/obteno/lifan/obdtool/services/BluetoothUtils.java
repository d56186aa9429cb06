/*
 * Keeps the state of one BLE link in a single shared object that wraps the application's
 * BluetoothClient. connect stores the device address, and the later calls that act on a device
 * (status listener, write, notify, unnotify, close, isConnect) use that stored address. Callers
 * must fill the public service and characteristic UUID fields before write or notify, and the
 * finders below can supply them. The connection-success flag lives as a static field of
 * BaseApplication, so any code that reads that field sees the same value.
 */
package com.obteno.lifan.obdtool.services;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;

import com.obteno.lifan.obdtool.activity.WelcomeActivity;
import com.obteno.lifan.obdtool.core.helper.CWMUtils;
import com.obteno.lifan.obdtool.framework.activity.BaseApplication;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.Constants;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.UUID;

/**
 * 蓝牙操作: 当前连接的设备、服务与读写特征值
 */
public class BluetoothUtils {

    /**
     * Created eagerly, so every caller of getInstance shares the fields below.
     */
    private static final BluetoothUtils instance = new BluetoothUtils();

    public UUID bleService;
    public UUID bleReadCharacter;
    public UUID bleWriteCharacter;
    /** 连接状态监听返回的状态: 16 已连接, 32 已断开 */
    public int bleStatus;
    public boolean openOrClosed;

    private String mac;

    public static BluetoothUtils getInstance() {
        return instance;
    }

    public BluetoothClient getClient() {
        return BaseApplication.getBluetoothClient();
    }

    public boolean isConnectBluetoothSuccess() {
        return BaseApplication.isConnectBluetoothSuccess;
    }

    public void setConnectBluetoothSuccess(boolean success) {
        BaseApplication.isConnectBluetoothSuccess = success;
    }

    public int getConnectStatus() {
        return bleStatus;
    }

    public boolean isConnect() {
        // Returns false until connect has stored an address; after that it asks the client for the
        // current status of that address.
        return mac != null && getClient().getConnectStatus(mac) == Constants.STATUS_DEVICE_CONNECTED;
    }

    public boolean isBluetoothOpened() {
        return getClient().isBluetoothOpened();
    }

    public void openBluetooth() {
        getClient().openBluetooth();
    }

    public void stopBluetooth() {
        getClient().stopSearch();
    }

    /**
     * 回到选择蓝牙设备界面
     */
    public void openSelectBluetooth() {
        // The context from CWMUtils is not an activity, so NEW_TASK is needed to start one;
        // CLEAR_TOP with SINGLE_TOP reuses a WelcomeActivity already in the task and removes the
        // screens above it instead of stacking a new copy.
        Logger.e("重新选择蓝牙设备");
        Intent intent = new Intent(CWMUtils.getContext(), WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        CWMUtils.getContext().startActivity(intent);
    }

    public void connect(String mac, BleConnectResponse response) {
        // Stored before the connect call, so the status listener and later writes can refer to the
        // address while the connection is still pending.
        this.mac = mac;
        getClient().connect(mac, response);
    }

    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        getClient().registerBluetoothStateListener(listener);
    }

    public void registerConnectStatusListener(BleConnectStatusListener listener) {
        // Call this after connect, because the listener is registered only for the stored address.
        getClient().registerConnectStatusListener(mac, listener);
    }

    public void close() {
        getClient().disconnect(mac);
    }

    /**
     * 选择同时有读(通知)和写特征值的服务
     */
    public BleGattService getBleGattService(List<BleGattService> services) {
        // Returns the first service in list order that has both a notifying characteristic and a
        // writable one, or null if no service has both.
        for (BleGattService service : services) {
            if (getBleReadCharacters(service) != null && getBleWriteCharacters(service) != null) {
                return service;
            }
        }
        return null;
    }

    public BleGattCharacter getBleReadCharacters(BleGattService service) {
        return getCharacter(service, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    }

    public BleGattCharacter getBleWriteCharacters(BleGattService service) {
        return getCharacter(service, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
    }

    private BleGattCharacter getCharacter(BleGattService service, int properties) {
        for (BleGattCharacter character : service.getCharacters()) {
            // Matches when any requested property bit is set, so a characteristic that has only
            // WRITE_NO_RESPONSE still counts as writable; the first match wins.
            if ((character.getProperty() & properties) != 0) {
                return character;
            }
        }
        return null;
    }

    public void write(String command, BleWriteResponse response) {
        // The command text becomes bytes through ByteUtils.stringToBytes and goes to the stored
        // service and write characteristic.
        getClient().write(mac, bleService, bleWriteCharacter, ByteUtils.stringToBytes(command), response);
    }

    public void notify(BleNotifyResponse response) {
        getClient().notify(mac, bleService, bleReadCharacter, response);
    }

    public void unnotify(BleUnnotifyResponse response) {
        getClient().unnotify(mac, bleService, bleReadCharacter, response);
    }
}
