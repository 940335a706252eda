package com.Welrerio.BluetoothLigthDark;

import android.view.View;
import android.widget.AdapterView;

import com.Welrerio.BluetoothLigthDark.Data.CDTimer;

final class TimerItemClickListener implements AdapterView.OnItemClickListener {

    private final TimerListActivityRFStar a;

    TimerItemClickListener(TimerListActivityRFStar a) {
        this.a = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        a.openEditTimer((CDTimer) a.timers.get(position));
    }
}
