/*
 * Runs DeviceManager.readState off the UI thread for the first id given to execute. On the UI
 * thread it then hides the host's loading dialog and hands the state to host.setCallback.
 */
package com.Welrerio.BluetoothLigthDark;

import android.os.AsyncTask;

import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.model.ColorChangeEvent;

/**
 * Reads the first light's state for a white/CCT/brightness host, hides the loading dialog and
 * keeps the state as the host's shared state (the warm tab shows its level).
 */
class LoadCCTAllDevicesTask extends AsyncTask<String, Void, ColorChangeEvent> {

    final LEDControlTabFragmentActivityBase host;

    LoadCCTAllDevicesTask(LEDControlTabFragmentActivityBase host) {
        this.host = host;
    }

    @Override
    protected ColorChangeEvent doInBackground(String... ids) {
        return DeviceManager.getInstance().readState(ids[0]);
    }

    @Override
    protected void onPostExecute(ColorChangeEvent state) {
        host.hideLoading();
        // A null read means there is no state to hand over, so the host's earlier state stays in
        // place; the dialog is hidden either way.
        if (state != null) {
            host.setCallback(state);
        }
    }
}
