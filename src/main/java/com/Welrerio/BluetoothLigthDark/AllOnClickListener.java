/*
 * Both constructors fill the two final fields, and the one-argument form means on. onClick hands
 * that flag and the lights DeviceManager currently lists to PowerController.setPower.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;
import com.Welrerio.BluetoothLigthDark.control.PowerController;

import java.util.ArrayList;

// Switches every listed light on (AllOffClickListener: off).
class AllOnClickListener implements View.OnClickListener {
    final DeviceListActivity activity;
    final boolean on;

    AllOnClickListener(DeviceListActivity activity) {
        this(activity, true);
    }

    AllOnClickListener(DeviceListActivity activity, boolean on) {
        this.activity = activity;
        this.on = on;
    }

    @Override
    public void onClick(View v) {
        // The lights are taken as they are listed at the moment of the click, so a light listed
        // later is not switched.
        PowerController.setPower(on, new ArrayList<DeviceModel>(DeviceManager.getInstance().getDevices()));
    }
}
