package com.Welrerio.BluetoothLigthDark;

import android.view.View;

/**
 * Warm tab's full button: moves the wheel, shows and sends warm level 1.
 */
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
