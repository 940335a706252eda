package com.Welrerio.BluetoothLigthDark;

import android.content.DialogInterface;

import com.Welrerio.BluetoothLigthDark.Data.CDTimer;

final class DeleteTimerConfirmListener implements DialogInterface.OnClickListener {

    private final TimerListActivityRFStar a;
    private final CDTimer timer;

    DeleteTimerConfirmListener(TimerListActivityRFStar a, CDTimer timer) {
        this.a = a;
        this.timer = timer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            a.deleteTimer(timer);
        }
    }
}
