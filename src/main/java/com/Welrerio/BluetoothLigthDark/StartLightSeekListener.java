/*
 * The start brightness bar of the sun mode editor. It stores the raw progress in arg2, shows it as
 * a percent, and recomputes the time range.
 */
package com.Welrerio.BluetoothLigthDark;

import android.widget.SeekBar;

// start brightness 0..255 (arg2)
class StartLightSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final TimerEditChangeSunModeActivity activity;

    StartLightSeekListener(TimerEditChangeSunModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The byte is signed, so progress 200 is held as -56 with its bits unchanged.
        activity.editItem.arg2 = (byte) progress;
        // Integer division truncates: 128 shows 50% and 255 shows 100%.
        activity.startLightText.setText(progress * 100 / 255 + "%");
        activity.updateTimeRange();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
