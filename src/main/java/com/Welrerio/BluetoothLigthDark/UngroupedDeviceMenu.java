/*
 * Maps a choice in an ungrouped light's long-press menu to the matching DeviceListActivity dialog
 * for that same device.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.Context;

import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;
import com.Welrerio.BluetoothLigthDark.UserControl.ListPopup;
import com.Welrerio.BluetoothLigthDark.model.ListValueItem;

// Long-press menu of an ungrouped light: 1 add to group, 2 rename.
class UngroupedDeviceMenu extends ListPopup {
    final DeviceListActivity activity;
    /**
     * The light the menu was opened for; both actions receive it.
     */
    final DeviceModel device;

    UngroupedDeviceMenu(DeviceListActivity activity, Context context, DeviceModel device) {
        super(context);
        this.activity = activity;
        this.device = device;
    }

    @Override
    protected void onItemSelected(ListValueItem item) {
        // Any other id does nothing, and the dialog has already closed on the tap.
        if (item.id == 1) activity.showChooseGroupMenu(device);
        else if (item.id == 2) activity.showRenameDeviceDialog(device);
    }
}
