/*
 * Sends an RF-star timer list off the UI thread. doInBackground first names any unnamed timer with
 * a random UUID. It then sends one command built from the whole list to every id, and saves the
 * same list under each id. onPostExecute hides the loading dialog and branches on the kind of
 * activity.
 */
package com.Welrerio.BluetoothLigthDark;

import android.os.AsyncTask;

import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.COMM.TimerCommandBuilder;
import com.Welrerio.BluetoothLigthDark.Data.CDTimer;
import com.Welrerio.BluetoothLigthDark.Data.TimerDataManager;

import java.util.ArrayList;
import java.util.UUID;

import smb.android.controls.SMBActivityBase;

/**
 * Sends an RF-star timer list to the lights and stores it for each of them (a new timer gets its
 * name, the key the list and editor find it by); the list reloads, the editor closes with result 1.
 */
class RFStarSendTask extends AsyncTask<String, Void, Void> {

    private final SMBActivityBase activity;
    private final ArrayList<CDTimer> timers;
    private final String[] ids;

    RFStarSendTask(TimerEditActivityRFStar activity, ArrayList<CDTimer> timers) {
        this(activity, timers, activity.deviceUniIds);
    }

    RFStarSendTask(TimerListActivityRFStar activity) {
        this(activity, activity.timers, activity.deviceUniIds);
    }

    /** Deleting a timer sends the list left without it. */
    RFStarSendTask(TimerListActivityRFStar activity, ArrayList<CDTimer> timers, CDTimer deleted) {
        this(activity, timers, activity.deviceUniIds);
    }

    private RFStarSendTask(SMBActivityBase activity, ArrayList<CDTimer> timers, String[] ids) {
        this.activity = activity;
        this.timers = timers;
        this.ids = ids;
    }

    @Override
    protected Void doInBackground(String... params) {
        for (CDTimer timer : timers) {
            // Names are set before the command is built and the lists are saved, so the lights and
            // every stored copy carry the same name; names already set are kept.
            if (timer.getName() == null) timer.setName(UUID.randomUUID().toString());
        }
        // One command covers the whole list, so the lights receive every timer, not only the
        // edited one.
        DeviceManager.getInstance().sendCommand(ids, TimerCommandBuilder.buildRFStar(timers));
        TimerDataManager store = new TimerDataManager(activity);
        // The same list is saved under every id in ids, not only the first.
        for (String id : ids) store.saveRFStarTimers(id, timers);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.hideLoading();
        // The list screen reloads its timers from the first id. Any other activity, the editor
        // here, returns result 1 and closes.
        if (activity instanceof TimerListActivityRFStar) {
            ((TimerListActivityRFStar) activity).loadTimers(ids[0]);
        } else {
            activity.setResult(1);
            activity.finish();
        }
    }
}
