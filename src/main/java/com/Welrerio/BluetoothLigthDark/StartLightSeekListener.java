package com.Welrerio.BluetoothLigthDark;

import android.widget.SeekBar;

// start brightness 0..255 (arg2)
final class StartLightSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final TimerEditChangeSunModeActivity a;

    StartLightSeekListener(TimerEditChangeSunModeActivity a) {
        this.a = a;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        a.editItem.arg2 = (byte) progress;
        a.startLightText.setText(progress * 100 / 255 + "%");
        a.updateTimeRange();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
