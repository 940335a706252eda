package com.Welrerio.BluetoothLigthDark.Data;

import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;

/** A light as DeviceStore keeps it. */
public class DeviceInfo extends DeviceModel {
}
