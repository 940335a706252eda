/*
 * On connect it stores the binder in the fragment and then pushes the tab's lights, colour sink
 * and current correction. On disconnect it clears the stored binder.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.Welrerio.BluetoothLigthDark.Record.RecordBinder;

/** Hands the tab's lights, sink and correction to the bound RecordService. */
class RecordServiceConnection implements ServiceConnection {
    private final LEDRecordFragment fragment;

    RecordServiceConnection(LEDRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        RecordBinder binder = (RecordBinder) service;
        fragment.recordBinder = binder;
        binder.setDevices(fragment.deviceIds, fragment.deviceType, fragment.minDeviceVersion);
        binder.setColorSink(fragment.colorSink);
        // Read from the seek bar only at connect time; it is dropped if the service's controller
        // does not exist yet.
        binder.setCorrection(fragment.correctionSeekBar.getProgress());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared so the fragment does not keep using a binder whose service is gone.
        fragment.recordBinder = null;
    }
}
