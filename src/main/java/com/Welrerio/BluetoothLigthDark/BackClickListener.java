/*
 * Finishes whichever Activity it was given when the view is clicked, so one class serves every
 * screen that only needs closing.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;
import android.app.Activity;

// closes the screen (back and cancel buttons)
class BackClickListener implements View.OnClickListener {

    private final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
