package com.Welrerio.BluetoothLigthDark;

import android.view.View;

final class RFStarRepeatClickListener implements View.OnClickListener {

    private final TimerEditActivityRFStar a;

    RFStarRepeatClickListener(TimerEditActivityRFStar a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.editTimer.setAnyDateAndUpdate(a.chkRepeat.isChecked());
        TimerEditActivityRFStar.refreshTimer(a, a.editTimer);
    }
}
