/*
 * One colour of a custom mode. The index and mode id are fixed and together form its storage key
 * "<modeUniId>.<index>"; only the colour can change.
 */
package com.Welrerio.BluetoothLigthDark.Data;

/** Colour number index (1..16) of the custom mode modeUniId. */
public class ModeColorStep {
    int color;
    final int index;
    final String modeUniId;

    ModeColorStep(int color, int index, String modeUniId) {
        this.color = color;
        this.index = index;
        this.modeUniId = modeUniId;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
