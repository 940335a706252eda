/*
 * Deletes one timer from the listed devices once the user confirms in the dialog.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.DialogInterface;

import com.Welrerio.BluetoothLigthDark.COMM.Model.TimerDetailItem;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    private final TimerListActivity activity;
    private final TimerDetailItem item;

    DeleteConfirmListener(TimerListActivity activity, TimerDetailItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other button leaves the timer in place.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The device ids are read from the activity when the button is clicked, not when the
            // dialog was built.
            TimerListActivity.deleteTimer(activity, activity.deviceUniIds, item);
        }
    }
}
