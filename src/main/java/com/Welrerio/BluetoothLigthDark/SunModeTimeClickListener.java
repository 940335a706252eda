/*
 * A tap handler that opens the first sun editor's time picker through the static showTimePicker;
 * the view is ignored.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

class SunModeTimeClickListener implements View.OnClickListener {

    private final TimerEditSunModeActivity activity;

    SunModeTimeClickListener(TimerEditSunModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TimerEditSunModeActivity.showTimePicker(activity);
    }
}
