package com.Welrerio.BluetoothLigthDark;

import android.view.View;

final class TimerEditSaveClickListener implements View.OnClickListener {

    private final TimerEditActivity a;

    TimerEditSaveClickListener(TimerEditActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        TimerEditActivity.sendTimers(a, a.deviceUniIds);
    }
}
