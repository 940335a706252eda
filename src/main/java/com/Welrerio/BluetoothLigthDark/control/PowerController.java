/*
 * Sends a power on or off command to each given light from a background task, creating the device
 * manager first if none exists.
 */
package com.Welrerio.BluetoothLigthDark.control;

import android.bluetooth.BluetoothAdapter;
import android.os.AsyncTask;

import com.Welrerio.BluetoothLigthDark.COMM.CommandBuilder;
import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;

import java.util.ArrayList;

/** Switches lights on or off, connecting first; works with no screen open (widget). */
public class PowerController {
    public static void setPower(final boolean on, final ArrayList<DeviceModel> devices) {
        if (DeviceManager.getInstance() == null) DeviceManager.initialize(BluetoothAdapter.getDefaultAdapter());
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                DeviceManager manager = DeviceManager.getInstance();
                // The list is read on the worker thread, so it must not change until the task
                // finishes.
                for (DeviceModel d : devices) {
                    // Lights are handled one at a time; a light whose connect returns false gets
                    // no command and raises no error.
                    if (manager.connect(d.getUniID())) manager.sendCommand(d.getUniID(), CommandBuilder.buildPowerCommand(on));
                }
                return null;
            }
        }.execute();
    }
}
