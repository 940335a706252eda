package com.Welrerio.BluetoothLigthDark;

import android.os.AsyncTask;

import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.COMM.Model.TimerDetailItem;
import com.Welrerio.BluetoothLigthDark.COMM.TimerCommandBuilder;
import com.Welrerio.BluetoothLigthDark.Data.TimerDataManager;

import java.util.ArrayList;

import smb.android.controls.SMBActivityBase;

/**
 * Sends a whole timer list to the lights (the legacy frame for type 0x15 up to version 5) and
 * stores it for each of them; the timer list then shows it, an editor closes with result 1.
 */
final class SaveTimersTask extends AsyncTask<String, Void, Void> {

    private final SMBActivityBase a;
    private final ArrayList<TimerDetailItem> items;
    private final String[] ids;
    private final boolean legacy;

    SaveTimersTask(TimerListActivity a, ArrayList<TimerDetailItem> items, String[] ids) {
        this(a, items, ids, a.deviceType, a.minDeviceVersion);
    }

    SaveTimersTask(TimerEditActivity a, ArrayList<TimerDetailItem> items, String[] ids) {
        this(a, items, ids, a.deviceType, a.minDeviceVersion);
    }

    SaveTimersTask(TimerEditSunModeActivity a, ArrayList<TimerDetailItem> items, String[] ids) {
        this(a, items, ids, a.deviceType, a.minDeviceVersion);
    }

    SaveTimersTask(TimerEditChangeSunModeActivity a, ArrayList<TimerDetailItem> items, String[] ids) {
        this(a, items, ids, a.deviceType, a.minDeviceVersion);
    }

    private SaveTimersTask(SMBActivityBase a, ArrayList<TimerDetailItem> items, String[] ids, int type, int version) {
        this.a = a;
        this.items = items;
        this.ids = ids;
        legacy = type == 0x15 && version <= 5;
    }

    @Override
    protected Void doInBackground(String... params) {
        byte[] data = legacy ? TimerCommandBuilder.buildLegacy(items) : TimerCommandBuilder.build(items);
        DeviceManager.getInstance().sendCommand(ids, data);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        a.hideLoading();
        if (a instanceof TimerListActivity) {
            TimerListActivity.saveTimersToDb((TimerListActivity) a, items);
            TimerListActivity.setTimerItems((TimerListActivity) a, items);
            return;
        }
        if (a instanceof TimerEditActivity) {
            TimerEditActivity.saveTimers((TimerEditActivity) a, items);
        } else {
            TimerDataManager store = new TimerDataManager(a);
            for (String id : ids) {
                store.deleteByDevice(id);
                for (TimerDetailItem item : items) item.deviceUniID = id;
                store.insertTimers(items);
            }
        }
        a.setResult(1);
        a.finish();
    }
}
