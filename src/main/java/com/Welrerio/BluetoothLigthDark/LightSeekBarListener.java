/*
 * Shows the brightness label while the bar moves, and sends one colour when the bar is released.
 */
package com.Welrerio.BluetoothLigthDark;

import android.widget.SeekBar;

import smb.android.util.ColorUtil;

/**
 * Colour-temperature tab's light slider: progress p is p + 1 percent; it is shown, and sent with
 * the current temperature when the slider is let go.
 */
class LightSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final LEDColorTemperaturesFragment fragment;

    LightSeekBarListener(LEDColorTemperaturesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The +1 keeps 0 off the scale, so progress 0 shows 1%.
        fragment.lightValueText.setText((progress + 1) + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int color = ColorUtil.temperatureToColor(fragment.colorTemperature);
        // The temperature's colour is scaled by the same percent; progress 49 gives a factor of
        // 0.5. Nothing is sent while dragging.
        fragment.sendColor(ColorUtil.applyBrightness(color, (seekBar.getProgress() + 1) / 100f));
    }
}
