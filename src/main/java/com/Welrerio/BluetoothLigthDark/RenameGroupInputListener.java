/*
 * Renames a device group from a text-input dialog. The in-memory group, the stored group (keyed by
 * its id) and the shown list are updated in that order, so the redraw sees the new name.
 */
package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.Data.DeviceGroup;
import com.Welrerio.BluetoothLigthDark.Data.DeviceStore;

import smb.android.controls.InputDialogListener;

class RenameGroupInputListener implements InputDialogListener {
    final DeviceListActivity activity;
    final DeviceGroup group;

    RenameGroupInputListener(DeviceListActivity activity, DeviceGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onInput(String text) {
        // An empty entry is ignored, so the old name stays everywhere.
        if (text.isEmpty()) return;
        group.setName(text);
        new DeviceStore(activity).renameGroup(group.getId(), text);
        activity.displayList();
    }
}
