/*
 * Stores the end brightness in the edited item, shows it as a percent and refreshes the time
 * range.
 */
package com.Welrerio.BluetoothLigthDark;

import android.widget.SeekBar;

// end brightness 0..255 (arg3)
class EndLightSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final TimerEditChangeSunModeActivity activity;

    EndLightSeekListener(TimerEditChangeSunModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 255 is stored as the byte -1, which has the same bits, 0xFF.
        activity.editItem.arg3 = (byte) progress;
        // Integer division rounds down, so 128 shows 50% and 255 shows 100%.
        activity.endLightText.setText(progress * 100 / 255 + "%");
        activity.updateTimeRange();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
