package com.Welrerio.BluetoothLigthDark;

import android.view.View;

// the cool/brightness tab's full button: level 1
class WarmButtonClickListener implements View.OnClickListener {

    private final LEDCoolWhileFragment fragment;

    WarmButtonClickListener(LEDCoolWhileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.colorWheel.setHue(180);
        fragment.showBrightness(1);
        LEDCoolWhileFragment.sendBrightness(fragment, 1);
    }
}
