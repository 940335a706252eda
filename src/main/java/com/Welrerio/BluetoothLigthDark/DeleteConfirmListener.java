package com.Welrerio.BluetoothLigthDark;

import android.content.DialogInterface;

import com.Welrerio.BluetoothLigthDark.COMM.Model.TimerDetailItem;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    private final TimerListActivity a;
    private final TimerDetailItem item;

    DeleteConfirmListener(TimerListActivity a, TimerDetailItem item) {
        this.a = a;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            TimerListActivity.deleteTimer(a, a.deviceUniIds, item);
        }
    }
}
