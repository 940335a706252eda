/*
 * Switch handler in the RF-star timer editor. It copies the checked state into editTimer's enabled
 * flag, then redraws the editor from editTimer.
 */
package com.Welrerio.BluetoothLigthDark;

import android.widget.CompoundButton;

class RFStarPowerListener implements CompoundButton.OnCheckedChangeListener {

    private final TimerEditActivityRFStar activity;

    RFStarPowerListener(TimerEditActivityRFStar activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.editTimer.setEnabled(checked);
        activity.showTimer(activity.editTimer);
    }
}
