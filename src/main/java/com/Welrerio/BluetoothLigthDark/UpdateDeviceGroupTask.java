/*
 * Writes a device to DeviceStore on a background thread, then hides the loading indicator and
 * redraws the device list on the main thread.
 */
package com.Welrerio.BluetoothLigthDark;

import android.os.AsyncTask;

import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;
import com.Welrerio.BluetoothLigthDark.Data.DeviceStore;

// Stores the light's group id, then shows the list again.
class UpdateDeviceGroupTask extends AsyncTask<Void, Void, Void> {
    final DeviceListActivity activity;
    final DeviceModel device;

    UpdateDeviceGroupTask(DeviceListActivity activity, DeviceModel device) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // A new DeviceStore is made for each run, with the activity as its context.
        new DeviceStore(activity).saveDevice(device);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.hideLoading();
        // Runs only after saveDevice has returned, so the list is redrawn after the write.
        activity.displayList();
    }
}
