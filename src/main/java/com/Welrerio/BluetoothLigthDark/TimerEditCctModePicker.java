/*
 * A colour-temperature picker in the timer editor. The chosen warm and cold levels become the
 * timer's parameters under code 0x41, and the item is shown again.
 */
package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.UserControl.CctModePickerView;

// static white: arg1 warm, arg2 cold (0..255)
class TimerEditCctModePicker extends CctModePickerView {

    private final TimerEditActivity activity;

    TimerEditCctModePicker(TimerEditActivity activity, android.content.Context context, int type, float ww, float cw) {
        super(context, type, ww, cw);
        this.activity = activity;
    }

    @Override
    protected void onCctSelected(float ww, float cw) {
        // Fractions scale to 0..255, e.g. 0.5 rounds to 128 and 1.0 to 255; the last two
        // parameters are always zero.
        activity.editItem.setParams((byte) 0x41, (byte) Math.round(ww * 255), (byte) Math.round(cw * 255), (byte) 0, (byte) 0);
        activity.showItem(activity.editItem);
    }
}
