package com.Welrerio.BluetoothLigthDark;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {

    private final TimerEditChangeSunModeActivity a;

    SaveClickListener(TimerEditChangeSunModeActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        TimerEditChangeSunModeActivity.saveTimers(a, a.deviceUniIds);
    }
}
