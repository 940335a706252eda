package com.Welrerio.BluetoothLigthDark;

import android.view.View;

final class SyncTimersClickListener implements View.OnClickListener {

    private final TimerListActivityRFStar a;

    SyncTimersClickListener(TimerListActivityRFStar a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.synchTimers();
    }
}
