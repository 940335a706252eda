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
final class LoadTimersTask extends AsyncTask<String, Void, ArrayList<TimerDetailItem>> {

    private final TimerListActivity a;
    private final String uniId;
    private final boolean forceReload;

    LoadTimersTask(TimerListActivity a, String uniId, boolean forceReload) {
        this.a = a;
        this.uniId = uniId;
        this.forceReload = forceReload;
    }

    @Override
    protected ArrayList<TimerDetailItem> doInBackground(String... params) {
        if (!forceReload) return TimerListActivity.sendTimersFromDb(a);
        byte[] reply = DeviceManager.getInstance().query(uniId, TimerCommandBuilder.QUERY_TIMERS);
        if (reply == null) return new TimerDataManager(a).getTimers(uniId);
        ArrayList<TimerDetailItem> items = TimerCommandBuilder.parseTimers(reply);
        TimerListActivity.saveTimersToDb(a, items);
        return items;
    }

    @Override
    protected void onPostExecute(ArrayList<TimerDetailItem> items) {
        a.hideLoading();
        TimerListActivity.setTimerItems(a, items);
        TimerListActivity.loadDeviceTime(a, uniId);
    }
}
