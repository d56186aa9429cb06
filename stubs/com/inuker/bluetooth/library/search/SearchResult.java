// Stand-in for BluetoothKit (com.inuker.bluetooth.library): the phone's BLE stack and the vehicle's adapter are a device; a test or the start plays the device.
package com.inuker.bluetooth.library.search;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

public class SearchResult {
    public BluetoothDevice device;
    public int rssi;
    public byte[] scanRecord;
    private final String name;

    /** The advertisement carries the complete local name (AD type 0x09). */
    public SearchResult(String name, String mac, int rssi) {
        this.name = name;
        this.rssi = rssi;
        this.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        byte[] n = name == null ? new byte[0] : name.getBytes();
        scanRecord = new byte[n.length + 2];
        scanRecord[0] = (byte) (n.length + 1);
        scanRecord[1] = 0x09;
        System.arraycopy(n, 0, scanRecord, 2, n.length);
    }

    public String getName() {
        return name == null || name.isEmpty() ? "NULL" : name;
    }

    public String getAddress() {
        return device.getAddress();
    }

    @Override
    public String toString() {
        return "name = " + getName() + ", mac = " + getAddress();
    }
}
