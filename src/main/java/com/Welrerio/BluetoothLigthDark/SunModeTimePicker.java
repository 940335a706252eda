package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.UserControl.TimePickerView;

final class SunModeTimePicker extends TimePickerView {

    private final TimerEditSunModeActivity a;

    SunModeTimePicker(TimerEditSunModeActivity a, android.content.Context context) {
        super(context);
        this.a = a;
    }

    @Override
    protected void onTimeSelected(int hour, int minute) {
        a.editItem.setTime(hour, minute);
        TimerEditSunModeActivity.invokeShowItem(a, a.editItem);
    }
}
