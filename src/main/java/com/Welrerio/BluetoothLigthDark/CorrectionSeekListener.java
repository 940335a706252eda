/*
 * Every move of the bar, whether by the user or by code, stores the value and passes it to the
 * recording service when the fragment holds that service's binder.
 */
package com.Welrerio.BluetoothLigthDark;

import android.widget.SeekBar;

import com.Welrerio.BluetoothLigthDark.Common.AppPreferences;

/** The mic correction is stored and given to the running service. */
class CorrectionSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final LEDRecordFragment fragment;

    CorrectionSeekListener(LEDRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AppPreferences.getInstance().setCorrection(progress);
        // While no service is bound, recordBinder is null; the value is still stored and the
        // service is not told.
        if (fragment.recordBinder != null) {
            fragment.recordBinder.setCorrection(progress);
        }
    }

    /**
     * The touch callbacks stay empty because all the work happens on each progress change.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
