package com.Welrerio.BluetoothLigthDark;

import android.view.View;

/**
 * Warm tab's black (level 0) and full (level 1) buttons: moves the wheel, shows and sends the
 * warm level.
 */
class WarmLevelClickListener implements View.OnClickListener {

    private final LEDWarmWhileFragment fragment;
    private final int level;

    WarmLevelClickListener(LEDWarmWhileFragment fragment, int level) {
        this.fragment = fragment;
        this.level = level;
    }

    @Override
    public void onClick(View v) {
        fragment.colorWheel.setHue(level * 180);
        fragment.updateWarmLevel(level);
        fragment.sendWarmLevel(level);
    }
}
