/*
 * Formats three channel values into one line separated by two spaces, such as R:255  G:0  B:128
 * for setRGB(255, 0, 128).
 */
package com.Welrerio.BluetoothLigthDark.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a colour's red, green and blue values as text.
 */
public class RGBView extends TextView {

    public RGBView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRGB(int r, int g, int b) {
        setText("R:" + r + "  G:" + g + "  B:" + b);
    }
}
