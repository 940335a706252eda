/*
 * Turns the fragment's wheel touches into a mode. Strongly saturated points select that colour,
 * and weaker ones select one of two white codes. The mode is then sent.
 */
package com.Welrerio.BluetoothLigthDark;

import android.graphics.Color;

/**
 * LEDRGBFragmentForRyanSchultze's wheel. Its inner disc (saturation under 0.5) is split: the
 * hue-180 half is white (-1), the hue-0 half warm white (0); the outer ring is a colour.
 */
class RyanColorWheelListener implements ColorChangeListener {
    final LEDRGBFragmentForRyanSchultze fragment;

    RyanColorWheelListener(LEDRGBFragmentForRyanSchultze fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorChanged(int r, int g, int b, int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // A saturation of 0.5 or more picks the touched colour itself and tints the wheel with it.
        if (hsv[1] >= 0.5F) {
            fragment.selectedColor = color;
            fragment.updateWheelColor(color);
        } else if (hsv[0] > 90 && hsv[0] < 270) {
            fragment.selectedColor = -1;
        } else {
            fragment.selectedColor = 0;
            // The wheel turns black only for the 0 case; the -1 case leaves the tint unchanged.
            fragment.updateWheelColor(Color.BLACK);
        }
        // This runs in every branch, so each move is transmitted.
        BrightnessListener.sendMode(fragment);
    }

    @Override
    public void onColorSelected(int r, int g, int b, int color) {
    }
}
