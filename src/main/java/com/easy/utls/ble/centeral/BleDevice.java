/*
 * Plain holder for a seen device's raw advertisement bytes, signal strength, service UUIDs and
 * name.
 */
package com.easy.utls.ble.centeral;

import android.bluetooth.BluetoothDevice;

import java.util.List;
import java.util.UUID;

public class BleDevice {
    public BluetoothDevice device;
    /**
     * 广播的包，从中可以解析出来很多的信息
     */
    public byte[] record;
    public int rssi;

    public List<UUID> uuids;
    public String name;
}
