/*
 * Hosts the tabbed control screen for a group of RGBW lights, built the same way as the RGB screen
 * but with extra tabs. initContent takes the lowest firmware version of the devices, hides the
 * right header button below version 3 whatever the device type, and puts the ids, type, version
 * and an activity name into one bundle for all tabs. The warm tab's fragment depends on the device
 * type, and the custom tab is left out when any device name marks it as BLE, so seven or eight
 * tabs result. onCreate starts RgbDeviceLoadTask for the first device, refreshByStateInfo forwards
 * state events to the colour tab, and initData opens a timer list chosen by the first device's
 * model class.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;
import com.Welrerio.BluetoothLigthDark.UserControl.ListPopup;
import com.Welrerio.BluetoothLigthDark.model.ListValueItem;
import com.Welrerio.BluetoothLigthDark.model.ColorChangeEvent;
import com.ble.device.RFStarDevice;

import java.util.ArrayList;
import java.util.Arrays;

public class TabRGBWActivity extends LEDControlTabFragmentActivityBase{

	TabRGBWActivity self = this;
	/**
	 * Defaults to 20, and initContent overwrites it from the "DeviceType" extra, which has the
	 * same default.
	 */
	int deviceType = 20;
	/**
	 * Starts at 255 so the first device version below it replaces it; an empty id list leaves 255.
	 */
	int minDeviceVersion = 0xff;

	// Passes the device state on to the colour tab, if that tab exists
	static void refreshByStateInfo(TabRGBWActivity activity, ColorChangeEvent stateInfo)
	{
		// Logs the version carried by each incoming state event.
		Log.d("LedApp", "RefreshByStateInfo versin:" + stateInfo.getVersion());
		Math.abs(stateInfo.getStateValue());
		// The tag matches the colour tab added in initContent; nothing happens if that fragment
		// does not exist.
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
		// Only the record tab intercepts back; all other tabs use the base handling.
		if (lastTag.equals("TAB_RGB_RECORD"))
		{
			ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
			items.add(new ListValueItem(0, (String) self.getText(R.string.MicRecord_goList), null));
			items.add(new ListValueItem(1, (String) self.getText(R.string.MicRecord_goBackground), null));
			// The two choices carry ids 0 and 1 and go to RgbRecordMenuHandler. The screen stays
			// open for the choice.
			ListPopup popup = new RgbRecordMenuHandler(this,self);
			popup.setItems(items);
			popup.show(tabContainer);
			return true;
		}
		return super.handleBackKey(keyCode, event);		
	}

	/**
	 * Returns true at the first device whose model name starts with "LEDBLE" and false if none
	 * does or the list is empty; for example, names "LEDBLE-1" and "X" give true.
	 */
	private boolean containsBleDevice()
	{
		for (String devUniID : deviceUniIds) {
			DeviceModel model = DeviceManager.getInstance().getDeviceModel(devUniID);
			if(model.getName().startsWith("LEDBLE"))
			{
				return true;
			}
			
		}
		return false;
	}
	
    @Override
    protected final void initContent()
    {
    	ArrayList<String> uniIds = getIntent().getStringArrayListExtra("DeviceUniIDs");
    	deviceType = getIntent().getIntExtra("DeviceType", 20);

    	DeviceManager dm = DeviceManager.getInstance();
    	for(String uniId : uniIds)
    	{
    		DeviceModel model = dm.getDeviceModel(uniId);
    		if(model.getVersion() < minDeviceVersion)
    		{
    			minDeviceVersion = model.getVersion();
    		}
    	}

    	// Unlike the RGB screen, no device type check applies, so any device below version 3 hides
    	// the button.
    	if(minDeviceVersion < 3)
    	{
    		getHeadView().hideRightButton();
    	}
    	
        Bundle b = new Bundle();
        b.putStringArrayList("DeviceUniIDs", uniIds);
        b.putInt("DeviceType", deviceType);
        b.putInt("MinDeviceVersion", minDeviceVersion);
        // Of the two tab screens, only this one adds an "actName" entry to the shared bundle.
        b.putString("actName", "TabRGBWActivity");

        addTab(getString(R.string.TAB_RGB_COLORS), "TAB_RGB_COLORS", R.drawable.sel_img_tab_color, LEDRGBFragment.class, b);
        // Type 36 gets LEDWarmBrightnessFragment and every other type gets
        // LEDWarmWhileFragmentForFlux; both use the tag TAB_RGB_WARM.
        if(deviceType == 36)
        	addTab(getString(R.string.TAB_RGB_WARM), "TAB_RGB_WARM", R.drawable.sel_img_tab_warm, LEDWarmBrightnessFragment.class, b);
        else
        	addTab(getString(R.string.TAB_RGB_WARM), "TAB_RGB_WARM", R.drawable.sel_img_tab_warm, LEDWarmWhileFragmentForFlux.class, b);
        addTab(getString(R.string.TAB_RGB_FUNCTIONS), "TAB_RGB_FUNCTIONS", R.drawable.sel_img_tab_function, LEDFunctionsFragment.class, b);
        addTab(getString(R.string.TAB_RGB_MUSIC), "TAB_RGB_MUSIC", R.drawable.sel_img_tab_music, LEDMusicFragment.class, b);
        // With any "LEDBLE" device in the group the custom tab is skipped, which leaves seven tabs
        // instead of eight.
        if(!containsBleDevice())
            addTab(getString(R.string.TAB_RGB_CUSTOMS), "TAB_RGB_CUSTOMS",	R.drawable.sel_img_tab_custom, LEDCustomModeListFragment.class, b);
        addTab(getString(R.string.TAB_RGB_MicRecord), "TAB_RGB_RECORD",	R.drawable.sel_img_tab_record, LEDRecordFragment.class, b);
        addTab(getString(R.string.TAB_RGB_Camera), "TAB_RGB_CAMERA",	R.drawable.sel_img_tab_camera, LEDCameraFragment.class, b);
        addTab(getString(R.string.TAB_RGB_Scene), "TAB_RGB_SCENE",	R.drawable.sel_img_tab_scene, LEDSceneFragment.class, b);
    }

	@Override    
    protected final void initData() {

        // The first id alone decides the branch, and only the exact RFStarDevice class matches.
        if(DeviceManager.getInstance().getDeviceModel(deviceUniIds[0]).getClass() == RFStarDevice.class)
        {
        	Intent it = new Intent(this, TimerListActivityRFStar.class);
			it.putStringArrayListExtra("DeviceUniIDs", new ArrayList<String>(Arrays.asList(deviceUniIds)));
			it.putExtra("DeviceType", deviceType);
			startActivity(it);
        }
        else
        {
        	// Only this branch passes MinDeviceVersion on to the timer list.
        	Intent it = new Intent(this, TimerListActivity.class);
			it.putStringArrayListExtra("DeviceUniIDs", new ArrayList<String>(Arrays.asList(deviceUniIds)));
			it.putExtra("DeviceType", deviceType);
			it.putExtra("MinDeviceVersion", minDeviceVersion);
			startActivity(it);
        }
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("LedApp", "TabRGBWActivity onCreate");
		super.onCreate(savedInstanceState);
		DeviceManager dm = DeviceManager.getInstance();
		if(dm != null)
		{
			// At least one id is required here.
			String defaultDevice = deviceUniIds[0];
			showLoading(getString(R.string.txt_Loading));
			new RgbDeviceLoadTask(this).execute(defaultDevice);
		}

		// The guide is keyed by this activity's class name.
		dismissGuide("TabRGBWActivity");
	}
}
