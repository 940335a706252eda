package com.Welrerio.BluetoothLigthDark;

import android.view.View;

final class WeekClickListener implements View.OnClickListener {

    private final TimerEditSunModeActivity a;

    WeekClickListener(TimerEditSunModeActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        TimerEditSunModeActivity.showWeekPicker(a);
    }
}
