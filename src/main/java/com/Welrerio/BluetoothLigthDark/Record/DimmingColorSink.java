/*
 * Sits between ColorController and RecordService.applyColor and scales each colour channel by the
 * brightness it works out.
 */
package com.Welrerio.BluetoothLigthDark.Record;

import android.graphics.Color;

/**
 * Turns the controller's level into the colour's brightness (scale and offset of the service,
 * clamped to 0..1) and passes the colour to the service.
 */
class DimmingColorSink implements ColorSink {
    private final RecordService service;

    DimmingColorSink(RecordService service) {
        this.service = service;
    }

    @Override
    public void onColor(int color, float level) {
        // For example, level 0.5, scale 1.2 and offset 0.1 give 0.7, so a red of 255 becomes 178;
        // results outside 0..1 are clamped first.
        float brightness = Math.max(0f, Math.min(1f, level * service.brightnessScale + service.brightnessOffset));
        int dimmed = Color.rgb((int) (Color.red(color) * brightness), (int) (Color.green(color) * brightness),
                (int) (Color.blue(color) * brightness));
        // The undimmed level is still passed on with the dimmed colour.
        RecordService.applyColor(service, dimmed, level);
    }
}
