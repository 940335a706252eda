/*
 * Click handler in the RF-star timer editor that opens the time picker through the static
 * TimerEditActivityRFStar.showTimePicker.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

class RFStarTimeClickListener implements View.OnClickListener {

    private final TimerEditActivityRFStar activity;

    RFStarTimeClickListener(TimerEditActivityRFStar activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TimerEditActivityRFStar.showTimePicker(activity);
    }
}
