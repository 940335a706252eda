/*
 * Builds an AlertDialog whose body is a 120-pixel swatch above three 0..255 bars, one per channel.
 * Every bar change repaints the swatch from getColor, and OK passes that same value to the
 * listener. The result is always opaque, whatever alpha the initial colour had.
 */
package com.Welrerio.BluetoothLigthDark.View;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Picks a colour with red, green and blue bars under a swatch, opened at the initial colour.
 * OK hands the colour to the listener.
 */
public class ColorPickerDialog extends AlertDialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final SeekBar[] bars = new SeekBar[3];
    private final View swatch;

    public ColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        swatch = new View(context);
        // OR with 0xFF000000 forces full alpha, so an initial colour with alpha 0 still shows on
        // the swatch.
        swatch.setBackgroundColor(initialColor | 0xFF000000);
        layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 120);
        SeekBar.OnSeekBarChangeListener update = new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                swatch.setBackgroundColor(getColor());
            }

            public void onStartTrackingTouch(SeekBar bar) {
            }

            public void onStopTrackingTouch(SeekBar bar) {
            }
        };
        for (int i = 0; i < 3; i++) {
            bars[i] = new SeekBar(context);
            bars[i].setMax(255);
            // Shifts of 16, 8 and 0 pick red, green and blue. Example: 0xFF3366CC gives bars of
            // 51, 102 and 204.
            bars[i].setProgress((initialColor >> (16 - 8 * i)) & 0xFF);
            // The listener is attached after setProgress, so the start values trigger no repaint;
            // the swatch was already painted above.
            bars[i].setOnSeekBarChangeListener(update);
            layout.addView(bars[i]);
        }
        setView(layout);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                listener.onColorSelected(getColor());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (OnClickListener) null);
    }

    private int getColor() {
        return Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
    }
}
