// Stand-in for BluetoothKit (com.inuker.bluetooth.library): the phone's BLE stack and the vehicle's adapter are a device; a test or the start plays the device.
package com.inuker.bluetooth.library.search;

public class SearchRequest {
    public static class Builder {
        public Builder searchBluetoothLeDevice(int duration) {
            return this;
        }

        public Builder searchBluetoothLeDevice(int duration, int times) {
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest();
        }
    }
}
