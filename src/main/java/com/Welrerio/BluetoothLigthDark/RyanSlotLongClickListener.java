/*
 * Maps a long-pressed view to one of five slots and saves the current mode into that slot's image
 * and text through the fragment's static saveToSlot.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

/** A long press on one of LEDRGBFragmentForRyanSchultze's slots stores the current mode in it. */
class RyanSlotLongClickListener implements View.OnLongClickListener {
    final LEDRGBFragmentForRyanSchultze fragment;

    RyanSlotLongClickListener(LEDRGBFragmentForRyanSchultze fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        // Comparison is by reference, so v must be the very layout object held in one of the
        // fragment's slotLayout fields.
        if (v == fragment.slotLayout1) {
            LEDRGBFragmentForRyanSchultze.saveToSlot(fragment, fragment.slotImage1, fragment.slotText1);
        } else if (v == fragment.slotLayout2) {
            LEDRGBFragmentForRyanSchultze.saveToSlot(fragment, fragment.slotImage2, fragment.slotText2);
        } else if (v == fragment.slotLayout3) {
            LEDRGBFragmentForRyanSchultze.saveToSlot(fragment, fragment.slotImage3, fragment.slotText3);
        } else if (v == fragment.slotLayout4) {
            LEDRGBFragmentForRyanSchultze.saveToSlot(fragment, fragment.slotImage4, fragment.slotText4);
        } else if (v == fragment.slotLayout5) {
            LEDRGBFragmentForRyanSchultze.saveToSlot(fragment, fragment.slotImage5, fragment.slotText5);
        }
        // True is returned even when no slot matched. The long press is therefore always consumed,
        // and no normal click follows it.
        return true;
    }
}
