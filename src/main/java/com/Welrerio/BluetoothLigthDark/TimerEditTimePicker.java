/*
 * Stores the start time chosen in the timer editor on editItem and redraws it, so the row shows
 * the new time.
 */
package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.UserControl.TimePickerView;

// the timer editor's start time
class TimerEditTimePicker extends TimePickerView {

    private final TimerEditActivity activity;

    TimerEditTimePicker(TimerEditActivity activity, android.content.Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onTimeSelected(int hour, int minute) {
        // hour is 0..23, because TimePickerView opens its dialog in 24-hour mode.
        activity.editItem.setTime(hour, minute);
        activity.showItem(activity.editItem);
    }
}
