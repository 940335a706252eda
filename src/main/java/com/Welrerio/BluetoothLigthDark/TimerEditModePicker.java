/*
 * Writes the mode and colour chosen in the timer editor's mode picker into the activity's
 * editItem, then redraws that item.
 */
package com.Welrerio.BluetoothLigthDark;

import android.graphics.Color;

import com.Welrerio.BluetoothLigthDark.UserControl.ModePickerView;

// static colour 0x41 keeps R G B in arg1..arg3 and the warm white in arg4; an effect has no colour
class TimerEditModePicker extends ModePickerView {

    private final TimerEditActivity activity;

    TimerEditModePicker(TimerEditActivity activity, android.content.Context context, int type) {
        super(context, type);
        this.activity = activity;
    }

    @Override
    protected void onModeSelected(int mode, int color) {
        // An effect arrives with colour 0, so R, G, B and arg4 all become 0. Example: red for 0x41
        // stores 0x41, (byte) 255 = -1, 0, 0 and the old arg4.
        activity.editItem.setParams((byte) mode, (byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color),
                mode == MODE_STATIC_COLOR ? activity.editItem.arg4 : 0);
        activity.showItem(activity.editItem);
    }
}
