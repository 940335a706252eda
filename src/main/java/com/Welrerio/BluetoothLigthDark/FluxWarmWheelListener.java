/*
 * Turns each hue change on the wheel into a warm-white level, stores it on the fragment, sends it
 * and updates the view.
 */
package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.View.HSVBrightnessWheel;
import com.Welrerio.BluetoothLigthDark.View.HueListener;

/**
 * RGBW warm tab's wheel: the hue, folded to 0..180, is the warm-white level 0..1;
 * it becomes the current level, is sent and shown.
 */
class FluxWarmWheelListener implements HueListener {

    private final LEDWarmWhileFragmentForFlux fragment;

    FluxWarmWheelListener(LEDWarmWhileFragmentForFlux fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHueChanged(int hue) {
        // The float divisor keeps the fraction: a folded hue of 90 gives 0.5, where integer
        // division would give 0.
        float f = HSVBrightnessWheel.foldedHue(hue) / 180f;
        fragment.brightness = f;
        fragment.sendBrightness(f);
        fragment.applyBrightness(f);
    }
}
