/*
 * Loads the device time for the activity's current device on each click.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

class DeviceTimeClickListener implements View.OnClickListener {

    private final TimerListActivity activity;

    DeviceTimeClickListener(TimerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // currentUniId is read on every click, so the listener follows a later change of device.
        TimerListActivity.loadDeviceTime(activity, activity.currentUniId);
    }
}
