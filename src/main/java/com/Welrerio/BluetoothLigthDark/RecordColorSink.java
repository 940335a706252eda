/*
 * Forwards each colour and level to the tab's circle view.
 */
package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.Record.ColorSink;

/** Shows the service's colour on the tab's circle (the service calls from its audio thread). */
class RecordColorSink implements ColorSink {
    private final LEDRecordFragment fragment;

    RecordColorSink(LEDRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColor(final int color, final float level) {
        // post moves the update onto the UI thread, the only thread allowed to change views. color
        // and level are final so the Runnable can capture them.
        fragment.circleView.post(new Runnable() {
            @Override
            public void run() {
                fragment.circleView.setColor(color, level);
            }
        });
    }
}
