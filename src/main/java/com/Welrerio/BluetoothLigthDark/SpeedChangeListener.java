/*
 * The speed bar of the effects tab. Each change shows the raw progress. On release,
 * sendModeCommand receives the wheel's current item and the speed as a fraction of the bar's
 * maximum.
 */
package com.Welrerio.BluetoothLigthDark;

import android.widget.SeekBar;

/** The effects tab's speed bar: the value follows, release resends the effect at that speed. */
class SpeedChangeListener implements SeekBar.OnSeekBarChangeListener {
    final LEDFunctionsFragment fragment;

    SpeedChangeListener(LEDFunctionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.speedValueView.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // For example, progress 30 on a maximum of 100 gives 0.3; the float cast avoids integer
        // division, which would give 0.
        LEDFunctionsFragment.sendModeCommand(fragment, fragment.pickWheel.getCurrentItem(),
                fragment.speedBar.getProgress() / (float) seekBar.getMax());
    }
}
