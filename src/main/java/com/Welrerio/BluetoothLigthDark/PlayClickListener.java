/*
 * Play button of the music tab. It does nothing while the list is empty, and it always refreshes
 * the controls after acting.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

import com.Welrerio.LEDBluetoothV2.Data.MusicItem;

/** Play: resumes where Stop paused, else starts the current track. */
class PlayClickListener implements View.OnClickListener {
    private final LEDMusicFragment fragment;

    PlayClickListener(LEDMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.musicList.isEmpty()) {
            return;
        }
        // The player made anew when the tab comes back holds no track: start the track on it.
        if (fragment.trackPosition > 0 && fragment.mediaPlayer.getCurrentPosition() > 0) {
            // Both conditions are needed. For example, a saved trackPosition of 30000 with a new
            // player at position 0 starts the current track from the beginning instead of seeking.
            fragment.seekTo(fragment.trackPosition);
        } else {
            fragment.playTrack((MusicItem) fragment.musicList.get(fragment.currentTrack));
        }
        fragment.updateControls();
    }
}
