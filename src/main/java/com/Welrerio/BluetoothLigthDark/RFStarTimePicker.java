package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.UserControl.TimePickerView;

final class RFStarTimePicker extends TimePickerView {

    private final TimerEditActivityRFStar a;

    RFStarTimePicker(TimerEditActivityRFStar a, android.content.Context context) {
        super(context);
        this.a = a;
    }

    @Override
    protected void onTimeSelected(int hour, int minute) {
        a.editTimer.setTime(hour, minute);
        TimerEditActivityRFStar.refreshTimer(a, a.editTimer);
    }
}
