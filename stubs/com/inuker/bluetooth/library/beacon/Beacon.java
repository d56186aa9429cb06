// Stand-in for BluetoothKit (com.inuker.bluetooth.library): the phone's BLE stack and the vehicle's adapter are a device; a test or the start plays the device.
package com.inuker.bluetooth.library.beacon;

import com.inuker.bluetooth.library.utils.ByteUtils;

public class Beacon {
    private final byte[] bytes;

    public Beacon(byte[] scanRecord) {
        bytes = scanRecord;
    }

    @Override
    public String toString() {
        return "preParse: " + ByteUtils.byteToString(bytes);
    }
}
