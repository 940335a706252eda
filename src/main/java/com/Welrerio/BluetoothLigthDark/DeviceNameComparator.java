package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;

import java.util.Comparator;

// Sorts lights by name (device list and widget set-up).
public class DeviceNameComparator implements Comparator<DeviceModel> {
    @Override
    public int compare(DeviceModel a, DeviceModel b) {
        return a.getName().compareToIgnoreCase(b.getName());
    }
}
