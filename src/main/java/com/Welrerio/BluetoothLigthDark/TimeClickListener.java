/*
 * A tap handler that opens the sun mode editor's time dialog through the static showTimeDialog;
 * the clicked view is unused.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

class TimeClickListener implements View.OnClickListener {

    private final TimerEditChangeSunModeActivity activity;

    TimeClickListener(TimerEditChangeSunModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TimerEditChangeSunModeActivity.showTimeDialog(activity);
    }
}
