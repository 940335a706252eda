package com.Welrerio.BluetoothLigthDark;

import android.view.View;

final class RFStarTimeClickListener implements View.OnClickListener {

    private final TimerEditActivityRFStar a;

    RFStarTimeClickListener(TimerEditActivityRFStar a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        TimerEditActivityRFStar.showTimePicker(a);
    }
}
