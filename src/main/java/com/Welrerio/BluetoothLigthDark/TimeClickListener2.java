package com.Welrerio.BluetoothLigthDark;

import android.view.View;

final class TimeClickListener2 implements View.OnClickListener {

    private final TimerEditSunModeActivity a;

    TimeClickListener2(TimerEditSunModeActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        TimerEditSunModeActivity.showTimePicker(a);
    }
}
