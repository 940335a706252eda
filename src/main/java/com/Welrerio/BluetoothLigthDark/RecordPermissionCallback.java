/*
 * Built for exactly one of the two fragments; the constructor used decides which branch runs. A
 * denial does nothing.
 */
package com.Welrerio.BluetoothLigthDark;

/** RECORD_AUDIO answer for the music tab (starts playback) or the mic tab (binds the service). */
class RecordPermissionCallback implements PermissionCallback {
    private LEDMusicFragment musicFragment;
    private LEDRecordFragment recordFragment;

    RecordPermissionCallback(LEDMusicFragment fragment) {
        musicFragment = fragment;
    }

    RecordPermissionCallback(LEDRecordFragment fragment) {
        recordFragment = fragment;
    }

    @Override
    public void onResult(boolean granted) {
        if (!granted) {
            return;
        }
        // A null musicFragment means the record constructor was used, so recordFragment is set
        // here.
        if (musicFragment != null) {
            musicFragment.startPlayback();
        } else {
            // The note is shown before binding, so it appears even before the service connects.
            recordFragment.noteText.setText(recordFragment.getString(R.string.MicRecord_Note));
            recordFragment.bindRecordService();
        }
    }
}
