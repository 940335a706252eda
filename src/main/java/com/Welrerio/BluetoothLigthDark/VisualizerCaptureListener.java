/*
 * Reads the fragment's palette and sequence directly on each capture, so a change to either takes
 * effect with the next capture; the circle view gets the same colour and scale that is sent.
 */
package com.Welrerio.BluetoothLigthDark;

import android.graphics.Color;
import android.media.audiofx.Visualizer;

/** Each waveform capture dims the current palette colour by the loudness and sends it. */
class VisualizerCaptureListener implements Visualizer.OnDataCaptureListener {
    private final LEDMusicFragment fragment;

    VisualizerCaptureListener(LEDMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
        int level = LEDMusicFragment.computeMagnitude(waveform) & 0xFF;
        int base = fragment.colorPalette[fragment.sequence % fragment.colorPalette.length];
        // Levels of 128 and more give full colour; 64 gives scale 0.5, halving each channel, so
        // red 200 becomes 100.
        float scale = Math.min(1f, level / 128f);
        int color = Color.rgb((int) (Color.red(base) * scale), (int) (Color.green(base) * scale),
                (int) (Color.blue(base) * scale));
        fragment.circleView.setColor(color, scale);
        LEDMusicFragment.sendColor(fragment, color, level);
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
    }
}
