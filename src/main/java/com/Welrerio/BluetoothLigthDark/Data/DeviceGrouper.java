package com.Welrerio.BluetoothLigthDark.Data;

import android.content.Context;

import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;
import com.Welrerio.BluetoothLigthDark.R;

import java.util.ArrayList;
import java.util.HashMap;

/** Puts the lights into their custom groups; the others go into one automatic group first. */
public class DeviceGrouper {
    static final HashMap<String, Boolean> expanded = new HashMap<String, Boolean>();

    public static ArrayList<DeviceGroup> groupDevices(ArrayList<DeviceModel> devices, Context context) {
        ArrayList<DeviceGroup> groups = new DeviceStore(context).getGroups();
        DeviceGroup others = new DeviceGroup("", context.getString(R.string.LIST_My_Devices), false);
        for (DeviceModel d : devices) {
            DeviceGroup target = others;
            for (DeviceGroup g : groups) {
                if (g.getId().equals(d.getGroupId())) target = g;
            }
            target.devices.add(d);
        }
        groups.add(0, others);
        return groups;
    }
}
