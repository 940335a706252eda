/*
 * Sets the warm-white level to 1 and brings the fragment's field, wheel, view and light into line
 * with it.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

// the RGBW warm tab's full button: level 1 becomes the current level
class FluxWarmFullClickListener implements View.OnClickListener {

    private final LEDWarmWhileFragmentForFlux fragment;

    FluxWarmFullClickListener(LEDWarmWhileFragmentForFlux fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.brightness = 1;
        // Hue 180 is the top of the folded 0..180 range that the wheel listener divides by 180.
        fragment.colorWheel.setHue(180);
        // The view is updated before the command goes out.
        fragment.applyBrightness(1);
        fragment.sendBrightness(1);
    }
}
