package com.Welrerio.BluetoothLigthDark;

import android.view.View;

/**
 * Cool/brightness tab's black (level 0) and full (level 1) buttons: moves the wheel, shows and
 * sends the level.
 */
class LevelButtonClickListener implements View.OnClickListener {

    private final LEDCoolWhileFragment fragment;
    private final int level;

    LevelButtonClickListener(LEDCoolWhileFragment fragment, int level) {
        this.fragment = fragment;
        this.level = level;
    }

    @Override
    public void onClick(View v) {
        fragment.colorWheel.setHue(level * 180);
        fragment.showBrightness(level);
        LEDCoolWhileFragment.sendBrightness(fragment, level);
    }
}
