/*
 * Shows App's versionName in a short toast over the help screen on each tap; the tapped view is
 * not read.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;
import android.widget.Toast;

import com.Welrerio.BluetoothLigthDark.Common.App;

/**
 * A tap on the help screen's version line shows the version name.
 */
class AppVersionClickListener implements View.OnClickListener {

    private final HelpActivity activity;

    AppVersionClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, App.getInstance().versionName, Toast.LENGTH_SHORT).show();
    }
}
