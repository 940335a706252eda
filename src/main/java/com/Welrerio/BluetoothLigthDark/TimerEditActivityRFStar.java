/*
 * Edits one on/off timer for devices handled through CDTimer, a simpler variant of the timer
 * screen with only time, power and an every-day/one-date choice. onCreate reads the device ids and
 * timer list from the Intent, then finds the entry to edit by name or creates a default one.
 * showTimer renders it. The static helpers are used by the listener and picker classes, which
 * share editTimer, timerList and isNewTimer with this activity.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.Data.CDTimer;
import com.Welrerio.BluetoothLigthDark.UserControl.TimePickerView;
import com.Welrerio.BluetoothLigthDark.View.MySwitch;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import smb.android.controls.SMBActivityBase;

public class TimerEditActivityRFStar extends SMBActivityBase {
	
	/**
	 * Same object as this, kept for the helper classes that receive the activity.
	 */
	TimerEditActivityRFStar self = this;
	int deviceType;
	String[] deviceUniIds;
	ArrayList timerList;
	CDTimer editTimer;
	/**
	 * Set when no existing timer matched; sendTimers then appends editTimer.
	 */
	boolean isNewTimer = false;
	
	LinearLayout layoutRoot;
	Button btnCancel, btnSave;
	TextView tvTitle;
	TextView tvTime;
	ImageButton btnTime;
	TextView tvDayInfo;
	CheckBox chkRepeat;
	TextView tvPowerInfo;
	MySwitch switchPower;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_timer_edit_rfstar);
		
		//Get device info
		deviceType = getIntent().getIntExtra("DeviceType", 20);
		// DeviceUniIDs must be present, because size() is called on it without a null check.
		ArrayList<String> devices = getIntent().getStringArrayListExtra("DeviceUniIDs");
		deviceUniIds = new String[devices.size()];
		deviceUniIds = devices.toArray(deviceUniIds);
		timerList = getIntent().getParcelableArrayListExtra("TimerItems");
		String editName = getIntent().getStringExtra("EditUniID");
		CDTimer timer = null;
		if (editName != null)
		{
			// Timers are matched by name ignoring case, with the EditUniID extra used as the name,
			// and the first match wins.
			for (Iterator iterator = timerList.iterator(); iterator.hasNext();) {
				CDTimer candidate = (CDTimer) iterator.next();
				if (candidate.getName().equalsIgnoreCase(editName)) {
					timer = candidate;
					break;
				}
			}
		}
		editTimer = timer;
		// Handles both a missing name and a name with no matching timer by creating a default
		// timer.
		if (editName == null || editTimer == null)
		{	
			editTimer = CDTimer.createDefault();
			isNewTimer = true;
		}
		
		// Checked before any view lookup; without a DeviceManager the screen returns to the device
		// list, and the early return skips the setup below.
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
		chkRepeat = (CheckBox)findViewById(R.id.chkRepeat);
		tvPowerInfo = (TextView)findViewById(R.id.tvPowerInfo);
		switchPower = (MySwitch)findViewById(R.id.switchPower);
		
		//初始化界面
		switchPower.setOnCheckedChangeListener(new RFStarPowerListener(this));
		btnTime.setOnClickListener(new RFStarTimeClickListener(this));
		btnCancel.setOnClickListener(new BackClickListener(this));
		btnSave.setOnClickListener(new RFStarSaveClickListener(this));
		chkRepeat.setOnClickListener(new RFStarRepeatClickListener(this));
		
		//Show Timer
		showTimer(editTimer);
	}
	
	void showTimer(CDTimer timer) {
		DecimalFormat twoDigits = new DecimalFormat("00");
		
		tvTime.setText(twoDigits.format(timer.getHour()) + ":" + twoDigits.format(timer.getMinute()));
		
		// The any-date flag drives both the day label and the repeat checkbox, so the two always
		// agree. Here the year is printed as returned, with no 2000 offset.
		if (timer.isAnyDate()) {
			tvDayInfo.setText(getString(R.string.TIMER_Every_Day));
		} else {
			tvDayInfo.setText(twoDigits.format(timer.getYear()) + "-" + twoDigits.format(timer.getMonth()) + "-" + twoDigits.format(timer.getDay()));
		}
		
		chkRepeat.setChecked(timer.isAnyDate());
		switchPower.setChecked(timer.isEnabled());
		
		if (timer.isEnabled()) {
			tvPowerInfo.setText(getString(R.string.TIMER_Will_Trun_ON));
		} else {
			tvPowerInfo.setText(getString(R.string.TIMER_Will_Trun_OFF));
		}
	}
	
	//Helpers used by the listeners and dialogs of this screen
	static void showTimePicker(TimerEditActivityRFStar activity) {
		TimePickerView picker = new RFStarTimePicker(activity, activity);
		picker.setTime(activity.editTimer.getHour(), activity.editTimer.getMinute());
		picker.show(activity.layoutRoot);
	}
	
	static void sendTimers(TimerEditActivityRFStar activity) {
		// A copy, so timerList keeps its original contents. An edited timer is already inside it
		// because it is the same object found during lookup.
		ArrayList list = new ArrayList<>(activity.timerList);
		if (activity.isNewTimer) {
			list.add(activity.editTimer);
		}
		activity.showLoading(activity.getString(R.string.txt_Loading));
		new RFStarSendTask(activity, list).execute();
	}
	
}
