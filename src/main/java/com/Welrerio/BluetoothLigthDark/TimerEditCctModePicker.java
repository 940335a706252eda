package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.UserControl.CctModePickerView;

// static white: arg1 warm, arg2 cold (0..255)
final class TimerEditCctModePicker extends CctModePickerView {

    private final TimerEditActivity a;

    TimerEditCctModePicker(TimerEditActivity a, android.content.Context context, int type, float ww, float cw) {
        super(context, type, ww, cw);
        this.a = a;
    }

    @Override
    protected void onCctSelected(float ww, float cw) {
        a.editItem.setParams((byte) 0x41, (byte) Math.round(ww * 255), (byte) Math.round(cw * 255), (byte) 0, (byte) 0);
        TimerEditActivity.refreshItem(a, a.editItem);
    }
}
