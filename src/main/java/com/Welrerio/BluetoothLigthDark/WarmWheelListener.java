package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.View.HueListener;

/**
 * Warm tab's wheel: the hue (0..180, folded by the wheel) is the warm level 0..1; it is shown and sent.
 */
class WarmWheelListener implements HueListener {

    private final LEDWarmWhileFragment fragment;

    WarmWheelListener(LEDWarmWhileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHueChanged(int hue) {
        float p = hue / 180f;
        fragment.updateWarmLevel(p);
        fragment.sendWarmLevel(p);
    }
}
