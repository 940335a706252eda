/*
 * The duration bar of the first sun editor. Every progress change, whether from the user or from
 * code, calls updateValues(true). The progress value itself is not read here, and touch start and
 * stop do nothing.
 */
package com.Welrerio.BluetoothLigthDark;

import android.widget.SeekBar;

class SunModeDurationSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final TimerEditSunModeActivity activity;

    SunModeDurationSeekListener(TimerEditSunModeActivity activity) {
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
