/*
 * Opens the help screen from the device list with an explicit intent and no extras; each click
 * starts a new help activity.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.Intent;
import android.view.View;

class HelpClickListener implements View.OnClickListener {
    final DeviceListActivity activity;

    HelpClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, HelpActivity.class));
    }
}
