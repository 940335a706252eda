/*
 * Lets the user create or edit one timer entry for one or more lighting devices and then hand the
 * updated timer list off for sending. onCreate reads the device type, device ids, minimum firmware
 * version and current timer list from the launching Intent. It picks the entry to edit by uuid, or
 * builds a new one, then wires the listeners and renders the entry with showItem. The static
 * helpers are called from separate listener and picker classes, which pass this activity in and
 * share its fields editItem, timerItems, deviceUniIds and isNewItem. sendTimers builds the list
 * and starts SaveTimersTask, and saveTimers writes a list to local storage once for each device.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.COMM.Model.TimerDetailItem;
import com.Welrerio.BluetoothLigthDark.Data.ModeLookup;
import com.Welrerio.BluetoothLigthDark.Data.TimerDataManager;
import com.Welrerio.BluetoothLigthDark.model.ListValueItem;
import com.Welrerio.BluetoothLigthDark.UserControl.CctModePickerView;
import com.Welrerio.BluetoothLigthDark.UserControl.CheckListView;
import com.Welrerio.BluetoothLigthDark.UserControl.ModePickerView;
import com.Welrerio.BluetoothLigthDark.UserControl.TimePickerView;
import com.Welrerio.BluetoothLigthDark.View.MySwitch;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import smb.android.controls.SMBActivityBase;

public class TimerEditActivity extends SMBActivityBase
{
	/**
	 * Same object as this; it is passed as the Context to ModeLookup and TimerDataManager.
	 */
	TimerEditActivity self = this;
	int deviceType;
	String[] deviceUniIds;
	/**
	 * Used only to choose the preset template for device type 21, which needs a value of 4 or
	 * less, so the default of 255 never picks the preset.
	 */
	int minDeviceVersion = 255;
	/**
	 * Holds TimerDetailItem objects. An existing entry being edited is one of these objects, not a
	 * copy.
	 */
	ArrayList timerItems;
	TimerDetailItem editItem;
	/**
	 * Set when no stored entry matched; sendTimers then appends editItem to the outgoing list.
	 */
	boolean isNewItem = false;
	
	LinearLayout layoutRoot;
	Button btnCancel, btnSave;
	TextView tvTitle;
	TextView tvTime;
	ImageButton btnTime;
	TextView tvDayInfo;
	ImageButton btnWeekInfo;
	TextView tvPowerInfo;
	MySwitch switchPower;
	TextView tvRunMode;
	TextView tvStaticColor, tvRGBLable, tvWWInfo;
	ImageButton btnModeChange;
	LinearLayout layoutMode, layoutToModeInfo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_timer_edit);
		
		//Get device info
		deviceType = getIntent().getIntExtra("DeviceType", 20);
		// The DeviceUniIDs extra must be present, because size() is called on it without a null
		// check.
		ArrayList<String> devices = getIntent().getStringArrayListExtra("DeviceUniIDs");
		deviceUniIds = new String[devices.size()];
		deviceUniIds = devices.toArray(deviceUniIds);
		minDeviceVersion = getIntent().getIntExtra("MinDeviceVersion", 255);
		timerItems = getIntent().getParcelableArrayListExtra("TimerItems");
		String editUniId = getIntent().getStringExtra("EditUniID");
		TimerDetailItem item = null;
		if (editUniId != null)
		{
			// The uuid match ignores case, and the first match wins.
			for (Iterator iterator = timerItems.iterator(); iterator.hasNext();) {
				TimerDetailItem candidate = (TimerDetailItem) iterator.next();
				if (candidate.uuid.equalsIgnoreCase(editUniId)) {
					item = candidate;
					break;
				}
			}
		}
		editItem = item;
		// Covers both a missing EditUniID and an id with no matching entry; in both cases a fresh
		// timer is built and treated as new.
		if (editUniId == null || editItem == null)
		{
			// Types 34 and 50 are the warm/cold white devices that showItem handles. arg1 = -1
			// gives -1 & 0xFF = 255, so a new timer starts at warm 100% and cold 0%.
			if (deviceType == 34 || deviceType == 50) {
				editItem = TimerDetailItem.createNow();
				editItem.arg1 = -1;
				editItem.arg2 = 0;
			}
			else
				if (deviceType == 21 && minDeviceVersion <= 4) editItem = TimerDetailItem.createPreset();
				else editItem = TimerDetailItem.createNow();
			isNewItem = true;
		}
		
		// Runs before any view is looked up. Without a DeviceManager the user is sent back to the
		// device list with the stack above it cleared, and the early return keeps the code below
		// from touching the layout.
		if(DeviceManager.getInstance() == null) {
			Intent intent = new Intent(this, DeviceListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return;
		}
		
		//Initiate controls
		layoutRoot = (LinearLayout)findViewById(R.id.layoutRoot);
		btnCancel = (Button)findViewById(R.id.btnCancel);
		btnSave = (Button)findViewById(R.id.btnSave);
		tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvTime = (TextView)findViewById(R.id.tvTime);
		btnTime = (ImageButton)findViewById(R.id.btnTime);
		tvDayInfo = (TextView)findViewById(R.id.tvDayInfo);
		btnWeekInfo = (ImageButton)findViewById(R.id.btnWeekInfo);
		tvPowerInfo = (TextView)findViewById(R.id.tvPowerInfo);
		switchPower = (MySwitch)findViewById(R.id.switchPower);
		tvRunMode = (TextView)findViewById(R.id.tvRunMode);
		tvStaticColor = (TextView)findViewById(R.id.tvStaticColor);
		tvRGBLable = (TextView)findViewById(R.id.tvRGBLable);
		tvWWInfo = (TextView)findViewById(R.id.tvWWInfo);
		layoutToModeInfo = (LinearLayout)findViewById(R.id.layoutToModeInfo);
		btnModeChange = (ImageButton)findViewById(R.id.btnModeChange);
		layoutMode = (LinearLayout)findViewById(R.id.layoutMode);
		
		//初始化界面
		tvStaticColor.setVisibility(View.GONE);
		tvRGBLable.setVisibility(View.GONE);
		tvWWInfo.setVisibility(View.GONE);
		
		switchPower.setOnCheckedChangeListener(new TimerEditPowerListener(this));
		btnTime.setOnClickListener(new TimerEditTimeClickListener(this));
		btnWeekInfo.setOnClickListener(new TimerEditRepeatClickListener(this));
		btnModeChange.setOnClickListener(new TimerEditModeClickListener(this));
		btnCancel.setOnClickListener(new BackClickListener(this));
		btnSave.setOnClickListener(new TimerEditSaveClickListener(this));
		
		//Show data
		showItem(editItem);
	}
	
	/**
	 * Renders every field from item, setting each view's visibility explicitly, so it can be
	 * called again after an edit without leftover state.
	 */
	void showItem(TimerDetailItem item)
	{
		DecimalFormat twoDigits = new DecimalFormat("00");
		
		// For example, hour 7 and minute 5 give "07:05".
		tvTime.setText(twoDigits.format(item.hour) + ":" + twoDigits.format(item.minute));
		
		boolean[] weeks = item.getWeekDays();
		// No weekday set means a one-time date. The year is stored as an offset from 2000, so year
		// 24, month 3, day 9 shows as "2024-03-09".
		if (TimerDetailItem.noneTrue(weeks)) {
			//Date
			tvDayInfo.setText(twoDigits.format(item.year + 2000) + "-" + twoDigits.format(item.month) + "-" + twoDigits.format(item.day));
		} else if (TimerDetailItem.allTrue(weeks)) {
			//Every Day
			tvDayInfo.setText(getString(R.string.TIMER_Every_Day));
		} else {
			//Selected Weeks
			String info = "";
			// Index 0 is Monday through 6 for Sunday. Unselected days are wrapped in a grey font
			// tag that Html.fromHtml turns into coloured text.
			for(int i = 0; i < weeks.length; i++) {
				boolean day = weeks[i];
				
				String dayName = "";
				if (i == 0) dayName = getString(R.string.TIMER_Mo) + " ";
				else if (i == 1) dayName = getString(R.string.TIMER_Tu) + " ";
				else if (i == 2) dayName = getString(R.string.TIMER_We) + " ";
				else if (i == 3) dayName = getString(R.string.TIMER_Th) + " ";
				else if (i == 4) dayName = getString(R.string.TIMER_Fr) + " ";
				else if (i == 5) dayName = getString(R.string.TIMER_Sa) + " ";
				else if (i == 6) dayName = getString(R.string.TIMER_Su) + " ";
				
				if (day) info += dayName;
				else info += "<font color=\"#505050\">" + dayName + "</font>";
			}
			tvDayInfo.setText(Html.fromHtml(info));
		}
		
		// A timer that switches the light off has no mode, so the whole mode row is hidden.
		if (!item.enabled) {
			switchPower.setChecked(false);
			layoutMode.setVisibility(View.GONE);
			tvPowerInfo.setText(R.string.TIMER_Will_Trun_OFF);
		} else {
			switchPower.setChecked(true);
			layoutMode.setVisibility(View.VISIBLE);
			tvPowerInfo.setText(R.string.TIMER_Will_Trun_ON);
			//determine mode
			if (item.mode == ModePickerView.MODE_STATIC_COLOR) {
				//Static Color Mode
				layoutToModeInfo.setVisibility(View.VISIBLE);
				tvStaticColor.setVisibility(View.VISIBLE);
				tvRGBLable.setVisibility(View.VISIBLE);
				tvWWInfo.setVisibility(View.VISIBLE);
				
				tvRunMode.setVisibility(View.GONE);
				
				// arg1 and arg2 hold the warm and cold levels as bytes from 0 to 255, shown as
				// percentages: arg1 = 128 gives 128 / 255 ≈ 0.502, which rounds to 50%.
				if(this.deviceType == 34 || deviceType == 50) {
					//cw & ww mode
					tvStaticColor.setVisibility(View.GONE);
					tvRGBLable.setVisibility(View.GONE);
					
					float ww = (item.arg1 & 0xFF) / 255f;
					float cw = (item.arg2 & 0xFF) / 255f;
					
					String wwLable = getString(R.string.TIMER_modeRunMode_CCT);
					wwLable = wwLable.replace("{WW}", String.valueOf(Math.round(ww * 100)) + "%").replace("{CW}", String.valueOf(Math.round(cw * 100)) + "%");
					tvWWInfo.setText(wwLable);
				} else {
					//r g b ww mode
					
					tvStaticColor.setBackgroundColor(Color.rgb(item.arg1 & 0xFF, item.arg2 & 0xFF, item.arg3 & 0xFF));
					// For RGB devices, arg1 to arg3 are the red, green and blue bytes used for the
					// swatch background, and arg4 is the warm white level, for example 255 giving
					// 100%.
					float ww = (item.arg4 & 0xFF) / 255f;
					
					tvWWInfo.setText(getString(R.string.TIMER_WW_Lable) + " " + String.valueOf(Math.round(ww * 100)) + "%");
				}
			} else {
				ListValueItem modeItem = null;
				// Mode 0 means no mode and is never looked up. An unknown mode also leaves modeItem
				// null. In both cases the info row becomes INVISIBLE, so it still keeps its space.
				if (item.mode != 0) modeItem = ModeLookup.findMode(item.mode, self);
				if (modeItem != null) {
					//Known Mode
					layoutToModeInfo.setVisibility(View.VISIBLE);
					tvStaticColor.setVisibility(View.GONE);
					tvRGBLable.setVisibility(View.GONE);
					tvWWInfo.setVisibility(View.GONE);
					
					tvRunMode.setVisibility(View.VISIBLE);
					tvRunMode.setText(modeItem.name);
				} else {
					//No mode or unsupported mode
					layoutToModeInfo.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	
	//Helpers used by the listeners and dialogs of this screen
	static void showTimePicker(TimerEditActivity activity) {
		// The picker is preset to the timer's current hour and minute and shown over layoutRoot.
		TimePickerView picker = new TimerEditTimePicker(activity, activity);
		picker.setTime(activity.editItem.hour, activity.editItem.minute);
		picker.show(activity.layoutRoot);
	}
	
	//Stores the timer list once for every selected device
	static void saveTimers(TimerEditActivity activity, ArrayList list) {
		// For each device, that device's stored timers are deleted first, then every item is
		// stamped with its id and inserted. The same item objects are reused, so after the loop
		// their deviceUniID holds the last id. An empty deviceUniIds stores nothing.
		TimerDataManager storage = new TimerDataManager(activity.self);
		for (String deviceUniId : activity.deviceUniIds) {
			storage.deleteByDevice(deviceUniId);
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				((TimerDetailItem) iterator.next()).deviceUniID = deviceUniId;
			}
			storage.insertTimers(list);
		}
	}
	
	static void sendTimers(TimerEditActivity activity, String[] uniIds) {
		// A copy, so appending the new item leaves timerItems unchanged. An edited item is already
		// in the copy because it is the same object found in timerItems.
		ArrayList list = new ArrayList<>(activity.timerItems);
		if (activity.isNewItem) {
			list.add(activity.editItem);
		}
		// The loading indicator is shown before the task starts.
		activity.showLoading(activity.getString(R.string.txt_Loading));
		new SaveTimersTask(activity, list, uniIds).execute();
	}
	
	static void showRepeatPicker(TimerEditActivity activity) {
		ArrayList list = new ArrayList<>();
		boolean[] weeks = activity.editItem.getWeekDays();
		// ListValueItem ids run 1 = Monday to 7 = Sunday and map to weeks[i - 1]. getWeekDays must
		// return at least 7 entries.
		for (int i = 1; i <= 7; i++) {
			String dayName = "";
			switch (i) {
				case 1:
					dayName = activity.getString(R.string.TIMER_Monday);
					break;
				case 2:
					dayName = activity.getString(R.string.TIMER_Tuesday);
					break;
				case 3:
					dayName = activity.getString(R.string.TIMER_Wednesday);
					break;
				case 4:
					dayName = activity.getString(R.string.TIMER_Thursday);
					break;
				case 5:
					dayName = activity.getString(R.string.TIMER_Friday);
					break;
				case 6:
					dayName = activity.getString(R.string.TIMER_Saturday);
					break;
				case 7:
					dayName = activity.getString(R.string.TIMER_Sunday);
					break;
				default:
					break;
			}
			ListValueItem dayItem = new ListValueItem(i, dayName);
			dayItem.setChecked(weeks[i - 1]);
			list.add(dayItem);
		}
		// Each ListValueItem carries its day number as its id, so the picker's result can be
		// mapped back to the weekday index.
		CheckListView picker = new TimerEditRepeatPicker(activity, activity);
		picker.setTitle(activity.getString(R.string.TIMER_EditRepeat));
		picker.setItems(list);
		picker.show(activity.layoutRoot);
	}
	
	static void showCctModePicker(TimerEditActivity activity) {
		// Uses the same byte-to-fraction conversion as showItem, so arg1 = -1 starts the picker at
		// 1.0 warm.
		float ww = (activity.editItem.arg1 & 0xff) / 255.0F;
		float cw = (activity.editItem.arg2 & 0xff) / 255.0F;
		CctModePickerView picker = new TimerEditCctModePicker(activity, activity, activity.deviceType, ww, cw);
		picker.setTitle(activity.getString(R.string.TIMER_EditMode_Title));
		picker.show(activity.layoutRoot);
	}
	
	static void showModePicker(TimerEditActivity activity) {
		// The device type is passed so the picker can offer the modes for that device.
		ModePickerView picker = new TimerEditModePicker(activity, activity, activity.deviceType);
		picker.setTitle("Select Mode");
		picker.show(activity.layoutRoot);
	}
}
