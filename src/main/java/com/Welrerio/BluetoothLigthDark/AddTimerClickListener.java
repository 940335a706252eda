/*
 * Passes a click on the add button to the timer list activity's openAddTimer; the clicked view is
 * ignored.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

class AddTimerClickListener implements View.OnClickListener {

    private final TimerListActivityRFStar activity;

    AddTimerClickListener(TimerListActivityRFStar activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAddTimer();
    }
}
