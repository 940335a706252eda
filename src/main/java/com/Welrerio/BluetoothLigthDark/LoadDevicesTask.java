/*
 * In the background it starts a scan if asked, then calls connect for each stored id in turn. On
 * the UI thread it then hides the loading dialog, clears the activity's scanning flag and
 * indicators, and redraws the device list.
 */
package com.Welrerio.BluetoothLigthDark;

import android.os.AsyncTask;
import android.view.View;

import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;

import java.util.ArrayList;

// Connects the known lights again (and starts discovery), then shows the list.
class LoadDevicesTask extends AsyncTask<Void, Void, Void> {
    final DeviceListActivity activity;
    final ArrayList<String> ids;
    final boolean discovering;

    LoadDevicesTask(DeviceListActivity activity, ArrayList<String> ids, boolean discovering) {
        this.activity = activity;
        this.ids = ids;
        this.discovering = discovering;
    }

    @Override
    protected Void doInBackground(Void... params) {
        DeviceManager manager = DeviceManager.getInstance();
        if (discovering) manager.startScan();
        // connect's result is not checked, so one failing light does not stop the ones after it.
        for (String id : ids) manager.connect(id);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.hideLoading();
        // Cleared only after the background work ends, so the activity counts as scanning for the
        // whole reconnect pass.
        activity.isScanning = false;
        activity.scanProgress.setVisibility(View.INVISIBLE);
        activity.scanInfoView.setVisibility(View.INVISIBLE);
        activity.displayList();
    }
}
