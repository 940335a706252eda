/*
 * Keeps the sun-timer duration in step with its bar: it stores the value in the edited item, shows
 * it formatted, then refreshes the time range.
 */
package com.Welrerio.BluetoothLigthDark;

import android.widget.SeekBar;

import com.Welrerio.BluetoothLigthDark.Common.DurationFormatter;

// duration in minutes (arg1)
class DurationSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final TimerEditChangeSunModeActivity activity;

    DurationSeekListener(TimerEditChangeSunModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The byte keeps only the low eight bits, so progress 200 is stored as -56 and gives 200
        // again when masked with 0xFF.
        activity.editItem.arg1 = (byte) progress;
        // Minutes become seconds for the formatter; 90 gives 5400.
        activity.durationText.setText(DurationFormatter.format(progress * 60, activity));
        activity.updateTimeRange();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
