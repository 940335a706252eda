// Stand-in for the RF-Star BLE module library's device class (outside code no registry serves).
package com.ble.device;

import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;

/** Stand-in for the RF-Star BLE module library's device class; this app makes none. */
public class RFStarDevice extends DeviceModel {
}
