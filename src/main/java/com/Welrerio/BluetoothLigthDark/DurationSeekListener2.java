package com.Welrerio.BluetoothLigthDark;

import android.widget.SeekBar;

class DurationSeekListener2 implements SeekBar.OnSeekBarChangeListener {

    private final TimerEditSunModeActivity activity;

    DurationSeekListener2(TimerEditSunModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.updateValues(true);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
