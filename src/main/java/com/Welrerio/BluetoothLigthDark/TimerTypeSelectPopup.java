/*
 * Turns the choice of timer kind into the matching editor for a new timer; null means no existing
 * timer is passed.
 */
package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.UserControl.ListPopup;
import com.Welrerio.BluetoothLigthDark.model.ListValueItem;

// 0 normal timer, 1 sunrise, 2 sunset
class TimerTypeSelectPopup extends ListPopup {

    private final TimerListActivity activity;

    TimerTypeSelectPopup(TimerListActivity activity, android.content.Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onItemSelected(ListValueItem item) {
        // Id 0 opens the plain editor. Ids 1 and 2 are shifted down to 0 and 1 for
        // openSunModeEdit.
        if (item.id == 0) {
            TimerListActivity.openTimerEdit(activity, null);
        } else {
            TimerListActivity.openSunModeEdit(activity, null, item.id - 1);
        }
    }
}
