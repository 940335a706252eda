/*
 * Click handler that moves the music fragment to the previous track and refreshes its controls. It
 * does nothing while the track list is empty.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

class PrevTrackClickListener implements View.OnClickListener {
    private final LEDMusicFragment fragment;

    PrevTrackClickListener(LEDMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.musicList.isEmpty()) {
            fragment.playPrevious();
            fragment.updateControls();
        }
    }
}
