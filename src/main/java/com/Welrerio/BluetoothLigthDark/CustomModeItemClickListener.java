/*
 * Looks up the tapped row in the fragment's modeList by position and previews that mode. The cast
 * assumes modeList holds CustomMode objects in the same order as the adapter's rows.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;
import android.widget.AdapterView;

import com.Welrerio.BluetoothLigthDark.Data.CustomMode;

/** A tap on a saved mode previews it on the lights. */
class CustomModeItemClickListener implements AdapterView.OnItemClickListener {
    final LEDCustomModeListFragment fragment;

    CustomModeItemClickListener(LEDCustomModeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LEDCustomModeListFragment.previewMode(fragment, (CustomMode) fragment.modeList.get(position));
    }
}
