/*
 * Sets the warm-white level to 0 and brings the fragment's field, wheel, view and light into line
 * with it.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

// the RGBW warm tab's black button: level 0 becomes the current level
class FluxWarmBlackClickListener implements View.OnClickListener {

    private final LEDWarmWhileFragmentForFlux fragment;

    FluxWarmBlackClickListener(LEDWarmWhileFragmentForFlux fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.brightness = 0;
        // Moves the wheel to hue 0 so it agrees with the new level.
        fragment.colorWheel.setHue(0);
        // The view is updated before the command goes out.
        fragment.applyBrightness(0);
        fragment.sendBrightness(0);
    }
}
