/*
 * Handles a colour fragment's brightness bar. Dragging only rewrites the number label; lifting the
 * finger calls sendMode, which reads the bar and the fragment's selectedColor and sends one frame
 * through the fragment.
 */
package com.Welrerio.BluetoothLigthDark;

import android.graphics.Color;
import android.widget.SeekBar;

import smb.android.util.ColorUtil;

/** LEDRGBFragmentForRyanSchultze's brightness bar: the label follows, release sends the mode. */
class BrightnessListener implements SeekBar.OnSeekBarChangeListener {
    final LEDRGBFragmentForRyanSchultze fragment;

    BrightnessListener(LEDRGBFragmentForRyanSchultze fragment) {
        this.fragment = fragment;
    }

    /** Sends the fragment's mode at the bar's brightness: warm level, scaled white or colour. */
    static void sendMode(LEDRGBFragmentForRyanSchultze fragment) {
        // Progress is taken as a percentage, so 40 gives 0.4.
        float brightness = fragment.brightnessSeekBar.getProgress() / 100.0F;
        if (fragment.selectedColor == 0) {
            fragment.sendBrightness(brightness);
        } else if (fragment.selectedColor == -1) {
            int white = ColorUtil.applyBrightness(Color.WHITE, brightness);
            fragment.sendColor(white);
            fragment.updateWheelColor(white);
        } else {
            fragment.sendColor(ColorUtil.applyBrightness(fragment.selectedColor, brightness));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Nothing is sent while dragging; the frame leaves only in onStopTrackingTouch.
        fragment.brightnessText.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        sendMode(fragment);
    }
}
