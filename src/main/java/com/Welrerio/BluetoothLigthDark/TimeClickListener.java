package com.Welrerio.BluetoothLigthDark;

import android.view.View;

final class TimeClickListener implements View.OnClickListener {

    private final TimerEditChangeSunModeActivity a;

    TimeClickListener(TimerEditChangeSunModeActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        TimerEditChangeSunModeActivity.showTimeDialog(a);
    }
}
