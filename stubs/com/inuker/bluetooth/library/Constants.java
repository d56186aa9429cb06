// Stand-in for BluetoothKit (com.inuker.bluetooth.library): the phone's BLE stack and the vehicle's adapter are a device; a test or the start plays the device.
package com.inuker.bluetooth.library;

public class Constants {
    public static final int REQUEST_SUCCESS = 0, REQUEST_FAILED = -1;
    public static final int STATUS_CONNECTED = 0x10, STATUS_DISCONNECTED = 0x20;
    public static final int STATUS_DEVICE_DISCONNECTED = 0, STATUS_DEVICE_CONNECTED = 2;
}
