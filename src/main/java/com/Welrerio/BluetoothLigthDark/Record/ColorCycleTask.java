/*
 * A TimerTask that steps the service's microphone colour through six hues.
 */
package com.Welrerio.BluetoothLigthDark.Record;

import android.graphics.Color;

import java.util.TimerTask;

/** Every 20 s the mic colour turns 60 degrees further round the colour wheel. */
class ColorCycleTask extends TimerTask {
    private final RecordService service;
    private int step;

    ColorCycleTask(RecordService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // The hue is step*60 mod 360 at full saturation and value, so steps 0 to 5 give 0, 60 up
        // to 300, and step 6 comes back to red.
        service.setColor(Color.HSVToColor(new float[]{step * 60 % 360, 1f, 1f}));
        step++;
    }
}
