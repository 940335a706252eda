/*
 * Forwards a row's edit, delete and share actions to static helpers of the list fragment. Each
 * call passes the fragment along with the mode, so the helpers act on that fragment's state.
 */
package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.Data.CustomMode;
import com.Welrerio.BluetoothLigthDark.adapters.ModeListAdapter;

/** A row's edit, delete and share buttons. */
class CustomModeActionListener implements ModeListAdapter.OnModeActionListener {
    final LEDCustomModeListFragment fragment;

    CustomModeActionListener(LEDCustomModeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEdit(CustomMode mode) {
        LEDCustomModeListFragment.openModeEditor(fragment, mode);
    }

    @Override
    public void onDelete(CustomMode mode) {
        LEDCustomModeListFragment.deleteMode(fragment, mode);
    }

    @Override
    public void onShare(CustomMode mode) {
        LEDCustomModeListFragment.shareMode(fragment, mode);
    }
}
