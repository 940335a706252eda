/*
 * Receives each colour both as its red, green and blue parts and as the packed int colour.
 */
package com.Welrerio.BluetoothLigthDark;

/**
 * Colour wheel callback: onColorChanged while the finger moves, onColorSelected when it is
 * lifted.
 */
public interface ColorChangeListener {
    void onColorChanged(int r, int g, int b, int color);

    void onColorSelected(int r, int g, int b, int color);
}
