package com.Welrerio.BluetoothLigthDark;

import android.widget.SeekBar;

final class IntervalSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final TimerEditSunModeActivity a;

    IntervalSeekListener(TimerEditSunModeActivity a) {
        this.a = a;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TimerEditSunModeActivity.invokeDurationChanged(a, true);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
