/*
 * Builds a back key-down event and hands it to SceneActivity.onKeyDown, so the on-screen button
 * runs the same back handling as the key; no key-up event is sent.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.KeyEvent;
import android.view.View;

/** The title bar's back button does what the back key does. */
class BackButtonListener implements View.OnClickListener {
    private final SceneActivity activity;

    BackButtonListener(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
