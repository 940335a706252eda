/*
 * A scan-button handler guarded by isScanning, which ResetRunnable sets, so repeated taps during a
 * scan start nothing new.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

// The scan button clears the list and scans again, unless a scan is running.
class ScanClickListener implements View.OnClickListener {
    final DeviceListActivity activity;

    ScanClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isScanning) activity.resetList();
    }
}
