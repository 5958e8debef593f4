/*
 * Callback contract for a GATT server's service: an implementation receives client characteristic
 * write and read requests, together with the server and request id that any reply must go through.
 */
package com.easy.utls.ble.peripheral;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;

public interface IBLEServiceProvider {
    void onCharacteristicWriteRequest(BluetoothGattServer server, BLEService service, BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value);

    void onCharacteristicReadRequest(BluetoothGattServer server, BLEService service, BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic);
}
