/*
 * Tracks the light bar of LEDRGBWBothFragment. The label shows the raw value during a drag, and
 * one combined command goes out on release.
 */
package com.Welrerio.BluetoothLigthDark;

import android.widget.SeekBar;
import android.widget.TextView;

import smb.android.util.ColorUtil;

/** LEDRGBWBothFragment's light bar: the label follows, release sends colour and warm white. */
class LightSeekListener implements SeekBar.OnSeekBarChangeListener {
    final LEDRGBWBothFragment fragment;

    LightSeekListener(LEDRGBWBothFragment fragment) {
        this.fragment = fragment;
    }

    TextView label() {
        return fragment.lightText;
    }

    /** The wheel colour at the light bar's level, with the warm bar's white. */
    static void send(LEDRGBWBothFragment fragment) {
        // Both bars are read as fractions of 100: light 75 scales the selected colour by 0.75, and
        // warm 40 sends 0.4.
        int color = ColorUtil.applyBrightness(fragment.selectedColor, fragment.lightSeekBar.getProgress() / 100.0F);
        LEDRGBWBothFragment.sendRgbw(fragment, color, fragment.warmSeekBar.getProgress() / 100.0F);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Shows the progress as it is, with no offset or percent sign.
        label().setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        send(fragment);
    }
}
