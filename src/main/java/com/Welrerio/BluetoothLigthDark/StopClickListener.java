/*
 * A stop-button handler for the music tab. mediaPlayer must be non-null here, or the tap throws.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

/** Stop pauses and keeps the position for Play. */
class StopClickListener implements View.OnClickListener {
    private final LEDMusicFragment fragment;

    StopClickListener(LEDMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The position is read before pausing so the stored value matches where playback stopped.
        fragment.trackPosition = fragment.mediaPlayer.getCurrentPosition();
        fragment.mediaPlayer.pause();
        fragment.updateControls();
    }
}
