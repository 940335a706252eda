/*
 * Passes a tapped slot to the fragment's static applySlot. The cast requires this listener to be
 * set only on the slot RelativeLayouts.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * A tap on a colour-temperature slot applies and sends what it stores.
 */
class SlotClickListener implements View.OnClickListener {

    private final LEDColorTemperaturesFragment fragment;

    SlotClickListener(LEDColorTemperaturesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LEDColorTemperaturesFragment.applySlot(fragment, (RelativeLayout) v);
    }
}
