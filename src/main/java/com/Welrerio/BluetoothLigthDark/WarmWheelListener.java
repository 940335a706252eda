/*
 * Maps each wheel hue change to a warm level between 0 and 1 and updates the fragment's display
 * before sending the level.
 */
package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.View.HSVBrightnessWheel;
import com.Welrerio.BluetoothLigthDark.View.HueListener;

/**
 * Warm tab's wheel: the hue, folded to 0..180, is the warm level 0..1; it is shown and sent.
 */
class WarmWheelListener implements HueListener {

    private final LEDWarmWhileFragment fragment;

    WarmWheelListener(LEDWarmWhileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHueChanged(int hue) {
        // A folded hue of 90 gives level 0.5.
        float p = HSVBrightnessWheel.foldedHue(hue) / 180f;
        fragment.updateWarmLevel(p);
        fragment.sendWarmLevel(p);
    }
}
