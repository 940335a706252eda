/*
 * Opens the add-group dialog of the device list activity on each click; the clicked view is not
 * used.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

class AddGroupClickListener implements View.OnClickListener {
    final DeviceListActivity activity;

    AddGroupClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAddGroupDialog();
    }
}
