package com.Welrerio.BluetoothLigthDark;

import android.widget.CompoundButton;

final class RFStarPowerListener implements CompoundButton.OnCheckedChangeListener {

    private final TimerEditActivityRFStar a;

    RFStarPowerListener(TimerEditActivityRFStar a) {
        this.a = a;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        a.editTimer.setEnabled(checked);
        TimerEditActivityRFStar.refreshTimer(a, a.editTimer);
    }
}
