/*
 * Hosts three tabs for the selected lights, CCT, warm and cool, all built from one shared argument
 * bundle, and opens their timer list. initContent takes the lowest firmware version among the
 * devices and hides the header's right button when it is below 3. Unlike the bundle in
 * TabBrightnessActivity, this one carries no version. onCreate shows a loading indicator and runs
 * LoadCCTAllDevicesTask for the first device when a DeviceManager exists.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.Intent;
import android.os.Bundle;

import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;

import java.util.ArrayList;
import java.util.Arrays;

public class TabCCT_ALLActivity extends LEDControlTabFragmentActivityBase {

	TabCCT_ALLActivity self = this;

	int deviceType = 2;
	int minDeviceVersion = 255;
	private boolean firstLaunch = true;

	@Override
	protected final void initContent() {
		ArrayList<String> devices = getIntent().getStringArrayListExtra(
				"DeviceUniIDs");
		deviceType = getIntent().getIntExtra("DeviceType", 2);
		DeviceManager manager = DeviceManager.getInstance();
		// Starts from 255, so versions 5 and 1 give 1 and hide the button; an empty list leaves
		// 255.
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
		bundle.putBoolean("isFirst", firstLaunch);
		
		addTab(getString(R.string.TAB_CCT_CCT), "TAB_CCT_CCT",
				R.drawable.sel_img_tab_cct, LEDCCT_ALLFragment.class, bundle);
        addTab(getString(R.string.TAB_RGB_WARM), "TAB_RGB_WARM",
				R.drawable.sel_img_tab_warm, LEDWarmWhileFragment.class, bundle);
        addTab(getString(R.string.TAB_CCT_COOL), "TAB_CCT_COOL",
                R.drawable.sel_img_tab_cw, LEDCoolWhileFragment.class, bundle);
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
		dismissGuide("TabCCT_ALLActivity");
	}

}
