package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.UserControl.TimePickerView;

final class SunModeTimePopup extends TimePickerView {

    private final TimerEditChangeSunModeActivity a;

    SunModeTimePopup(TimerEditChangeSunModeActivity a, android.content.Context context) {
        super(context);
        this.a = a;
    }

    @Override
    protected void onTimeSelected(int hour, int minute) {
        a.editItem.setTime(hour, minute);
        TimerEditChangeSunModeActivity.refreshItem(a, a.editItem);
    }
}
