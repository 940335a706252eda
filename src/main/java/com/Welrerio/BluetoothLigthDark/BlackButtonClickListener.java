package com.Welrerio.BluetoothLigthDark;

import android.view.View;

/**
 * Cool/brightness tab's black button: moves the wheel, shows and sends level 0.
 */
class BlackButtonClickListener implements View.OnClickListener {

    private final LEDCoolWhileFragment fragment;

    BlackButtonClickListener(LEDCoolWhileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.colorWheel.setHue(0);
        fragment.showBrightness(0);
        LEDCoolWhileFragment.sendBrightness(fragment, 0);
    }
}
