// Stand-in for BluetoothKit (com.inuker.bluetooth.library): the phone's BLE stack and the vehicle's adapter are a device; a test or the start plays the device.
package com.inuker.bluetooth.library.connect.listener;

public abstract class BleConnectStatusListener {
    public abstract void onConnectStatusChanged(String mac, int status);
}
