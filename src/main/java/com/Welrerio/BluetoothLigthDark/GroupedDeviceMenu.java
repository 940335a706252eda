/*
 * Popup menu for a device in a group that hands each choice to DeviceListActivity by item id.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.Context;

import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;
import com.Welrerio.BluetoothLigthDark.UserControl.ListPopup;
import com.Welrerio.BluetoothLigthDark.model.ListValueItem;

// Long-press menu of a grouped light: 1 remove from group, 2 move, 3 rename.
class GroupedDeviceMenu extends ListPopup {
    final DeviceListActivity activity;
    /**
     * The device the menu was opened for; it is fixed for the menu's life.
     */
    final DeviceModel device;

    GroupedDeviceMenu(DeviceListActivity activity, Context context, DeviceModel device) {
        super(context);
        this.activity = activity;
        this.device = device;
    }

    @Override
    protected void onItemSelected(ListValueItem item) {
        // Each id calls one activity method with the stored device, and any other id does nothing.
        if (item.id == 1) activity.removeFromGroup(device);
        else if (item.id == 2) activity.showChooseGroupMenu(device);
        else if (item.id == 3) activity.showRenameDeviceDialog(device);
    }
}
