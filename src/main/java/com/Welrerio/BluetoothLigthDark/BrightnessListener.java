package com.Welrerio.BluetoothLigthDark;

import android.widget.SeekBar;

import smb.android.util.ColorUtil;

/** LEDRGBFragmentForRyanSchultze's brightness bar: the label follows, release sends the mode. */
class BrightnessListener implements SeekBar.OnSeekBarChangeListener {
    final LEDRGBFragmentForRyanSchultze fragment;

    BrightnessListener(LEDRGBFragmentForRyanSchultze fragment) {
        this.fragment = fragment;
    }

    /** Sends the fragment's mode at the bar's brightness: warm level, scaled white or colour. */
    static void sendMode(LEDRGBFragmentForRyanSchultze f) {
        float b = f.brightnessSeekBar.getProgress() / 100.0F;
        if (f.selectedColor == 0) {
            LEDRGBFragmentForRyanSchultze.callSendBrightness(f, b);
        } else if (f.selectedColor == -1) {
            int white = ColorUtil.applyBrightness(-1, b);
            LEDRGBFragmentForRyanSchultze.callSendColor(f, white);
            LEDRGBFragmentForRyanSchultze.callUpdateWheelColor(f, white);
        } else {
            LEDRGBFragmentForRyanSchultze.callSendColor(f, ColorUtil.applyBrightness(f.selectedColor, b));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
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
