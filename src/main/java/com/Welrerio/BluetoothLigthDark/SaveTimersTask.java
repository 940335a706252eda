/*
 * Writes a complete timer list to a set of lights in the background, then persists it. Each public
 * constructor reads the device type and lowest firmware version from one of four timer screens.
 * doInBackground builds one frame in the format that pair selects and sends it to every id.
 * onPostExecute runs on the main thread and hides the loading view. It then either updates the
 * list screen in place or stores the timers per device and closes the editor with result 1.
 */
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
class SaveTimersTask extends AsyncTask<String, Void, Void> {

    /**
     * Typed as the common base so the post step can branch on the concrete screen class.
     */
    private final SMBActivityBase activity;
    private final ArrayList<TimerDetailItem> items;
    private final String[] ids;
    /**
     * Decided once at construction: type 0x15 with version 5 is legacy, while version 6 or any
     * other type is not.
     */
    private final boolean legacy;

    SaveTimersTask(TimerListActivity activity, ArrayList<TimerDetailItem> items, String[] ids) {
        this(activity, items, ids, activity.deviceType, activity.minDeviceVersion);
    }

    SaveTimersTask(TimerEditActivity activity, ArrayList<TimerDetailItem> items, String[] ids) {
        this(activity, items, ids, activity.deviceType, activity.minDeviceVersion);
    }

    SaveTimersTask(TimerEditSunModeActivity activity, ArrayList<TimerDetailItem> items, String[] ids) {
        this(activity, items, ids, activity.deviceType, activity.minDeviceVersion);
    }

    SaveTimersTask(TimerEditChangeSunModeActivity activity, ArrayList<TimerDetailItem> items, String[] ids) {
        this(activity, items, ids, activity.deviceType, activity.minDeviceVersion);
    }

    /**
     * All public constructors lead here, so the legacy rule lives in one place.
     */
    private SaveTimersTask(SMBActivityBase activity, ArrayList<TimerDetailItem> items, String[] ids, int type, int version) {
        this.activity = activity;
        this.items = items;
        this.ids = ids;
        legacy = type == 0x15 && version <= 5;
    }

    @Override
    protected Void doInBackground(String... params) {
        // Both builders take the same item list; only the byte layout of the frame differs.
        byte[] data = legacy ? TimerCommandBuilder.buildLegacy(items) : TimerCommandBuilder.build(items);
        DeviceManager.getInstance().sendCommand(ids, data);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // The list screen is not closed. It saves the items to its database, shows them, and
        // returns before setResult and finish.
        activity.hideLoading();
        if (activity instanceof TimerListActivity) {
            TimerListActivity.saveTimersToDb((TimerListActivity) activity, items);
            TimerListActivity.setTimerItems((TimerListActivity) activity, items);
            return;
        }
        if (activity instanceof TimerEditActivity) {
            TimerEditActivity.saveTimers((TimerEditActivity) activity, items);
        } else {
            // In the other editors, each device's old timers are deleted, then the same item
            // objects are tagged with that device's id and inserted.
            TimerDataManager store = new TimerDataManager(activity);
            for (String id : ids) {
                store.deleteByDevice(id);
                // The items are shared across devices, so the insert must stay inside the loop,
                // before the next id overwrites deviceUniID.
                for (TimerDetailItem item : items) item.deviceUniID = id;
                store.insertTimers(items);
            }
        }
        // Result code 1 goes back to the screen that opened the editor, just before it closes.
        activity.setResult(1);
        activity.finish();
    }
}
