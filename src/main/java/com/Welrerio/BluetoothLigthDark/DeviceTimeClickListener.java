package com.Welrerio.BluetoothLigthDark;

import android.view.View;

final class DeviceTimeClickListener implements View.OnClickListener {

    private final TimerListActivity a;

    DeviceTimeClickListener(TimerListActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        TimerListActivity.loadDeviceTime(a, a.currentUniId);
    }
}
