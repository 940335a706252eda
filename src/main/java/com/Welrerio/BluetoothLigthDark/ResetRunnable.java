/*
 * Restarts device discovery on the device list screen. It makes sure the shared DeviceManager
 * exists and registers the activity as its observer. It then marks a scan as running and shows the
 * progress views before loading all devices.
 */
package com.Welrerio.BluetoothLigthDark;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.view.View;

import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;

// Runs 100 ms after resetList: subscribes again and scans, showing the progress until done.
class ResetRunnable implements Runnable {
    final DeviceListActivity activity;

    ResetRunnable(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The manager is created from the system Bluetooth adapter only when no instance exists
        // yet, so the addObserver call below never sees null.
        if (DeviceManager.getInstance() == null)
            DeviceManager.initialize(((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter());
        DeviceManager.getInstance().addObserver(activity);
        // Setting isScanning here makes ScanClickListener ignore taps while this scan runs.
        activity.isScanning = true;
        activity.scanProgress.setVisibility(View.VISIBLE);
        activity.scanInfoView.setVisibility(View.VISIBLE);
        activity.loadAllDevices(true);
    }
}
