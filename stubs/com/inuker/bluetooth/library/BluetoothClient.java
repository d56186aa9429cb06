// Stand-in for BluetoothKit (com.inuker.bluetooth.library): the phone's BLE stack and the vehicle's adapter are a device; a test or the start plays the device.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.ByteUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BluetoothClient {
    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");

    private static final List<Object[]> devices = new ArrayList<>();
    private static final List<String> written = new ArrayList<>();
    private static final Map<String, BleConnectStatusListener> statusListeners = new HashMap<>();
    private static String connected;
    private static SearchResponse searching;
    private static BleNotifyResponse notifyResponse;
    private static UUID notifyService, notifyCharacter;

    public BluetoothClient(Context context) {
    }

    /** Device side: the next search finds this device (once a call, as each advertisement is found). */
    public static void addDevice(String name, String mac, int rssi) {
        devices.add(new Object[]{name, mac, rssi});
    }

    /** Device side: the hex the app wrote, one entry per write, in order. */
    public static List<String> written() {
        return written;
    }

    /** Device side: the device sends these bytes to the registered notify listener. */
    public static void receive(String hex) {
        if (notifyResponse != null) notifyResponse.onNotify(notifyService, notifyCharacter, ByteUtils.stringToBytes(hex));
    }

    public static void reset() {
        devices.clear();
        written.clear();
        statusListeners.clear();
        connected = null;
        searching = null;
        notifyResponse = null;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Always true here, whereas the library reports the adapter's actual on or off state.
     */
    public boolean isBluetoothOpened() {
        return true;
    }

    /**
     * Does nothing here, while the library asks the system to switch the adapter on.
     */
    public void openBluetooth() {
    }

    /**
     * The listener is dropped, so it is never called.
     */
    public void registerBluetoothStateListener(BluetoothStateListener listener) {
    }

    /**
     * The request and its scan durations are ignored: the search stops right after reporting each
     * added device once, not after the scan time the request sets.
     */
    public void search(SearchRequest request, final SearchResponse response) {
        searching = response;
        post(new Runnable() {
            @Override
            public void run() {
                if (searching == response) response.onSearchStarted();
            }
        });
        for (final Object[] d : devices) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (searching == response) response.onDeviceFounded(new SearchResult((String) d[0], (String) d[1], (Integer) d[2]));
                }
            });
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (searching != response) return;
                searching = null;
                response.onSearchStopped();
            }
        });
    }

    public void stopSearch() {
        SearchResponse response = searching;
        searching = null;
        if (response != null) response.onSearchCanceled();
    }

    public void connect(final String mac, final BleConnectResponse response) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded(mac)) {
                    response.onResponse(Constants.REQUEST_FAILED, null);
                    return;
                }
                connected = mac;
                // Every successful connect returns this same fixed profile with one service and
                // two characteristics, whereas the library reports the services discovered on the
                // device.
                response.onResponse(Constants.REQUEST_SUCCESS, new BleGattProfile(Collections.singletonList(new BleGattService(SERVICE, Arrays.asList(
                        new BleGattCharacter(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY),
                        new BleGattCharacter(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE))))));
                status(mac, Constants.STATUS_CONNECTED);
            }
        });
    }

    public void disconnect(final String mac) {
        if (!isConnected(mac)) return;
        connected = null;
        post(new Runnable() {
            @Override
            public void run() {
                status(mac, Constants.STATUS_DISCONNECTED);
            }
        });
    }

    private static boolean isAdded(String mac) {
        for (Object[] d : devices) {
            if (d[1].equals(mac)) return true;
        }
        return false;
    }

    private static boolean isConnected(String mac) {
        return connected != null && connected.equals(mac);
    }

    private static void status(String mac, int status) {
        BleConnectStatusListener listener = statusListeners.get(mac);
        if (listener != null) listener.onConnectStatusChanged(mac, status);
    }

    public int getConnectStatus(String mac) {
        return isConnected(mac) ? Constants.STATUS_DEVICE_CONNECTED : Constants.STATUS_DEVICE_DISCONNECTED;
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        statusListeners.put(mac, listener);
    }

    /**
     * The service and characteristic UUIDs are ignored, so only the mac has to match the connected
     * device.
     */
    public void write(String mac, UUID service, UUID character, byte[] value, final BleWriteResponse response) {
        final boolean ok = isConnected(mac);
        if (ok) written.add(ByteUtils.byteToString(value));
        post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(ok ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED);
            }
        });
    }

    /**
     * Only one notify listener is kept across all devices and characteristics, each call replacing
     * the last, and it always succeeds; the library keeps a subscription for each characteristic
     * of each device.
     */
    public void notify(String mac, UUID service, UUID character, final BleNotifyResponse response) {
        notifyResponse = response;
        notifyService = service;
        notifyCharacter = character;
        post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(Constants.REQUEST_SUCCESS);
            }
        });
    }

    /**
     * Clears that single listener whatever mac, service or characteristic is named.
     */
    public void unnotify(String mac, UUID service, UUID character, final BleUnnotifyResponse response) {
        notifyResponse = null;
        post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(Constants.REQUEST_SUCCESS);
            }
        });
    }
}
