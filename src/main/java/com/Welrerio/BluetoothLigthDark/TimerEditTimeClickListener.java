/*
 * Hands a tap on the time row to the static TimerEditActivity.showTimePicker, passing the activity
 * it was built with.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

class TimerEditTimeClickListener implements View.OnClickListener {

    private final TimerEditActivity activity;

    TimerEditTimeClickListener(TimerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TimerEditActivity.showTimePicker(activity);
    }
}
