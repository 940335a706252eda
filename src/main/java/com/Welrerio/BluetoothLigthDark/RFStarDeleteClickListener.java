/*
 * Holds the one timer given at construction and, on click, asks the list activity to confirm
 * deleting it. The deletion itself happens in confirmDeleteTimer.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

import com.Welrerio.BluetoothLigthDark.Data.CDTimer;

// the delete button of an RF-star timer list row
public class RFStarDeleteClickListener implements View.OnClickListener {

    private final TimerListActivityRFStar activity;
    private final CDTimer timer;

    public RFStarDeleteClickListener(TimerListActivityRFStar activity, CDTimer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDeleteTimer(timer);
    }
}
