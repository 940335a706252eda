/*
 * Hands a tap on the repeat row to the static TimerEditActivity.showRepeatPicker, passing the
 * activity it was built with.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

class TimerEditRepeatClickListener implements View.OnClickListener {

    private final TimerEditActivity activity;

    TimerEditRepeatClickListener(TimerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TimerEditActivity.showRepeatPicker(activity);
    }
}
