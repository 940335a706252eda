/*
 * Dialog handler that deletes one CDTimer through the activity when the positive button is
 * pressed.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.DialogInterface;

import com.Welrerio.BluetoothLigthDark.Data.CDTimer;

class DeleteTimerConfirmListener implements DialogInterface.OnClickListener {

    private final TimerListActivityRFStar activity;
    private final CDTimer timer;

    DeleteTimerConfirmListener(TimerListActivityRFStar activity, CDTimer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The negative and neutral buttons do nothing here, so the timer stays.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.deleteTimer(timer);
        }
    }
}
