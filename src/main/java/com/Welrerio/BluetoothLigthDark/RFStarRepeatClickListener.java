/*
 * On click it reads the repeat checkbox, passes that value to editTimer.setAnyDateAndUpdate, and
 * redraws the editor from editTimer.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

class RFStarRepeatClickListener implements View.OnClickListener {

    private final TimerEditActivityRFStar activity;

    RFStarRepeatClickListener(TimerEditActivityRFStar activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editTimer.setAnyDateAndUpdate(activity.chkRepeat.isChecked());
        activity.showTimer(activity.editTimer);
    }
}
