package com.easy.utls.ble.centeral;

import android.bluetooth.BluetoothGattCallback;

/**
 * GATT client callback of a BleConnectedDevice; nothing in the tree connects yet, so it adds
 * nothing to BluetoothGattCallback.
 */
public class BLEGattCallback extends BluetoothGattCallback {
}
