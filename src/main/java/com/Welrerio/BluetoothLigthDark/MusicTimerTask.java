/*
 * Each run only increments the fragment's sequence field, and it does so on the Timer's own
 * thread, not the UI thread.
 */
package com.Welrerio.BluetoothLigthDark;

import java.util.TimerTask;

/** Every 10 s the music colours move on to the next palette entry. */
class MusicTimerTask extends TimerTask {
    private final LEDMusicFragment fragment;

    MusicTimerTask(LEDMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.sequence++;
    }
}
