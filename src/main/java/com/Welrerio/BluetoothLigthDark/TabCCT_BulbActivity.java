/*
 * Hosts three tabs for the selected bulbs: a bulb CCT tab, a warm tab and a cool tab, all sharing
 * one argument bundle. onCreate shows a loading indicator and runs LoadBulbDevicesTask for the
 * first device. onDeviceStateLoaded is a static entry that forwards a loaded ColorChangeEvent to
 * the CCT tab. initData picks the timer screen by the first device's exact class and passes the
 * lowest firmware version only to the generic timer list.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.Intent;
import android.os.Bundle;

import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;
import com.Welrerio.BluetoothLigthDark.model.ColorChangeEvent;
import com.ble.device.RFStarDevice;

import java.util.ArrayList;
import java.util.Arrays;

public class TabCCT_BulbActivity extends LEDControlTabFragmentActivityBase {

	TabCCT_BulbActivity self = this;

	int deviceType = 2;
	int minDeviceVersion = 255;
	private boolean firstLaunch = true;

	// Hands the loaded state to the CCT tab if it is shown.
	static void onDeviceStateLoaded(TabCCT_BulbActivity activity, ColorChangeEvent state) {
		// The tag matches the one given to addTab for LEDCCT_BulbFragment; when that fragment is
		// not present the state is dropped.
		LEDCCT_BulbFragment fragment = (LEDCCT_BulbFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("TAB_CCT_CCT");
		if (fragment != null) {
			fragment.applyColor(state);
		}
	}

	@Override
	protected final void initContent() {
		ArrayList<String> devices = getIntent().getStringArrayListExtra(
				"DeviceUniIDs");
		deviceType = getIntent().getIntExtra("DeviceType", 2);
		DeviceManager manager = DeviceManager.getInstance();
		// Starts from 255, so versions 3 and 2 give 2 and hide the header's right button; an empty
		// list leaves 255.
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
				R.drawable.sel_img_tab_cct, LEDCCT_BulbFragment.class, bundle);
        addTab(getString(R.string.TAB_RGB_WARM), "TAB_RGB_WARM",
				R.drawable.sel_img_tab_warm, LEDWarmWhileFragment.class, bundle);
        addTab(getString(R.string.TAB_CCT_COOL), "TAB_CCT_COOL",
                R.drawable.sel_img_tab_cw, LEDCoolWhileFragment.class, bundle);
	}

	@Override
	protected final void initData() {
        // The comparison is on the exact class, so a subclass of RFStarDevice takes the
        // TimerListActivity branch.
        if (DeviceManager.getInstance().getDeviceModel(deviceUniIds[0]).getClass() == RFStarDevice.class) {
            Intent timerIntent = new Intent(this, TimerListActivityRFStar.class);
            timerIntent.putStringArrayListExtra("DeviceUniIDs",
                    new ArrayList<String>(Arrays.asList(deviceUniIds)));
            timerIntent.putExtra("DeviceType", deviceType);
            startActivity(timerIntent);
        } else {
            Intent timerIntent = new Intent(this, TimerListActivity.class);
            timerIntent.putStringArrayListExtra("DeviceUniIDs",
                    new ArrayList<String>(Arrays.asList(deviceUniIds)));
            timerIntent.putExtra("DeviceType", deviceType);
            // Only this timer screen receives the lowest firmware version.
            timerIntent.putExtra("MinDeviceVersion", minDeviceVersion);
            startActivity(timerIntent);
        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (DeviceManager.getInstance() != null) {
			String uuid = deviceUniIds[0];
			LoadBulbDevicesTask task = new LoadBulbDevicesTask(
					self);
            showLoading(getString(R.string.txt_Loading));
            task.execute(uuid);
		}
		dismissGuide("TabCCT_BulbActivity");
	}

}
