package com.easy.utls.ble.peripheral;

/**
 * The GATT server service that an IBLEServiceProvider answers for; nothing in the tree builds
 * one yet, so it has no members.
 */
public class BLEService {
}
