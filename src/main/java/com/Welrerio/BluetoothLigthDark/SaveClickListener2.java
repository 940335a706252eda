package com.Welrerio.BluetoothLigthDark;

import android.view.View;

class SaveClickListener2 implements View.OnClickListener {

    private final TimerEditSunModeActivity activity;

    SaveClickListener2(TimerEditSunModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TimerEditSunModeActivity.saveTimer(activity, activity.deviceUniIds);
    }
}
