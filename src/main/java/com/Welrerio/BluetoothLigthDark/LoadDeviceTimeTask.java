/*
 * Sends the clock query off the UI thread to the light whose id is first given to execute. On the
 * UI thread it then writes either the failure text or the parsed clock into a text view.
 */
package com.Welrerio.BluetoothLigthDark;

import android.os.AsyncTask;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.COMM.TimerCommandBuilder;

// reads a light's clock into the device-time line
class LoadDeviceTimeTask extends AsyncTask<String, Void, byte[]> {

    /**
     * Taken from either activity type at construction, so one onPostExecute serves both screens.
     */
    private final TextView view;

    LoadDeviceTimeTask(TimerListActivity activity) {
        view = activity.deviceTimeView;
    }

    // the light is also the id execute is given
    LoadDeviceTimeTask(TimerListActivityRFStar activity, String uniId) {
        view = activity.tvDeviceTime;
    }

    @Override
    protected byte[] doInBackground(String... uniIds) {
        return DeviceManager.getInstance().query(uniIds[0], TimerCommandBuilder.QUERY_CLOCK);
    }

    @Override
    protected void onPostExecute(byte[] reply) {
        // A null reply from query means the light did not answer, and the fixed failure string is
        // shown instead of a time.
        if (reply == null) {
            view.setText(R.string.TIMER_DeviceTime_Failed);
        } else {
            view.setText(view.getContext().getString(R.string.TIMER_DeviceTime, TimerCommandBuilder.parseClock(reply)));
        }
    }
}
