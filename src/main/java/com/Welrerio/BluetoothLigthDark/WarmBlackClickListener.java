/*
 * Puts the warm tab at level 0: wheel hue 0, then the shown level, then the level sent to the
 * light.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

// the warm tab's black button: warm level 0
class WarmBlackClickListener implements View.OnClickListener {

    private final LEDWarmWhileFragment fragment;

    WarmBlackClickListener(LEDWarmWhileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.colorWheel.setHue(0);
        fragment.updateWarmLevel(0);
        fragment.sendWarmLevel(0);
    }
}
