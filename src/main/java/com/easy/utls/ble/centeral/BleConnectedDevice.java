/*
 * Groups one connected device with its GATT connection and callback.
 */
package com.easy.utls.ble.centeral;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

public class BleConnectedDevice {
    public BluetoothDevice device;
    public BluetoothGatt gatt;
    public BLEGattCallback cb;
}
