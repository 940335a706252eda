/*
 * Serves both as the select button's click handler and as the music dialog's result callback. A
 * tap opens the dialog. The returned tracks then replace the play list, the current track and
 * position are reset, and the first track starts.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

import com.Welrerio.LEDBluetoothV2.Data.MusicItem;
import com.Welrerio.LEDBluetoothV2.MusicListDialog;

import java.util.ArrayList;

/** Music tab's select button: the tracks picked in the list dialog become the play list. */
class SelectMusicClickListener implements View.OnClickListener, MusicListDialog.ResultCallback {
    private final LEDMusicFragment fragment;

    SelectMusicClickListener(LEDMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new MusicListDialog(fragment.getActivity(), this).show();
    }

    @Override
    public void onResult(ArrayList<MusicItem> items) {
        // The returned list is kept by reference. An empty list still clears the current track and
        // position.
        fragment.musicList = items;
        LEDMusicFragment.resetCurrentTrack(fragment);
        // Zero makes the first track start from its beginning.
        fragment.trackPosition = 0;
        // Without the record permission there is no player: nothing starts.
        if (fragment.mediaPlayer != null && !items.isEmpty()) {
            fragment.playTrack(items.get(0));
            fragment.updateControls();
        }
    }
}
