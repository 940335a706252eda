/*
 * Keeps music running on the LED music screen by starting the next track whenever one ends.
 */
package com.Welrerio.BluetoothLigthDark;

import android.media.MediaPlayer;

/** A finished track goes on to the next one. */
class TrackCompletionListener implements MediaPlayer.OnCompletionListener {
    private final LEDMusicFragment fragment;

    TrackCompletionListener(LEDMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        fragment.playNext();
        // Controls are refreshed after playNext, so they show the new track's state.
        fragment.updateControls();
    }
}
