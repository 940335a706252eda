/*
 * Receives the wheel that changed, plus its old and new values.
 */
package com.Welrerio.BluetoothLigthDark.View.Wheel;

/**
 * Told when a WheelView's current item changes, by a drag or by setCurrentItem.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
