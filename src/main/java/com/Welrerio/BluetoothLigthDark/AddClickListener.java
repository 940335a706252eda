/*
 * Decides what the timer list's add button opens: when TimerListActivity.isSunModeSupported is
 * true for this activity, a timer type chooser comes first; otherwise the timer editor opens at
 * once, with null in place of an existing timer.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

class AddClickListener implements View.OnClickListener {

    private final TimerListActivity activity;

    AddClickListener(TimerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TimerListActivity.isSunModeSupported(activity)) {
            TimerListActivity.showTimerTypeSelect(activity);
        } else {
            TimerListActivity.openTimerEdit(activity, null);
        }
    }
}
