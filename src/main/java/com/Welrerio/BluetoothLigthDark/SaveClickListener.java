/*
 * The save button of the sun mode timer editor hands the activity's target device ids to the
 * static saveTimers. The clicked view is unused.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

    private final TimerEditChangeSunModeActivity activity;

    SaveClickListener(TimerEditChangeSunModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TimerEditChangeSunModeActivity.saveTimers(activity, activity.deviceUniIds);
    }
}
