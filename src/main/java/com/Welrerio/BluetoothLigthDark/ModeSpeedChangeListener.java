/*
 * Keeps the editor's speed label equal to the bar's progress and sends one preview only when a
 * drag ends, not on every step.
 */
package com.Welrerio.BluetoothLigthDark;

import android.widget.SeekBar;

/** The custom-mode editor's speed bar: the value follows, release previews on the lights. */
class ModeSpeedChangeListener implements SeekBar.OnSeekBarChangeListener {
    final CustomEditModeActivity activity;

    ModeSpeedChangeListener(CustomEditModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so progress set from code updates the label too.
        activity.speedValueView.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.sendPreview();
    }
}
