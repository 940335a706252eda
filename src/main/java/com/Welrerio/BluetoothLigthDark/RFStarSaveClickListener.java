package com.Welrerio.BluetoothLigthDark;

import android.view.View;

final class RFStarSaveClickListener implements View.OnClickListener {

    private final TimerEditActivityRFStar a;

    RFStarSaveClickListener(TimerEditActivityRFStar a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        TimerEditActivityRFStar.sendTimers(a);
    }
}
