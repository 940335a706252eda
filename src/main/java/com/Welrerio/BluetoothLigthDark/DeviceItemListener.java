/*
 * Turns taps on devices and groups into calls on DeviceListActivity. A device tap opens that
 * device by its uniId, and long presses open a menu.
 */
package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;
import com.Welrerio.BluetoothLigthDark.Data.DeviceGroup;

// DeviceAdapter hands the list's taps and long presses to the activity.
public class DeviceItemListener {
    final DeviceListActivity activity;

    DeviceItemListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    public void onDeviceClick(DeviceModel device) {
        activity.openDevice(device.getUniID());
    }

    public void onDeviceLongClick(DeviceModel device) {
        activity.showDeviceMenu(device);
    }

    public void onGroupOpen(DeviceGroup group) {
        activity.openGroup(group);
    }

    // Only custom groups can be deleted or renamed.
    public boolean onGroupLongClick(DeviceGroup group) {
        // Returning false leaves the long press unconsumed, so no menu opens for groups that are
        // not custom.
        if (!group.isCustomGroup()) return false;
        activity.showGroupMenu(group);
        return true;
    }
}
