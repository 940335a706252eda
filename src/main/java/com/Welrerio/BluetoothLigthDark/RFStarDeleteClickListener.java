package com.Welrerio.BluetoothLigthDark;

import android.view.View;

import com.Welrerio.BluetoothLigthDark.Data.CDTimer;

// the delete button of an RF-star timer list row
public final class RFStarDeleteClickListener implements View.OnClickListener {

    private final TimerListActivityRFStar a;
    private final CDTimer timer;

    public RFStarDeleteClickListener(TimerListActivityRFStar a, CDTimer timer) {
        this.a = a;
        this.timer = timer;
    }

    @Override
    public void onClick(View v) {
        a.confirmDeleteTimer(timer);
    }
}
