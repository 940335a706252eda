package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.UserControl.TimePickerView;

final class TimerEditTimePicker extends TimePickerView {

    private final TimerEditActivity a;

    TimerEditTimePicker(TimerEditActivity a, android.content.Context context) {
        super(context);
        this.a = a;
    }

    @Override
    protected void onTimeSelected(int hour, int minute) {
        a.editItem.setTime(hour, minute);
        TimerEditActivity.refreshItem(a, a.editItem);
    }
}
