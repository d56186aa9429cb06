// Stand-in for BluetoothKit (com.inuker.bluetooth.library): the phone's BLE stack and the vehicle's adapter are a device; a test or the start plays the device.
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile profile);
}
