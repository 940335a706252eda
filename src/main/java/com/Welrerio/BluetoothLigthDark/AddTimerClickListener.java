package com.Welrerio.BluetoothLigthDark;

import android.view.View;

final class AddTimerClickListener implements View.OnClickListener {

    private final TimerListActivityRFStar a;

    AddTimerClickListener(TimerListActivityRFStar a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.openAddTimer();
    }
}
