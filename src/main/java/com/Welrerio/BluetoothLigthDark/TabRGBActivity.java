/*
 * Hosts the tabbed control screen for a group of lights whose unique ids and device type come in
 * as intent extras. initContent finds the lowest firmware version among those devices and adds six
 * tabs, each given one bundle with the ids, the type, that version and a first-launch flag.
 * onCreate shows a loading indicator and starts RgbDeviceLoadTask for the first id, and
 * refreshByStateInfo forwards a state event to the colour tab. initData starts a timer list
 * activity and picks which one from the class of the first device's model.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;
import com.Welrerio.BluetoothLigthDark.UserControl.ListPopup;
import com.Welrerio.BluetoothLigthDark.model.ListValueItem;
import com.Welrerio.BluetoothLigthDark.model.ColorChangeEvent;
import com.ble.device.RFStarDevice;

import java.util.ArrayList;
import java.util.Arrays;

public class TabRGBActivity extends LEDControlTabFragmentActivityBase {

	/**
	 * Refers to the same object as this; handleBackKey uses it to read texts and hands it to the
	 * popup handler.
	 */
	TabRGBActivity self = this;

	// Passes the device state on to the colour tab, if that tab exists
	static void refreshByStateInfo(TabRGBActivity activity, ColorChangeEvent stateInfo)
	{
		// The tag is the one the colour tab gets in initContent; null means the fragment manager
		// holds no fragment under that tag.
		LEDRGBFragment fragment = (LEDRGBFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("TAB_RGB_COLORS");
		if (fragment != null)
		{
			fragment.onColorChanged(stateInfo);
		}
	}

	@Override
	protected final boolean handleBackKey(int keyCode, KeyEvent event)
	{
		// Only the record tab intercepts the back key; returning true marks the key as handled,
		// and every other tab falls through to the base behaviour.
		if (lastTag.equals("TAB_RGB_RECORD"))
		{
			// The two choices carry ids 0 and 1, which RgbRecordMenuHandler receives. The screen
			// stays open for the choice.
			ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
			items.add(new ListValueItem(0, (String) self.getText(R.string.MicRecord_goList), null));
			items.add(new ListValueItem(1, (String) self.getText(R.string.MicRecord_goBackground), null));
			ListPopup popup = new RgbRecordMenuHandler(this, self);
			popup.setItems(items);
			popup.show(tabContainer);
			return true;
		}
		return super.handleBackKey(keyCode, event);
	}

	/**
	 * Starts at 3, and initContent overwrites it from the "DeviceType" extra, which also defaults
	 * to 3.
	 */
	int deviceType = 3;
	/**
	 * Starts at 0xff (255) so any lower device version replaces it; for example, versions 4, 2 and
	 * 5 leave 2, and an empty id list leaves 255.
	 */
	int minDeviceVersion = 0xff;
	/**
	 * Nothing here sets this to false; it reaches the tabs as "isFirst".
	 */
	private boolean isFirstLaunch = true;

    @Override
    protected final void initContent() {
    	// The caller must supply this extra, because the loop below iterates over it.
    	ArrayList<String> uniIds = getIntent().getStringArrayListExtra("DeviceUniIDs");
    	deviceType = getIntent().getIntExtra("DeviceType", 3);

    	DeviceManager dm = DeviceManager.getInstance();
    	for(String uniId : uniIds)
    	{
    		DeviceModel model = dm.getDeviceModel(uniId);
    		if(model.getVersion() < minDeviceVersion)
    		{
    			minDeviceVersion = model.getVersion();
    		}
    	}

    	// The right header button is hidden only for type 3; for example, versions {4, 2} give a
    	// minimum of 2 and hide it, while {4, 3} keep it.
    	if(deviceType == 3 && minDeviceVersion < 3)
    	{
    		getHeadView().hideRightButton();
    	}

        // The same bundle goes to every addTab call, so all tabs get identical arguments.
        Bundle b = new Bundle();
        b.putStringArrayList("DeviceUniIDs", uniIds);
        b.putInt("DeviceType", deviceType);
        b.putInt("MinDeviceVersion", minDeviceVersion);
        b.putBoolean("isFirst", isFirstLaunch);
        // These tags are the ones refreshByStateInfo and handleBackKey look up.
        addTab(getString(R.string.TAB_RGB_COLORS), "TAB_RGB_COLORS", R.drawable.sel_img_tab_color, LEDRGBFragment.class, b);
        addTab(getString(R.string.TAB_RGB_FUNCTIONS), "TAB_RGB_FUNCTIONS", R.drawable.sel_img_tab_function, LEDFunctionsFragment.class, b);
        addTab(getString(R.string.TAB_RGB_MUSIC), "TAB_RGB_MUSIC", R.drawable.sel_img_tab_music, LEDMusicFragment.class, b);
        addTab(getString(R.string.TAB_RGB_CUSTOMS), "TAB_RGB_CUSTOMS",	R.drawable.sel_img_tab_custom, LEDCustomModeListFragment.class, b);
        addTab(getString(R.string.TAB_RGB_MicRecord), "TAB_RGB_RECORD",	R.drawable.sel_img_tab_record, LEDRecordFragment.class, b);
        addTab(getString(R.string.TAB_RGB_Camera), "TAB_RGB_CAMERA",	R.drawable.sel_img_tab_camera, LEDCameraFragment.class, b);
    }

    @Override
    protected final void initData() {

        // Only the first id decides the branch for the whole group, and the exact class comparison
        // sends subclasses of RFStarDevice to the else branch.
        if(DeviceManager.getInstance().getDeviceModel(deviceUniIds[0]).getClass() == RFStarDevice.class)
        {
        	// Unlike the other branch, this intent carries no MinDeviceVersion extra.
        	Intent it = new Intent(this, TimerListActivityRFStar.class);
			it.putStringArrayListExtra("DeviceUniIDs", new ArrayList<String>(Arrays.asList(deviceUniIds)));
			it.putExtra("DeviceType", deviceType);
			startActivity(it);
        }
        else
        {
        	Intent it = new Intent(this, TimerListActivity.class);
			it.putStringArrayListExtra("DeviceUniIDs", new ArrayList<String>(Arrays.asList(deviceUniIds)));
			it.putExtra("DeviceType", deviceType);
			it.putExtra("MinDeviceVersion", minDeviceVersion);
			startActivity(it);
        }

    }


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DeviceManager dm = DeviceManager.getInstance();
		if(dm != null)
		{
			// deviceUniIds must hold at least one id here.
			String defaultDevice = deviceUniIds[0];
			showLoading(getString(R.string.txt_Loading));
			new RgbDeviceLoadTask(this).execute(defaultDevice);
		}

		// The guide is keyed by this activity's class name.
		dismissGuide("TabRGBActivity");
	}
}
