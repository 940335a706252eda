package com.Welrerio.BluetoothLigthDark.View;

/**
 * HSVBrightnessWheel callback while the finger moves: the hue folded to 0..180 (0 left of the
 * centre, 90 above or below, 180 right).
 */
public interface HueListener {
    void onHueChanged(int hue);
}
