// Stand-in for BluetoothKit (com.inuker.bluetooth.library): the phone's BLE stack and the vehicle's adapter are a device; a test or the start plays the device.
package com.inuker.bluetooth.library.model;

import java.util.List;

public class BleGattProfile {
    private final List<BleGattService> services;

    public BleGattProfile(List<BleGattService> services) {
        this.services = services;
    }

    public List<BleGattService> getServices() {
        return services;
    }

    @Override
    public String toString() {
        return "BleGattProfile{services=" + services + "}";
    }
}
