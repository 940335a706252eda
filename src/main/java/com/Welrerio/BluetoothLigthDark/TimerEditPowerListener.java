/*
 * Sets the edited timer's enabled flag from the switch and redraws editItem, so the screen follows
 * every toggle at once.
 */
package com.Welrerio.BluetoothLigthDark;

import android.widget.CompoundButton;

class TimerEditPowerListener implements CompoundButton.OnCheckedChangeListener {

    private final TimerEditActivity activity;

    TimerEditPowerListener(TimerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.editItem.setEnabled(checked);
        activity.showItem(activity.editItem);
    }
}
