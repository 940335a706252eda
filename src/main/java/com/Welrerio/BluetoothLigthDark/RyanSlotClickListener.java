/*
 * Forwards a tap to the fragment's applySlot. The cast assumes this listener is set only on the
 * slot RelativeLayouts; any other view type throws ClassCastException.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;
import android.widget.RelativeLayout;

/** A tap on one of LEDRGBFragmentForRyanSchultze's slots restores and sends it. */
class RyanSlotClickListener implements View.OnClickListener {
    final LEDRGBFragmentForRyanSchultze fragment;

    RyanSlotClickListener(LEDRGBFragmentForRyanSchultze fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LEDRGBFragmentForRyanSchultze.applySlot(fragment, (RelativeLayout) v);
    }
}
