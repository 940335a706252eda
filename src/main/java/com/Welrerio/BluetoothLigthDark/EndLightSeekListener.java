package com.Welrerio.BluetoothLigthDark;

import android.widget.SeekBar;

// end brightness 0..255 (arg3)
final class EndLightSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final TimerEditChangeSunModeActivity a;

    EndLightSeekListener(TimerEditChangeSunModeActivity a) {
        this.a = a;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        a.editItem.arg3 = (byte) progress;
        a.endLightText.setText(progress * 100 / 255 + "%");
        a.updateTimeRange();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
