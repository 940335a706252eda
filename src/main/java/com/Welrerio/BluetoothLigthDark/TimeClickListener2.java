package com.Welrerio.BluetoothLigthDark;

import android.view.View;

class TimeClickListener2 implements View.OnClickListener {

    private final TimerEditSunModeActivity activity;

    TimeClickListener2(TimerEditSunModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TimerEditSunModeActivity.showTimePicker(activity);
    }
}
