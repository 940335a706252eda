/*
 * Save button of the RF-star timer editor; it hands its activity to the static
 * TimerEditActivityRFStar.sendTimers.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

class RFStarSaveClickListener implements View.OnClickListener {

    private final TimerEditActivityRFStar activity;

    RFStarSaveClickListener(TimerEditActivityRFStar activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TimerEditActivityRFStar.sendTimers(activity);
    }
}
