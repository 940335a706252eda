/*
 * Turns the cool tab to its lowest level: the wheel hue goes to 0, the shown level to 0, and level
 * 0 is sent.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

// the cool/brightness tab's black button: level 0
class CoolBlackClickListener implements View.OnClickListener {

    private final LEDCoolWhileFragment fragment;

    CoolBlackClickListener(LEDCoolWhileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.colorWheel.setHue(0);
        fragment.showBrightness(0);
        LEDCoolWhileFragment.sendBrightness(fragment, 0);
    }
}
