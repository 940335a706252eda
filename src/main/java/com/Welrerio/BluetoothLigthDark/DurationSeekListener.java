package com.Welrerio.BluetoothLigthDark;

import android.widget.SeekBar;

import com.Welrerio.BluetoothLigthDark.Common.DurationFormatter;

// duration in minutes (arg1)
final class DurationSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final TimerEditChangeSunModeActivity a;

    DurationSeekListener(TimerEditChangeSunModeActivity a) {
        this.a = a;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        a.editItem.arg1 = (byte) progress;
        a.durationText.setText(DurationFormatter.format(progress * 60, a));
        a.updateTimeRange();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
