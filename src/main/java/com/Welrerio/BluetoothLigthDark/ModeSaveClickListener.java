/*
 * Forwards a click on any view it is set on to the editor's saveMode; the clicked view is ignored.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

/** The custom-mode editor's save button. */
class ModeSaveClickListener implements View.OnClickListener {
    final CustomEditModeActivity activity;

    ModeSaveClickListener(CustomEditModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveMode();
    }
}
