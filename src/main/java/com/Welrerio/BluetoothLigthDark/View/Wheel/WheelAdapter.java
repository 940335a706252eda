/*
 * Supplies a WheelView with its item count and the text of each item by index.
 */
package com.Welrerio.BluetoothLigthDark.View.Wheel;

/**
 * The texts a WheelView shows.
 */
public interface WheelAdapter {
    int getItemsCount();

    String getItem(int index);
}
