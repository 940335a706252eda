package com.Welrerio.BluetoothLigthDark;

import android.view.View;

final class SaveClickListener2 implements View.OnClickListener {

    private final TimerEditSunModeActivity a;

    SaveClickListener2(TimerEditSunModeActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        TimerEditSunModeActivity.saveTimer(a, a.deviceUniIds);
    }
}
