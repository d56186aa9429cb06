// Stand-in for BluetoothKit (com.inuker.bluetooth.library): the phone's BLE stack and the vehicle's adapter are a device; a test or the start plays the device.
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

public interface BleNotifyResponse {
    void onResponse(int code);

    void onNotify(UUID service, UUID character, byte[] value);
}
