/*
 * Forwards any tap to the fragment's static showRgbInputPopup. The clicked view itself is not
 * used, so one instance can serve any view.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

/** A tap on LEDRGBFragmentForRyanSchultze's RGB view opens the typed-colour picker. */
class RgbViewClickListener implements View.OnClickListener {
    final LEDRGBFragmentForRyanSchultze fragment;

    RgbViewClickListener(LEDRGBFragmentForRyanSchultze fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LEDRGBFragmentForRyanSchultze.showRgbInputPopup(fragment);
    }
}
