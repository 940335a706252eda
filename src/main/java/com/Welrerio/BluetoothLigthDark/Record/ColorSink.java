/*
 * Callback for each microphone colour, called from the audio thread.
 */
package com.Welrerio.BluetoothLigthDark.Record;

/** Receives each microphone colour and its loudness (0..1). */
public interface ColorSink {
    void onColor(int color, float level);
}
