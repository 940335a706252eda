/*
 * Turns the cool tab to its top level: the wheel hue goes to 180, the shown level to 1, and level
 * 1 is sent.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

// the cool/brightness tab's full button: level 1
class CoolFullClickListener implements View.OnClickListener {

    private final LEDCoolWhileFragment fragment;

    CoolFullClickListener(LEDCoolWhileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.colorWheel.setHue(180);
        fragment.showBrightness(1);
        LEDCoolWhileFragment.sendBrightness(fragment, 1);
    }
}
