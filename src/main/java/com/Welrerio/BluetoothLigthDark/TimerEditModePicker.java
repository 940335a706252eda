package com.Welrerio.BluetoothLigthDark;

import android.graphics.Color;

import com.Welrerio.BluetoothLigthDark.UserControl.ModePickerView;

// static colour 0x41 keeps R G B in arg1..arg3 and the warm white in arg4; an effect has no colour
final class TimerEditModePicker extends ModePickerView {

    private final TimerEditActivity a;

    TimerEditModePicker(TimerEditActivity a, android.content.Context context, int type) {
        super(context, type);
        this.a = a;
    }

    @Override
    protected void onModeSelected(int mode, int color) {
        a.editItem.setParams((byte) mode, (byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color),
                mode == 0x41 ? a.editItem.arg4 : 0);
        TimerEditActivity.refreshItem(a, a.editItem);
    }
}
