/*
 * Listener for the input dialog. It renames one light, saves the device through DeviceStore, and
 * redraws the list.
 */
package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;
import com.Welrerio.BluetoothLigthDark.Data.DeviceStore;

import smb.android.controls.InputDialogListener;

// The new name is stored, so it stays after a restart.
class RenameDeviceInputListener implements InputDialogListener {
    final DeviceListActivity activity;
    final DeviceModel device;

    RenameDeviceInputListener(DeviceListActivity activity, DeviceModel device) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public void onInput(String text) {
        // Empty input leaves both the name and the store unchanged; text of only spaces is not
        // empty and is accepted.
        if (text.isEmpty()) return;
        device.setName(text);
        // Saved before the redraw, so the list and the store agree.
        new DeviceStore(activity).saveDevice(device);
        activity.displayList();
    }
}
