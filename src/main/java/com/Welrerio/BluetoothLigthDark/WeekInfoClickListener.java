/*
 * Opens the sun-mode change editor's week dialog on a tap, through the activity's static
 * showWeekDialog.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

class WeekInfoClickListener implements View.OnClickListener {

    private final TimerEditChangeSunModeActivity activity;

    WeekInfoClickListener(TimerEditChangeSunModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TimerEditChangeSunModeActivity.showWeekDialog(activity);
    }
}
