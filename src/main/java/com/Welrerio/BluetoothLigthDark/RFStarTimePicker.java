/*
 * Time picker for the RF-star timer editor. The chosen hour and minute are written into editTimer,
 * and the editor then redraws from editTimer so the new time shows.
 */
package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.UserControl.TimePickerView;

class RFStarTimePicker extends TimePickerView {

    private final TimerEditActivityRFStar activity;

    RFStarTimePicker(TimerEditActivityRFStar activity, android.content.Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onTimeSelected(int hour, int minute) {
        activity.editTimer.setTime(hour, minute);
        activity.showTimer(activity.editTimer);
    }
}
