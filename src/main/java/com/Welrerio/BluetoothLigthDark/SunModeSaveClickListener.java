/*
 * The save button of the first sun editor hands the activity's device ids to the static saveTimer;
 * the clicked view is unused.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

class SunModeSaveClickListener implements View.OnClickListener {

    private final TimerEditSunModeActivity activity;

    SunModeSaveClickListener(TimerEditSunModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TimerEditSunModeActivity.saveTimer(activity, activity.deviceUniIds);
    }
}
