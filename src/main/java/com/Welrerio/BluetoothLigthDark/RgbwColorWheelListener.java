/*
 * A live wheel listener: each finger move stores the packed colour in selectedColor, previews it
 * and sends it straight away.
 */
package com.Welrerio.BluetoothLigthDark;

/** LEDRGBWBothFragment's wheel: shows and sends the colour under the finger. */
class RgbwColorWheelListener implements ColorChangeListener {
    final LEDRGBWBothFragment fragment;

    RgbwColorWheelListener(LEDRGBWBothFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorChanged(int r, int g, int b, int color) {
        // The colour is stored on the fragment before sending, because send receives only the
        // fragment.
        fragment.selectedColor = color;
        LEDRGBWBothFragment.showColor(fragment, color);
        LightSeekListener.send(fragment);
    }

    @Override
    public void onColorSelected(int r, int g, int b, int color) {
    }
}
