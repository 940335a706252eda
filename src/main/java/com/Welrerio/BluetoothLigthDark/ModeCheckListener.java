/*
 * Any change of the checked button in the group calls the editor's sendPreview. The checked id is
 * not passed on, and the group is not checked.
 */
package com.Welrerio.BluetoothLigthDark;

import android.widget.RadioGroup;

/** A new transition in the custom-mode editor previews on the lights. */
class ModeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final CustomEditModeActivity activity;

    ModeCheckListener(CustomEditModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.sendPreview();
    }
}
