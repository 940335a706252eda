/*
 * Hosts a single brightness tab for the selected lights and opens their timer list. initContent
 * finds the lowest firmware version among the devices and hides the header's right button below
 * version 3. It passes the ids, type, that version and a first-launch flag to an
 * LEDCoolWhileFragment tab. onCreate shows a loading indicator and runs LoadCCTAllDevicesTask for
 * the first device when a DeviceManager exists.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.Intent;
import android.os.Bundle;

import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;

import java.util.ArrayList;
import java.util.Arrays;

public class TabBrightnessActivity extends LEDControlTabFragmentActivityBase {

    TabBrightnessActivity self = this;

    int deviceType = 2;
    int minDeviceVersion = 255;
    private boolean firstLaunch = true;

    @Override
    protected final void initContent() {
        ArrayList<String> devices = getIntent().getStringArrayListExtra("DeviceUniIDs");
        deviceType = getIntent().getIntExtra("DeviceType", 2);
        DeviceManager manager = DeviceManager.getInstance();
        // Starts from 255, so any device lowers it; versions 4 and 2 give 2 and hide the button,
        // and an empty list leaves 255.
        for (String s : devices) {
            final DeviceModel device = manager.getDeviceModel(s);
            if (device.getVersion() < minDeviceVersion)
                minDeviceVersion = device.getVersion();
        }
        if (minDeviceVersion < 3)
            getHeadView().hideRightButton();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("DeviceUniIDs", devices);
        bundle.putInt("DeviceType", deviceType);
        bundle.putInt("MinDeviceVersion", minDeviceVersion);
        bundle.putBoolean("isFirst", firstLaunch);

        addTab(getString(R.string.TAB_Brightness), "TAB_Brightness",
                R.drawable.sel_img_tab_cct, LEDCoolWhileFragment.class, bundle);
    }

    @Override
    protected final void initData() {
        // The timer list receives the same ids and type.
        Intent timerIntent = new Intent(this, TimerListActivityRFStar.class);
        timerIntent.putStringArrayListExtra("DeviceUniIDs",
                new ArrayList<String>(Arrays.asList(deviceUniIds)));
        timerIntent.putExtra("DeviceType", deviceType);
        startActivity(timerIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (DeviceManager.getInstance() != null) {
            String uuid = deviceUniIds[0];
            LoadCCTAllDevicesTask task = new LoadCCTAllDevicesTask(
                    self);
            showLoading(getString(R.string.txt_Loading));
            task.execute(uuid);
        }
        dismissGuide("TabBrightnessActivity");
    }

}
