package com.Welrerio.BluetoothLigthDark;

import android.widget.CompoundButton;

final class TimerEditPowerListener implements CompoundButton.OnCheckedChangeListener {

    private final TimerEditActivity a;

    TimerEditPowerListener(TimerEditActivity a) {
        this.a = a;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        a.editItem.setEnabled(checked);
        TimerEditActivity.refreshItem(a, a.editItem);
    }
}
