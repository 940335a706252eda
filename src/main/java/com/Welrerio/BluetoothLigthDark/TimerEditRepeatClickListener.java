package com.Welrerio.BluetoothLigthDark;

import android.view.View;

final class TimerEditRepeatClickListener implements View.OnClickListener {

    private final TimerEditActivity a;

    TimerEditRepeatClickListener(TimerEditActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        TimerEditActivity.showRepeatPicker(a);
    }
}
