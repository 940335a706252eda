/*
 * Opens the sun-mode editor's week picker when the bound view is tapped, through the activity's
 * static showWeekPicker.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

class WeekClickListener implements View.OnClickListener {

    private final TimerEditSunModeActivity activity;

    WeekClickListener(TimerEditSunModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TimerEditSunModeActivity.showWeekPicker(activity);
    }
}
