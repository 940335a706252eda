/*
 * A button handler that runs synchTimers on the timer list screen; the clicked view is not used.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

class SyncTimersClickListener implements View.OnClickListener {

    private final TimerListActivityRFStar activity;

    SyncTimersClickListener(TimerListActivityRFStar activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.synchTimers();
    }
}
