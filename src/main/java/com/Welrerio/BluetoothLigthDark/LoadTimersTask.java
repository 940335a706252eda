/*
 * Loads a light's timer list on a background thread, then shows it on the UI thread and asks for
 * the light's clock. Without forceReload, the list that sendTimersFromDb returns is shown. With
 * forceReload, the light is queried, and its parsed reply is saved before it is shown; a missing
 * reply falls back to the stored timers for uniId.
 */
package com.Welrerio.BluetoothLigthDark;

import android.os.AsyncTask;

import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.COMM.Model.TimerDetailItem;
import com.Welrerio.BluetoothLigthDark.COMM.TimerCommandBuilder;
import com.Welrerio.BluetoothLigthDark.Data.TimerDataManager;

import java.util.ArrayList;

/**
 * forceReload reads the light's timer table and stores it (the stored list if the light does not
 * answer); otherwise the stored list is sent to all the lights.
 */
class LoadTimersTask extends AsyncTask<String, Void, ArrayList<TimerDetailItem>> {

    private final TimerListActivity activity;
    private final String uniId;
    private final boolean forceReload;

    LoadTimersTask(TimerListActivity activity, String uniId, boolean forceReload) {
        this.activity = activity;
        this.uniId = uniId;
        this.forceReload = forceReload;
    }

    @Override
    protected ArrayList<TimerDetailItem> doInBackground(String... params) {
        if (!forceReload) return TimerListActivity.sendTimersFromDb(activity);
        // The id passed to execute is ignored; the light comes from the constructor's uniId.
        byte[] reply = DeviceManager.getInstance().query(uniId, TimerCommandBuilder.QUERY_TIMERS);
        // Nothing is saved on this path, so a light that does not answer never overwrites the
        // stored list.
        if (reply == null) return new TimerDataManager(activity).getTimers(uniId);
        ArrayList<TimerDetailItem> items = TimerCommandBuilder.parseTimers(reply);
        TimerListActivity.saveTimersToDb(activity, items);
        return items;
    }

    @Override
    protected void onPostExecute(ArrayList<TimerDetailItem> items) {
        activity.hideLoading();
        TimerListActivity.setTimerItems(activity, items);
        // Called after the list is set, so the clock query starts only once the timers are on
        // screen.
        TimerListActivity.loadDeviceTime(activity, uniId);
    }
}
