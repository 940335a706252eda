package com.Welrerio.BluetoothLigthDark;

import android.view.View;

final class TimerEditTimeClickListener implements View.OnClickListener {

    private final TimerEditActivity a;

    TimerEditTimeClickListener(TimerEditActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        TimerEditActivity.showTimePicker(a);
    }
}
