package com.Welrerio.BluetoothLigthDark;

import android.view.View;

final class TimerEditModeClickListener implements View.OnClickListener {

    private final TimerEditActivity a;

    TimerEditModeClickListener(TimerEditActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        if (a.deviceType == 34 || a.deviceType == 50) {
            TimerEditActivity.showCctModePicker(a);
        } else {
            TimerEditActivity.showModePicker(a);
        }
    }
}
