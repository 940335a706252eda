/*
 * Hands a click on the add button to the fragment's static openNewModeEditor, passing the fragment
 * kept from construction; the clicked view is never read.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

/** The custom-modes tab's add button opens the editor on a new mode. */
class AddCustomModeClickListener implements View.OnClickListener {
    final LEDCustomModeListFragment fragment;

    AddCustomModeClickListener(LEDCustomModeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LEDCustomModeListFragment.openNewModeEditor(fragment);
    }
}
