package com.Welrerio.BluetoothLigthDark;

import android.widget.SeekBar;

final class DurationSeekListener2 implements SeekBar.OnSeekBarChangeListener {

    private final TimerEditSunModeActivity a;

    DurationSeekListener2(TimerEditSunModeActivity a) {
        this.a = a;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TimerEditSunModeActivity.invokeUpdateValues(a, true);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
