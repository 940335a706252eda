/*
 * Finds which of five slot layouts was long-pressed. It stores the current temperature and light
 * under keys numbered 1 to 5 and redraws that slot through showSlot.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.Common.AppPreferences;

/**
 * A long-press on a colour-temperature slot stores the current temperature and light (percent)
 * under the slot's keys and redraws it.
 */
class SlotLongClickListener implements View.OnLongClickListener {

    private final LEDColorTemperaturesFragment fragment;

    SlotLongClickListener(LEDColorTemperaturesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        // These are parallel arrays: index i of layouts, images and texts belongs to the same
        // slot, so their order must match.
        View[] layouts = {fragment.layoutSlot1, fragment.layoutSlot2, fragment.layoutSlot3, fragment.layoutSlot4, fragment.layoutSlot5};
        ImageView[] images = {fragment.imageSlot1, fragment.imageSlot2, fragment.imageSlot3, fragment.imageSlot4, fragment.imageSlot5};
        TextView[] texts = {fragment.textSlot1, fragment.textSlot2, fragment.textSlot3, fragment.textSlot4, fragment.textSlot5};
        for (int i = 0; i < 5; i++) {
            if (v == layouts[i]) {
                // Keys are 1-based, e.g. the third slot writes
                // ColorTemperaturesFragmentColorTemperature3.
                AppPreferences.getInstance().putInt("ColorTemperaturesFragmentColorTemperature" + (i + 1), fragment.colorTemperature);
                // Progress p is stored as p + 1, the same offset used when sending, e.g. progress
                // 49 is stored as 50 and progress 0 as 1.
                AppPreferences.getInstance().putInt("ColorTemperaturesFragmentLight" + (i + 1), fragment.lightSeekBar.getProgress() + 1);
                LEDColorTemperaturesFragment.showSlot(i + 1, images[i], texts[i]);
                return true;
            }
        }
        // An unmatched view is not consumed, so normal long-press handling continues.
        return false;
    }
}
