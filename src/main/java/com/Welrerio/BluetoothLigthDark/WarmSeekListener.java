/*
 * Overrides only the label, so the inherited seek handling writes its text to the fragment's
 * warmText.
 */
package com.Welrerio.BluetoothLigthDark;

import android.widget.TextView;

/** LEDRGBWBothFragment's warm bar: as the light bar, with its own label. */
class WarmSeekListener extends LightSeekListener {
    WarmSeekListener(LEDRGBWBothFragment fragment) {
        super(fragment);
    }

    @Override
    TextView label() {
        return fragment.warmText;
    }
}
