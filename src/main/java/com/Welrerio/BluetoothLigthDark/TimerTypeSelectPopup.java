package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.UserControl.ListPopup;
import com.Welrerio.BluetoothLigthDark.model.DayItem;

// 0 normal timer, 1 sunrise, 2 sunset
final class TimerTypeSelectPopup extends ListPopup {

    private final TimerListActivity a;

    TimerTypeSelectPopup(TimerListActivity a, android.content.Context context) {
        super(context);
        this.a = a;
    }

    @Override
    protected void onItemSelected(DayItem item) {
        if (item.id == 0) {
            TimerListActivity.openTimerEdit(a, null);
        } else {
            TimerListActivity.openSunModeEdit(a, null, item.id - 1);
        }
    }
}
