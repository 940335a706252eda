/*
 * Calls connect for each id one after another on a background thread. Once every call has
 * returned, it hides the host's loading dialog on the UI thread.
 */
package com.Welrerio.BluetoothLigthDark;

import android.os.AsyncTask;

import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;

import java.util.ArrayList;

/** Connects the given lights, then hides the host's loading dialog. */
class DeviceLoadTask extends AsyncTask<Void, Void, Void> {
    final LEDControlTabFragmentActivityBase host;
    final ArrayList ids;

    DeviceLoadTask(LEDControlTabFragmentActivityBase host, ArrayList ids, boolean discovering) {
        this.host = host;
        this.ids = ids;
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (Object id : ids) {
            // Each element must be a String, or the cast fails.
            DeviceManager.getInstance().connect((String) id);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs only after the whole connect loop has finished.
        host.hideLoading();
    }
}
