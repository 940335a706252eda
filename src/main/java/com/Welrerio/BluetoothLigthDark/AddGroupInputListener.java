/*
 * Stores the group through a new DeviceStore on each input, then calls displayList so the new
 * group appears; an empty name returns before anything is stored or redrawn.
 */
package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.Data.DeviceStore;

import smb.android.controls.InputDialogListener;

// Stores a new, empty custom group under the name typed.
class AddGroupInputListener implements InputDialogListener {
    final DeviceListActivity activity;

    AddGroupInputListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String text) {
        if (text.isEmpty()) return;
        new DeviceStore(activity).addGroup(text);
        activity.displayList();
    }
}
