/*
 * On each temperature change, the listener stores the kelvin value and converts it to an RGB
 * colour for the preview. It then sends that colour dimmed by the light slider.
 */
package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.View.ColorTemperatureView;

import smb.android.util.ColorUtil;

/**
 * Colour-temperature view: the new temperature is previewed, labelled "Kk" and sent at the
 * slider's light (progress p means p + 1 percent).
 */
class TemperatureViewListener implements ColorTemperatureView.OnTemperatureChangedListener {

    private final LEDColorTemperaturesFragment fragment;

    TemperatureViewListener(LEDColorTemperaturesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTemperatureChanged(int kelvin) {
        fragment.colorTemperature = kelvin;
        int color = ColorUtil.temperatureToColor(kelvin);
        fragment.previewColorView.setBackgroundColor(color);
        fragment.temperatureValueText.setText(kelvin + "k");
        // For example, progress 49 gives 50 / 100f = 0.5, so the colour is sent at half
        // brightness; the f suffix keeps the division fractional.
        fragment.sendColor(ColorUtil.applyBrightness(color, (fragment.lightSeekBar.getProgress() + 1) / 100f));
    }
}
