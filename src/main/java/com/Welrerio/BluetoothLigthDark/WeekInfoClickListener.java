package com.Welrerio.BluetoothLigthDark;

import android.view.View;

final class WeekInfoClickListener implements View.OnClickListener {

    private final TimerEditChangeSunModeActivity a;

    WeekInfoClickListener(TimerEditChangeSunModeActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        TimerEditChangeSunModeActivity.showWeekDialog(a);
    }
}
