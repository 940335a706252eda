/*
 * Finishes the help activity on any click, whichever view was clicked.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

/**
 * The help screen's back button closes it.
 */
class HelpBackClickListener implements View.OnClickListener {

    private final HelpActivity activity;

    HelpBackClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
