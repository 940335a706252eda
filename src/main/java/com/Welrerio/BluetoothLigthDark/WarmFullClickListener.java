/*
 * Puts the warm tab at level 1: hue 180 is the folded hue that WarmWheelListener maps to level 1,
 * then 1 is shown and sent.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

// the warm tab's full button: warm level 1
class WarmFullClickListener implements View.OnClickListener {

    private final LEDWarmWhileFragment fragment;

    WarmFullClickListener(LEDWarmWhileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.colorWheel.setHue(180);
        fragment.updateWarmLevel(1);
        fragment.sendWarmLevel(1);
    }
}
