package com.Welrerio.BluetoothLigthDark;

import android.view.View;

final class AddClickListener implements View.OnClickListener {

    private final TimerListActivity a;

    AddClickListener(TimerListActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        if (TimerListActivity.isSunModeSupported(a)) {
            TimerListActivity.showTimerTypeSelect(a);
        } else {
            TimerListActivity.openTimerEdit(a, null);
        }
    }
}
