/*
 * Wraps the shared colour picker dialog for the fragment. The chosen colour is split into red,
 * green and blue channels and handed to the fragment's static applyRgbInput.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.Welrerio.BluetoothLigthDark.View.ColorPickerDialog;

/** The colour picker of LEDRGBFragmentForRyanSchultze: OK shows the colour (sends nothing). */
class RgbInputPopup extends ColorPickerDialog {
    RgbInputPopup(final LEDRGBFragmentForRyanSchultze fragment, Context context, int color) {
        super(context, color, new OnColorSelectedListener() {
            public void onColorSelected(int c) {
                // Each of Color.red, green and blue extracts one 0..255 channel, e.g. 0xFF8040
                // gives 255, 128 and 64.
                LEDRGBFragmentForRyanSchultze.applyRgbInput(fragment, Color.red(c), Color.green(c), Color.blue(c));
            }
        });
    }

    /**
     * The anchor view is ignored, so the dialog opens in its default position.
     */
    void show(View anchor) {
        show();
    }
}
