/*
 * The chosen hour and minute are written into the sun mode editor's shared editItem. The item is
 * then shown again, so the screen matches the stored time.
 */
package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.UserControl.TimePickerView;

// the sun editor's start time
class SunModeTimePopup extends TimePickerView {

    private final TimerEditChangeSunModeActivity activity;

    SunModeTimePopup(TimerEditChangeSunModeActivity activity, android.content.Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onTimeSelected(int hour, int minute) {
        activity.editItem.setTime(hour, minute);
        activity.showItem(activity.editItem);
    }
}
