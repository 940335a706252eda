/*
 * Implemented by code that follows HSVBrightnessWheel's hue as the user drags.
 */
package com.Welrerio.BluetoothLigthDark.View;

/**
 * HSVBrightnessWheel callback while the finger moves: the hue in whole degrees, 0..360 (360
 * left of the centre, 90 above, 180 right, 270 below).
 */
public interface HueListener {
    void onHueChanged(int hue);
}
