package com.Welrerio.BluetoothLigthDark;

import android.view.View;

// the RGBW warm tab's black button: level 0 becomes the current level
class BlackButtonListener implements View.OnClickListener {

    private final LEDWarmWhileFragmentForFlux fragment;

    BlackButtonListener(LEDWarmWhileFragmentForFlux fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.brightness = 0;
        fragment.colorWheel.setHue(0);
        fragment.applyBrightness(0);
        fragment.sendBrightness(0);
    }
}
