/*
 * Orders devices by name, ignoring case.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.Context;

import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;

import java.util.Comparator;

// Sorts lights by name (device list and widget set-up).
public class DeviceNameComparator implements Comparator<DeviceModel> {

    // the sorting screen; the order needs nothing from it
    public DeviceNameComparator(Context context) {
    }

    @Override
    public int compare(DeviceModel a, DeviceModel b) {
        // Names that differ only in case, such as "Lamp" and "lamp", compare as 0, so this
        // comparator alone does not order them.
        return a.getName().compareToIgnoreCase(b.getName());
    }
}
