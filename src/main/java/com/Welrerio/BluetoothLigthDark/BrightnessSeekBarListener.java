/*
 * Every progress change, whether from the user or set in code, calls setBrightness with the
 * percentage as a fraction and rewrites the label. For progress 40 that is setBrightness(0.4f) and
 * the label string followed by ":40%".
 */
package com.Welrerio.BluetoothLigthDark;

import android.widget.SeekBar;

/**
 * The brightness tab's vertical slider: each change sends the level and shows it.
 */
class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final LEDWarmBrightnessFragment fragment;

    BrightnessSeekBarListener(LEDWarmBrightnessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.setBrightness(progress / 100f);
        fragment.brightnessText.setText(fragment.getString(R.string.str_Brightness) + ":" + progress + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
