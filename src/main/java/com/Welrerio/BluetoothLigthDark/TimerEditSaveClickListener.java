/*
 * Sends the edited timers to every device listed in the activity's deviceUniIds when the save
 * button is tapped.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

class TimerEditSaveClickListener implements View.OnClickListener {

    private final TimerEditActivity activity;

    TimerEditSaveClickListener(TimerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TimerEditActivity.sendTimers(activity, activity.deviceUniIds);
    }
}
