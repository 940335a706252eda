package com.Welrerio.BluetoothLigthDark;

import android.view.View;
import android.app.Activity;

// closes the screen (back and cancel buttons)
final class BackClickListener implements View.OnClickListener {

    private final Activity a;

    BackClickListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.finish();
    }
}
