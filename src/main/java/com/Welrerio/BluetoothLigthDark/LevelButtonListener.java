package com.Welrerio.BluetoothLigthDark;

import android.view.View;

/**
 * RGBW warm tab's black (level 0) and full (level 1) buttons: the level becomes the current level,
 * the wheel moves, it is shown and sent.
 */
class LevelButtonListener implements View.OnClickListener {

    private final LEDWarmWhileFragmentForFlux fragment;
    private final int level;

    LevelButtonListener(LEDWarmWhileFragmentForFlux fragment, int level) {
        this.fragment = fragment;
        this.level = level;
    }

    @Override
    public void onClick(View v) {
        fragment.brightness = level;
        fragment.colorWheel.setHue(level * 180);
        LEDWarmWhileFragmentForFlux.previewBrightness(fragment, level);
        fragment.sendBrightness(level);
    }
}
