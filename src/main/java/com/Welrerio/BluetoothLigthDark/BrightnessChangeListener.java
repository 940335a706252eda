/*
 * Each hue from the wheel becomes a level between 0 and 1. For example, a folded hue of 90 gives
 * 0.5, which is shown first and then sent through the fragment's static sendBrightness.
 */
package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.View.HSVBrightnessWheel;
import com.Welrerio.BluetoothLigthDark.View.HueListener;

/**
 * Cool/brightness wheel: the hue, folded to 0..180, is the level 0..1; it is shown and sent.
 */
class BrightnessChangeListener implements HueListener {

    private final LEDCoolWhileFragment fragment;

    BrightnessChangeListener(LEDCoolWhileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHueChanged(int hue) {
        // Dividing by the float 180f keeps the fraction; an int division would give only 0 or 1.
        float b = HSVBrightnessWheel.foldedHue(hue) / 180f;
        fragment.showBrightness(b);
        LEDCoolWhileFragment.sendBrightness(fragment, b);
    }
}
