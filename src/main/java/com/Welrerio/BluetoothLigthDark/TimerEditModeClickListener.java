/*
 * Forwards a tap on the mode row of the timer editor to one of two static picker openers, chosen
 * by the activity's deviceType.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

class TimerEditModeClickListener implements View.OnClickListener {

    private final TimerEditActivity activity;

    TimerEditModeClickListener(TimerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only device types 34 and 50 get showCctModePicker; every other value, including 0, opens
        // showModePicker.
        if (activity.deviceType == 34 || activity.deviceType == 50) {
            TimerEditActivity.showCctModePicker(activity);
        } else {
            TimerEditActivity.showModePicker(activity);
        }
    }
}
