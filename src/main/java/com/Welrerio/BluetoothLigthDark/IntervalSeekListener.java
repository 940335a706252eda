/*
 * Reports every change of the interval bar to the sun-timer editor.
 */
package com.Welrerio.BluetoothLigthDark;

import android.widget.SeekBar;

class IntervalSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final TimerEditSunModeActivity activity;

    IntervalSeekListener(TimerEditSunModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Neither progress nor fromUser is passed on, so the call is the same whether the user or
        // the code moved the bar.
        activity.onDurationChanged(true);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
