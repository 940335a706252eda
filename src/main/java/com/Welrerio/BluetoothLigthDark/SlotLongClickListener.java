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

    private final LEDColorTemperaturesFragment f;

    SlotLongClickListener(LEDColorTemperaturesFragment fragment) {
        this.f = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        View[] layouts = {f.layoutSlot1, f.layoutSlot2, f.layoutSlot3, f.layoutSlot4, f.layoutSlot5};
        ImageView[] images = {f.imageSlot1, f.imageSlot2, f.imageSlot3, f.imageSlot4, f.imageSlot5};
        TextView[] texts = {f.textSlot1, f.textSlot2, f.textSlot3, f.textSlot4, f.textSlot5};
        for (int i = 0; i < 5; i++) {
            if (v == layouts[i]) {
                AppPreferences.getInstance().putInt("ColorTemperaturesFragmentColorTemperature" + (i + 1), f.colorTemperature);
                AppPreferences.getInstance().putInt("ColorTemperaturesFragmentLight" + (i + 1), f.lightSeekBar.getProgress() + 1);
                LEDColorTemperaturesFragment.showSlot(i + 1, images[i], texts[i]);
                return true;
            }
        }
        return false;
    }
}
