/*
 * Moves the selection to the clicked lamp.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

import com.Welrerio.BluetoothLigthDark.View.SceneLampView;

/** A tap on a lamp selects it (and its group) for the brightness bar. */
class LampClickListener implements View.OnClickListener {
    private final SceneActivity activity;

    LampClickListener(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The old selection is shrunk first, so only the new lamp ends up enlarged.
        activity.restoreSelectedLampSize();
        activity.selectLamp((SceneLampView) v);
    }
}
