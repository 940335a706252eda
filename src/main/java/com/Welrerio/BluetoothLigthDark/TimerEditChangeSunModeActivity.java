/*
 * Android screen for editing one sunrise or sunset light-change timer that is sent to a set of
 * devices. onCreate reads the device ids, the existing timers and an optional timer id from the
 * intent, then finds that timer or builds a new default one. It binds the seek bars to the timer's
 * fields: arg1 is the duration, arg2 the start brightness and arg3 the end brightness. showItem
 * and updateTimeRange draw the time, the repeat days and the resulting time window. Static helpers
 * open the time and weekday popups and start saving the whole timer list in the background.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.COMM.Model.TimerDetailItem;
import com.Welrerio.BluetoothLigthDark.Common.DurationFormatter;
import com.Welrerio.BluetoothLigthDark.model.ListValueItem;
import com.Welrerio.BluetoothLigthDark.UserControl.CheckListView;
import com.Welrerio.BluetoothLigthDark.UserControl.TimePickerView;
import com.Welrerio.BluetoothLigthDark.View.TimeLineChangeView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import smb.android.controls.SMBActivityBase;

public class TimerEditChangeSunModeActivity extends SMBActivityBase{

	TimerEditChangeSunModeActivity self = this;
	
	LinearLayout rootLayout;
	private TimeLineChangeView timeLineView;
	private Button cancelButton;
	private Button saveButton;
	
	private ImageButton weekInfoButton;
	private ImageButton timeButton;
	private TextView titleView;
	private TextView timeText;
	private TextView dayInfoText;
	
	TextView durationText;
	private TextView durationInfoText;
	TextView startLightText;
	TextView endLightText;
	private SeekBar durationSeekBar;
	SeekBar startLightSeekBar;
	SeekBar endLightSeekBar;
	
	
	String[] deviceUniIds;
	int deviceType;
	
	/**
	 * Existing timers from the intent. When an existing timer is edited, editItem is the same
	 * object as one element of this list.
	 */
	ArrayList timerItems;
	TimerDetailItem editItem;
	int minDeviceVersion = 255;
	boolean isNewItem = false;
	/**
	 * 0 selects sunrise and any other value selects sunset, both for the defaults and for the
	 * title.
	 */
	int sunMode = 0;
	
	void showItem(TimerDetailItem item)
	{
		// Pads to two digits, so hour 6 and minute 5 show as "06:05".
		DecimalFormat format = new DecimalFormat("00");
		timeText.setText(format.format(item.hour) + ":" + format.format(item.minute));
		
		boolean[] weekDays = item.getWeekDays();
		// A timer with no weekday set runs once and shows its date instead. The year is stored as
		// an offset from 2000, and that offset is added back here.
		if(TimerDetailItem.noneTrue(weekDays))
		{
			dayInfoText.setText(format.format(item.year + 2000) + "-" + format.format(item.month) + "-" + format.format(item.day));
		}			
		else if(TimerDetailItem.allTrue(weekDays))
			dayInfoText.setText(getString(R.string.TIMER_Every_Day));
		else
		{
			String weekText = "";
			// Index 0 is Monday and index 6 is Sunday. Each day label carries a trailing space so
			// the labels stay apart.
			for(int i = 0; i < weekDays.length; i++)
			{
				boolean isEnable = weekDays[i];
				String day = "";
				if(i == 0)
				{
					day = getString(R.string.TIMER_Mo) + " ";
				}
				else if (i == 1)
				{
					day = getString(R.string.TIMER_Tu) + " ";
				}
				else if (i == 2)
				{
					day = getString(R.string.TIMER_We) + " ";
				}
				else if (i == 3)
				{
					day = getString(R.string.TIMER_Th) + " ";
				}
				else if (i == 4)
				{
					day = getString(R.string.TIMER_Fr) + " ";
				}			
				else if (i == 5)
				{
					day = getString(R.string.TIMER_Sa) + " ";
				}
				else if (i == 6)
				{
					day = getString(R.string.TIMER_Su) + " ";
				}
				
				if(isEnable)
				{
					weekText = weekText + day;
				}				
				else
				{
					// disabled days are shown grayed out
					String gray = "<font color=\"#505050\">" + day + "</font>";
					weekText = weekText + gray;
				}
			}
			// Html.fromHtml turns the font tags into colored text. Without it the raw tags would
			// show.
			dayInfoText.setText(Html.fromHtml(weekText));
		}			
		// The time may have changed, so the window text and the timeline are redrawn.
		updateTimeRange();
	}
	
	static void showTimeDialog(TimerEditChangeSunModeActivity activity)
	{
		TimePickerView popup = new SunModeTimePopup(activity, activity);
		// The popup opens at the timer's current time.
		popup.setTime(activity.editItem.hour, activity.editItem.minute);
		popup.show(activity.rootLayout);
	}
	
	static void saveTimers(TimerEditChangeSunModeActivity activity, String[] deviceIds)
	{
		// Copying leaves timerItems untouched. A new item is appended only when it is new, because
		// an edited existing item is already in the list as the same object.
		ArrayList list = new ArrayList(activity.timerItems);
		if(activity.isNewItem)
		{
			list.add(activity.editItem);
		}
		// The loading indicator is shown before the background save starts.
		activity.showLoading(activity.getString(R.string.txt_Loading));
		new SaveTimersTask(activity, list, deviceIds).execute();
	}
	
	static void showWeekDialog(TimerEditChangeSunModeActivity activity)
	{
		ArrayList list = new ArrayList();
		boolean[] weekDays = activity.editItem.getWeekDays();
		// Days run from 1 to 7 as the item values, and weekDays[i - 1] maps each one onto the
		// zero-based array.
		for(int i = 1; i <= 7; i++)
		{
			String dayName = "";
			switch(i)
			{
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
			dayItem.setChecked(weekDays[i - 1]);
			list.add(dayItem);
		}
		CheckListView popup = new WeekSelectPopup(activity, activity);
		popup.setTitle(activity.getString(R.string.TIMER_EditRepeat));
		popup.setItems(list);
		popup.show(activity.rootLayout);
	}
	
	final void updateTimeRange()
	{
		// Reads the live seek bar positions rather than editItem's args, so the preview follows
		// the user's dragging.
		int duration = durationSeekBar.getProgress();
		int startLight = startLightSeekBar.getProgress();
		int endLight = endLightSeekBar.getProgress();
		
		timeLineView.setSchedule(startLight, endLight, duration, editItem.hour, editItem.minute);
		
		//更新时间范围
		Calendar startCalendar = Calendar.getInstance();
		// Uses today's date with the timer's hour and minute. Only the time of day is formatted.
		startCalendar.set(Calendar.HOUR_OF_DAY, editItem.hour);
		startCalendar.set(Calendar.MINUTE, editItem.minute);
		startCalendar.set(Calendar.SECOND, 0);
		
		Calendar endCalendar = Calendar.getInstance();
		endCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
		// Duration is in minutes. For example, 06:30 plus 30 gives 07:00:00, and 23:50 plus 30
		// rolls into the next day and shows 00:20:00.
		endCalendar.add(Calendar.SECOND, duration * 60);
		
		SimpleDateFormat startTimeFormat = new SimpleDateFormat("HH:mm");
		SimpleDateFormat endTimeFormat = new SimpleDateFormat("HH:mm:ss");		
		String startTime = startTimeFormat.format(startCalendar.getTime());
		String endTime = endTimeFormat.format(endCalendar.getTime());

		
		// The {StartTime} and {EndTime} placeholders in the localized template are filled in with
		// literal string replacement.
		String fullInfo = getString(R.string.TIMER_SUN_FromTo).replace("{StartTime}", startTime).replace("{EndTime}", endTime);
		durationInfoText.setText(fullInfo);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timer_edit_change_sunmode);
				
		deviceType = getIntent().getIntExtra("DeviceType",20);
		sunMode = getIntent().getIntExtra("SunMode", 0);
		// The DeviceUniIDs extra has to be present, because its size is used directly.
		ArrayList uniIds = getIntent().getStringArrayListExtra("DeviceUniIDs");
		deviceUniIds = new String[uniIds.size()];
		// The array is sized to the list, so toArray fills and returns that same array.
		deviceUniIds = (String[]) uniIds.toArray(deviceUniIds);
		minDeviceVersion = getIntent().getIntExtra("MinDeviceVersion",255);
		timerItems = getIntent().getParcelableArrayListExtra("TimerItems");
		
		
		String timerKey = getIntent().getStringExtra("EditUniID");
		TimerDetailItem match = null;
		if(timerKey != null)
		{
			for(Object item : timerItems)
			{
				TimerDetailItem candidate = (TimerDetailItem)item;
				// Timer ids are compared case-insensitively, and the first match wins.
				if(candidate.uuid.equalsIgnoreCase(timerKey))
				{
					match = candidate;
					break;
				}
			}
		}
		editItem = match;
				
		// A new timer is created when no id was passed or when the id matched no timer in the
		// list.
		if(timerKey == null || editItem == null)
		{
			editItem = TimerDetailItem.createNow();
			
			if(sunMode == 0)
			{
				// Sunrise default: it starts at 06:30 and goes from brightness 0 (arg2) to 0xff
				// (arg3).
				editItem.mode = (byte) 0xa1;
				editItem.setTime(6, 30);
				editItem.arg2 = 0;
				editItem.arg3 = (byte) 0xff;
			}
			else
			{
				// Sunset default: it starts at 17:30 and fades from 0xff down to 0.
				editItem.mode = (byte) 0xa2;
				editItem.setTime(17, 30);
				editItem.arg2 = (byte) 0xff;
				editItem.arg3 = 0;
			}
			
			// Both defaults last 30 minutes.
			editItem.arg1 = 30;
			editItem.setEnabled(true);
			isNewItem = true;
			
		}
		
		// Without a device manager the screen goes back to the device list and clears the
		// activities above it. In that case no views are bound.
		if(DeviceManager.getInstance() == null)
		{
			Intent intent = new Intent(self, DeviceListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		else
		{	
			rootLayout = (LinearLayout)findViewById(R.id.layoutRoot);
			timeLineView = (TimeLineChangeView)findViewById(R.id.timeLineView1);
			cancelButton = (Button)findViewById(R.id.btnCancel);
			saveButton = (Button)findViewById(R.id.btnSave);
			weekInfoButton = (ImageButton)findViewById(R.id.btnWeekInfo);
			timeButton = (ImageButton)findViewById(R.id.btnTime);
			titleView = (TextView)findViewById(R.id.tvTitle);		
			timeText = (TextView)findViewById(R.id.tvTime);
			dayInfoText = (TextView)findViewById(R.id.tvDayInfo);
			durationText = (TextView)findViewById(R.id.tvDuration);
			durationInfoText = (TextView)findViewById(R.id.tvDurationInfo);
			startLightText = (TextView)findViewById(R.id.tvStartLight);
			endLightText = (TextView)findViewById(R.id.tvEndLight);
			
			durationSeekBar = (SeekBar)findViewById(R.id.seekBarDuration);
			startLightSeekBar = (SeekBar)findViewById(R.id.seekBarStartLight);
			endLightSeekBar = (SeekBar)findViewById(R.id.seekBarEndLight);

			timeButton.setOnClickListener(new TimeClickListener(self));
			weekInfoButton.setOnClickListener(new WeekInfoClickListener(self));
			cancelButton.setOnClickListener(new BackClickListener(self));
			saveButton.setOnClickListener(new SaveClickListener(self));		
			durationSeekBar.setOnSeekBarChangeListener(new DurationSeekListener(self));
			startLightSeekBar.setOnSeekBarChangeListener(new StartLightSeekListener(self));
			endLightSeekBar.setOnSeekBarChangeListener(new EndLightSeekListener(self));
						
			
			// arg2 and arg3 are masked because a stored 0xff reads as -1 in a signed byte, and
			// masking brings it back to 255.
			byte duration = editItem.arg1;
			int start = editItem.arg2 & 0xff;
			int end = editItem.arg3 & 0xff;
			
			durationSeekBar.setProgress(duration);
			startLightSeekBar.setProgress(start & 0xff);
			endLightSeekBar.setProgress(end & 0xff);  
			
			// The duration is turned from minutes into seconds, the same scaling that
			// updateTimeRange uses.
			durationText.setText(DurationFormatter.format(duration * 60, self));
			// Integer percent of full brightness, so 255 gives 100% and 128 gives 12800 / 255,
			// which is 50%.
			startLightText.setText(String.valueOf(start * 100 / 255)  + "%");
			endLightText.setText(String.valueOf(end * 100 / 255)  + "%");
			
			// This has to run after the seek bars are set, because updateTimeRange reads their
			// progress.
			showItem(editItem);
			if(sunMode == 0)
			{
				titleView.setText(getString(R.string.TIMER_EditTitle) + " - " +  getString(R.string.TIMER_SUN_Sunrise));
			}
			else
			{
				titleView.setText(getString(R.string.TIMER_EditTitle) + " - " + getString(R.string.TIMER_SUN_Sunset));
			}

			
		}
	}
	

}
