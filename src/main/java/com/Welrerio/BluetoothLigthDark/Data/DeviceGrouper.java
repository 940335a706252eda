/*
 * Matches each light to a stored custom group by its group id. Lights with no matching group go
 * into automatic groups, one per kind, which are placed ahead of the custom groups. The static
 * expanded map keeps each header's open state by group id for the life of the process.
 */
package com.Welrerio.BluetoothLigthDark.Data;

import android.content.Context;

import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;
import com.Welrerio.BluetoothLigthDark.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/** Puts the lights into their custom groups; the others go first, into one automatic group per kind. */
public class DeviceGrouper {
    static final HashMap<String, Boolean> expanded = new HashMap<String, Boolean>();

    public static ArrayList<DeviceGroup> groupDevices(ArrayList<DeviceModel> devices, Context context) {
        ArrayList<DeviceGroup> groups = new DeviceStore(context).getGroups();
        LinkedHashMap<Integer, DeviceGroup> automatic = new LinkedHashMap<Integer, DeviceGroup>();
        for (DeviceModel d : devices) {
            DeviceGroup target = null;
            for (DeviceGroup g : groups) {
                // The loop does not stop at a match, so the last group with that id is chosen. An
                // empty or unknown group id matches no group.
                if (g.getId().equals(d.getGroupId())) target = g;
            }
            if (target == null) {
                // a kind as in DeviceListActivity.canAddToGroup: one type, or bulbs 21 and 52 together
                int kind = d.getDeviceType() == 52 ? 21 : d.getDeviceType();
                target = automatic.get(kind);
                if (target == null) {
                    // The id "type"+kind keeps an automatic group's open state stable across
                    // rebuilds. The label uses the type of the first light placed in it, so a
                    // group of types 21 and 52 shows whichever came first.
                    target = new DeviceGroup("type" + kind, context.getString(R.string.LIST_My_Devices)
                            + " (" + context.getString(R.string.LIST_Device_type, d.getDeviceType()) + ")", false);
                    automatic.put(kind, target);
                }
            }
            target.devices.add(d);
        }
        // Inserting at index 0 puts the automatic groups first, in the order their kinds first
        // appeared.
        groups.addAll(0, automatic.values());
        return groups;
    }
}
