/*
 * Click handler that moves the music fragment to the next track and refreshes its controls. It
 * does nothing while the track list is empty.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

class NextTrackClickListener implements View.OnClickListener {
    private final LEDMusicFragment fragment;

    NextTrackClickListener(LEDMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.musicList.isEmpty()) {
            fragment.playNext();
            fragment.updateControls();
        }
    }
}
