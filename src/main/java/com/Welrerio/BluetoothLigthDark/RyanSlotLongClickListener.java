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
        LEDRGBFragmentForRyanSchultze f = fragment;
        if (v == f.slotLayout1) {
            LEDRGBFragmentForRyanSchultze.saveToSlot(f, f.slotImage1, f.slotText1);
        } else if (v == f.slotLayout2) {
            LEDRGBFragmentForRyanSchultze.saveToSlot(f, f.slotImage2, f.slotText2);
        } else if (v == f.slotLayout3) {
            LEDRGBFragmentForRyanSchultze.saveToSlot(f, f.slotImage3, f.slotText3);
        } else if (v == f.slotLayout4) {
            LEDRGBFragmentForRyanSchultze.saveToSlot(f, f.slotImage4, f.slotText4);
        } else if (v == f.slotLayout5) {
            LEDRGBFragmentForRyanSchultze.saveToSlot(f, f.slotImage5, f.slotText5);
        }
        return true;
    }
}
