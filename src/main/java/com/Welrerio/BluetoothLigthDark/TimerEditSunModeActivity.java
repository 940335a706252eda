/*
 * Edits one sunrise or sunset timer for one or more lights. onCreate reads the device ids, the
 * timer list and an optional item id from the Intent, then either picks the matching item or
 * builds a new one. It turns the item's four stored arguments back into positions on a duration
 * bar and a step bar. Those positions go through getDurationValue and getMinStep into updateValues
 * or onDurationChanged, which set totalValue, intervalValue and stepValue. updateTimeRange and
 * saveTimer read those three fields, so they hold only after one of the two has run. saveTimer
 * packs the values into the item and hands the whole list to SaveTimersTask.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.COMM.Model.TimerDetailItem;
import com.Welrerio.BluetoothLigthDark.Common.DurationFormatter;
import com.Welrerio.BluetoothLigthDark.UserControl.TimePickerView;
import com.Welrerio.BluetoothLigthDark.UserControl.CheckListView;
import com.Welrerio.BluetoothLigthDark.View.TimeLineChangeView;
import com.Welrerio.BluetoothLigthDark.model.ListValueItem;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import smb.android.controls.SMBActivityBase;

public class TimerEditSunModeActivity extends SMBActivityBase {
    LinearLayout rootLayout;
    Button btnCancel;
    Button btnSave;
    TextView tvTitle;
    TextView tvTime;
    ImageButton btnTime;
    TextView tvDayInfo;
    ImageButton btnWeekInfo;
    SeekBar seekBarDuration;
    SeekBar seekBarIntervalProgress;
    TextView tvDuration;
    TextView tvInterval;
    TextView tvDurationInfo;
    TimeLineChangeView timeLineView;

    /**
     * The start is shown to the minute because it comes from the item's hour and minute; the end
     * is shown to the second because it adds interval × count seconds.
     */
    SimpleDateFormat startTimeFormat = new SimpleDateFormat("HH:mm");
    SimpleDateFormat endTimeFormat = new SimpleDateFormat("HH:mm:ss");
    TimerEditSunModeActivity context = this;
    String[] deviceUniIds;
    int deviceType;
    int minDeviceVersion = 255;
    /**
     * When an existing timer is edited, editItem is the same object as the entry in this list, so
     * changing editItem changes that entry.
     */
    ArrayList<TimerDetailItem> timerItems;
    TimerDetailItem editItem;
    /**
     * Set only when no item matched EditUniID; saveTimer appends editItem to the list only in that
     * case.
     */
    boolean isNewItem = false;
    int sunMode = 0; //0:Sunrise,1:Sunset

    /**
     * Returns 1 second when the duration bar is at 0, otherwise totalSec / 255 with integer
     * division, for example 2550 gives 10.
     */
    private int getMinInterval(int totalSec){
        int minIntervalSec = 0;
        int durationSeekProgress = seekBarDuration.getProgress();
        if(durationSeekProgress==0){
            minIntervalSec = 1;
        }else {
            minIntervalSec = totalSec / 255;
        }

        return  minIntervalSec;
    }


    /**
     * Shows the time as HH:mm and the repeat rule, then refreshes the range label because the
     * start time may have changed.
     */
    void showItem(TimerDetailItem item){
        DecimalFormat df = new DecimalFormat("00");
        tvTime.setText(df.format(item.hour)+":"+df.format(item.minute));
        boolean[] weekDays = item.getWeekDays();
        // An empty weekday mask marks a one-off timer, so the stored date is shown instead, with
        // the year kept as an offset from 2000.
        if(TimerDetailItem.noneTrue(weekDays)){
            tvDayInfo.setText(df.format(item.year + 2000)+"-"+df.format(item.month)+"-"+df.format(item.day));
        }else if(TimerDetailItem.allTrue(weekDays)){
            tvDayInfo.setText(getString(R.string.TIMER_Every_Day));
        }else {
            String html = "";
            // Index 0 is Monday through 6 for Sunday; days that are not selected are wrapped in a
            // grey font tag, which Html.fromHtml renders.
            for(int i=0; i<weekDays.length; i++){
                boolean isTrue = weekDays[i];
                String weekName = "";
                if(i==0){
                    weekName = getString(R.string.TIMER_Mo) + " ";
                }else if(i==1){
                    weekName = getString(R.string.TIMER_Tu) + " ";
                }else if(i==2){
                    weekName = getString(R.string.TIMER_We) + " ";
                }else if(i==3){
                    weekName = getString(R.string.TIMER_Th) + " ";
                }else if(i==4){
                    weekName = getString(R.string.TIMER_Fr) + " ";
                }else if(i==5){
                    weekName = getString(R.string.TIMER_Sa) + " ";
                }else if(i==6){
                    weekName = getString(R.string.TIMER_Su) + " ";
                }

                if(isTrue){
                    html = html + weekName;
                }else {
                    html = html + "<font color=\"#505050\">"+weekName+"</font>";
                }
            }
            tvDayInfo.setText(Html.fromHtml(html));
        }

        updateTimeRange();
    }

    /**
     * Opens the time picker preset to editItem's hour and minute, over the root layout.
     */
    static void showTimePicker(TimerEditSunModeActivity activity){
        TimePickerView timePicker = new SunModeTimePicker(activity, activity);
        timePicker.setTime(activity.editItem.hour, activity.editItem.minute);
        timePicker.show(activity.rootLayout);
    }

    /**
     * Writes the current duration, interval and step into editItem and sends the list to every
     * device in uniIds.
     */
    static void saveTimer(TimerEditSunModeActivity activity, String[] uniIds){
        int durationValue = activity.totalValue;
        byte[] bytes = new byte[2];
        // Little-endian split, for example 2550 = 0x09F6 gives bytes[0] = 0xF6 and bytes[1] =
        // 0x09, matching how onCreate rebuilds the value from arg1 and arg2.
        bytes[1] = (byte) ((durationValue >> 8) & 0xFF);
        bytes[0] = (byte) (durationValue & 0xFF);
        // action code: 0xA1 sunrise, 0xA2 sunset
        if(activity.sunMode == 0){
            activity.editItem.setParams((byte) 0xA1, bytes[0], bytes[1], (byte) activity.intervalValue, (byte) activity.stepValue);
        }else {
            activity.editItem.setParams((byte) 0xA2, bytes[0], bytes[1], (byte) activity.intervalValue, (byte) activity.stepValue);
        }
        // A shallow copy, so an edited existing item is already in it as the same object; only a
        // new item has to be appended.
        ArrayList<TimerDetailItem> items = new ArrayList<>(activity.timerItems);
        if(activity.isNewItem){
            items.add(activity.editItem);
        }
        activity.showLoading(activity.getString(R.string.txt_Loading));
        new SaveTimersTask(activity, items, uniIds).execute();
    }

    /**
     * Builds seven checkable entries with ids 1 (Monday) to 7 (Sunday), each checked from
     * weekDays[id - 1].
     */
    static void showWeekPicker(TimerEditSunModeActivity activity){
        ArrayList<ListValueItem> items = new ArrayList<>();
        boolean[] weekDays = activity.editItem.getWeekDays();
        for(int i=1; i<=7; i++){
            String weekName = "";
            switch (i){
                case 1:
                    weekName = activity.getString(R.string.TIMER_Monday);
                    break;
                case 2:
                    weekName = activity.getString(R.string.TIMER_Tuesday);
                    break;
                case 3:
                    weekName = activity.getString(R.string.TIMER_Wednesday);
                    break;
                case 4:
                    weekName = activity.getString(R.string.TIMER_Thursday);
                    break;
                case 5:
                    weekName = activity.getString(R.string.TIMER_Friday);
                    break;
                case 6:
                    weekName = activity.getString(R.string.TIMER_Saturday);
                    break;
                case 7:
                    weekName = activity.getString(R.string.TIMER_Sunday);
                    break;
            }
            ListValueItem item = new ListValueItem(i, weekName);
            item.setChecked(weekDays[i - 1]);
            items.add(item);
        }
        CheckListView weekPicker = new SunModeWeekPicker(activity, activity);
        weekPicker.setTitle(activity.getString(R.string.TIMER_EditRepeat));
        weekPicker.setItems(items);
        weekPicker.show(activity.rootLayout);
    }

    /**
     * Redraws the timeline and the "from–to" label from stepValue, intervalValue and the item's
     * time, so those fields must already be set.
     */
    private void updateTimeRange(){
        // Number of steps needed to cover 255 levels, for example step 1 gives 255 and step 2
        // gives 128.
        int countChange = (int)Math.ceil(255.0f / (stepValue));
        boolean isSunrise = (sunMode==0);
        int hour = editItem.hour;
        int minute = editItem.minute;
        timeLineView.setValues(stepValue,intervalValue,isSunrise,hour,minute);

        // Uses today's date at the item's time, with seconds zeroed; only the time is formatted,
        // so an end past midnight just shows the next day's clock time.
        Calendar startCal = Calendar.getInstance();
        startCal.set(Calendar.HOUR_OF_DAY, editItem.hour);
        startCal.set(Calendar.MINUTE, editItem.minute);
        startCal.set(Calendar.SECOND,0);
        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(startCal.getTimeInMillis());
        // For example 06:30 with interval 10 and step 1 adds 2550 s, so the label ends at
        // 07:12:30.
        endCal.add(Calendar.SECOND, intervalValue * countChange);

        String timeRange = getString(R.string.TIMER_SUN_FromTo).replace("{StartTime}", startTimeFormat.format(startCal.getTime())).replace("{EndTime}", endTimeFormat.format(endCal.getTime()));
        tvDurationInfo.setText(timeRange);
    }

    /**
     * Results of the last updateValues or onDurationChanged call; saveTimer stores them and
     * updateTimeRange displays them.
     */
    int totalValue;
    int intervalValue;
    int stepValue;
    /**
     * Recomputes the step bar's range for the current duration and resets the step to its minimum.
     */
    void updateValues(boolean isWriteEditItem){
        int durationValue = getDurationValue();
        int minStep = getMinStep();
        int minInterval = getMinInterval(durationValue);

        int multiplier = 1;
        // Raises the step multiplier until the per-step interval reaches 255 s, or the multiplier
        // passes 30. For example, a duration of 25500 with minStep 1 gives intervals of 100, then
        // 200, then 300, so it stops at 3.
        while (true){
            int diffValue = minStep * multiplier;
            if(diffValue<minStep){
                diffValue = minStep;
            }
            int changeCount = (int)Math.ceil(255F / diffValue);
            if((int)Math.ceil(durationValue*1.0f/changeCount) >=255){
                break;
            }
            if(multiplier>30){
                break;
            }
            multiplier++;
        }

        tvDuration.setText(DurationFormatter.format(durationValue, context));
        // Progress p stands for multiplier p + 1, so the bar spans multipliers 1 to multiplier.
        seekBarIntervalProgress.setMax(multiplier-1);
        // Resets to multiplier 1; the values below are the ones for the smallest step.
        setIntervalProgress(1);
        int changeCount = (int)Math.ceil((255.0f/minStep));
        int diffValue = minStep;
        // For example, bar position 0 gives a duration of 127 and a step of 2, so the count is 128
        // and the interval is ceil(127 / 128) = 1 s.
        intervalValue = (int)Math.ceil(durationValue * 1.0f / changeCount);
        stepValue = diffValue;
        totalValue = durationValue;
        tvInterval.setText(DurationFormatter.format(intervalValue,context) + " (每次变化值：" + stepValue + ")");

        if(isWriteEditItem){
            updateTimeRange();
        }
    }

    /**
     * Converts a step multiplier into a bar position, which is multiplier − 1.
     */
    private void setIntervalProgress(int multiplier){
        seekBarIntervalProgress.setProgress(multiplier - 1);
    }

    /**
     * Recomputes interval, step and total from the current positions of both bars, keeping the
     * chosen step multiplier instead of resetting it.
     */
    void onDurationChanged(boolean isWriteEditItem){
        int durationValue = getDurationValue();
        int minStep = getMinStep();
        int minInterval = getMinInterval(durationValue);

        // For example, minStep 2 at bar position 1 gives a step of 4, so the count is 64.
        int diffValue = minStep * (seekBarIntervalProgress.getProgress()+1);
        if(diffValue<minStep){
            diffValue = minStep;
        }
        int changeCount = (int)Math.ceil((255.0f/diffValue));
        intervalValue = (int)Math.ceil(durationValue*1.0f / changeCount);
        stepValue = diffValue;
        totalValue = durationValue;
        tvInterval.setText(DurationFormatter.format(intervalValue,context) + " (每次变化值：" + stepValue + ")");
        // Logs a separate message when the rounded plan falls short of the duration or overshoots
        // it by 60 s or more. For example, 2550 with step 1 gives 255 × 10 = 2550 exactly.
        int secTTL = changeCount * intervalValue;
        if(secTTL<durationValue || secTTL-durationValue>=60) {
            Log.d("LightApp", "================----------------------secTTL:" + totalValue + "   realTTL:"+secTTL);
        }else {
            Log.d("LightApp", "onChangeDuration minIntervalSec:" + minInterval + " secTTL:" + totalValue + "-" + secTTL + "   intervalSec:" + intervalValue + "  diffValue:" + stepValue + "  countChange:" + changeCount);
        }

        if(isWriteEditItem){
            updateTimeRange();
        }
    }

    /**
     * Duration in seconds: bar position 0 means 127; any other position p means p × 255, for
     * example 10 gives 2550.
     */
    private int getDurationValue(){
        int durationSeekProgress = seekBarDuration.getProgress();
        int durationValue = 0;
        if(durationSeekProgress==0){
            durationValue = 1 * 127;
        }else {
            durationValue = Math.round(durationSeekProgress * 1 * 255);
        }
        return  durationValue;
    }

    /**
     * The smallest step is 2 at bar position 0 and 1 otherwise.
     */
    private int getMinStep(){
        int durationSeekProgress = seekBarDuration.getProgress();
        int minStep = 2;
        if(durationSeekProgress==0){
            minStep = 2;
        }else {
            minStep = 1;
        }
        return  minStep;
    }

    /**
     * Resolves the item to edit, falls back to the device list when DeviceManager has no instance,
     * and otherwise binds the views and restores the bar positions from the item.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_timer_edit_sunmode);
        // Default values apply when the extras are absent: 0x14 for the type, 0 (sunrise) for the
        // mode and 255 for the version.
        deviceType = getIntent().getIntExtra("DeviceType",0x14);
        sunMode = getIntent().getIntExtra("SunMode",0);
        ArrayList<String> uniIds =getIntent().getStringArrayListExtra("DeviceUniIDs");
        deviceUniIds = new String[uniIds.size()];
        deviceUniIds = uniIds.toArray(deviceUniIds);
        minDeviceVersion = getIntent().getIntExtra("MinDeviceVersion", 255);
        timerItems = getIntent().getParcelableArrayListExtra("TimerItems");
        String itemUniID = getIntent().getStringExtra("EditUniID");
        {
            TimerDetailItem match = null;
            if(itemUniID != null) {
                for(TimerDetailItem item : timerItems){
                    if(item.uuid.equalsIgnoreCase(itemUniID)){
                        match = item;
                        break;
                    }
                }
            }
            editItem = match;
        }
        // Builds a new timer when no item id was given or none matched. Sunrise starts enabled at
        // 06:30 and sunset starts disabled at 17:30.
        if (itemUniID == null || editItem == null) {
            // Types 0x22 and 0x32 start with arg1 set to -1 (0xFF) and arg2 set to 0.
            if(deviceType ==0x22||deviceType==0x32) {
                editItem = TimerDetailItem.createNow();
                editItem.arg1 = (byte)-1;
                editItem.arg2 = 0;
            }else {
                editItem = TimerDetailItem.createNow();
            }

            if(sunMode ==0) {
                editItem.setEnabled(true);
                editItem.setTime(6,30);
            }else {
                editItem.setEnabled(false);
                editItem.setTime(17,30);
            }
            isNewItem = true;
        }

        if(DeviceManager.getInstance()==null) {
            Intent intent = new Intent(this, DeviceListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }else {
            rootLayout = (LinearLayout) findViewById(R.id_activity_timer_edit_sunmode.layoutRoot);
            btnCancel = (Button) findViewById(R.id_activity_timer_edit_sunmode.btnCancel);
            btnSave = (Button) findViewById(R.id_activity_timer_edit_sunmode.btnSave);
            tvTitle = (TextView) findViewById(R.id_activity_timer_edit_sunmode.tvTitle);
            tvTime = (TextView) findViewById(R.id_activity_timer_edit_sunmode.tvTime);
            btnTime = (ImageButton) findViewById(R.id_activity_timer_edit_sunmode.btnTime);
            tvDayInfo = (TextView) findViewById(R.id_activity_timer_edit_sunmode.tvDayInfo);
            btnWeekInfo = (ImageButton) findViewById(R.id_activity_timer_edit_sunmode.btnWeekInfo);
            seekBarDuration = (SeekBar) findViewById(R.id_activity_timer_edit_sunmode.seekBarDuration);
            seekBarIntervalProgress = (SeekBar) findViewById(R.id_activity_timer_edit_sunmode.seekBarIntervalProgress);
            tvDuration = (TextView) findViewById(R.id_activity_timer_edit_sunmode.tvDuration);
            tvInterval = (TextView) findViewById(R.id_activity_timer_edit_sunmode.tvInterval);
            tvDurationInfo = (TextView) findViewById(R.id_activity_timer_edit_sunmode.tvDurationInfo);
            timeLineView = (TimeLineChangeView) findViewById(R.id_activity_timer_edit_sunmode.timeLineView1);


            btnTime.setOnClickListener(new SunModeTimeClickListener(this));
            btnWeekInfo.setOnClickListener(new WeekClickListener(this));
            btnCancel.setOnClickListener(new BackClickListener(this));
            btnSave.setOnClickListener(new SunModeSaveClickListener(this));
            seekBarDuration.setOnSeekBarChangeListener(new SunModeDurationSeekListener(this));
            seekBarIntervalProgress.setOnSeekBarChangeListener(new IntervalSeekListener(this));
            {
                // Masks each argument to 0–255: arg1 and arg2 hold the duration (low byte, then
                // high byte), arg3 the interval and arg4 the step.
                int arg1 = editItem.arg1 & 0xFF;
                int arg2 = editItem.arg2 & 0xFF;
                int arg3 = editItem.arg3 & 0xFF;
                int arg4 = editItem.arg4 & 0xFF;

                byte[] bytes = new byte[2];
                bytes[0] = (byte)arg1;
                bytes[1] = (byte)arg2;
                int durationValue = (bytes[0]&0xFF) | ((bytes[1]<<8)&0xFF00);
                int storedStep = arg4;
                int minStep = 1;
                // A zero interval means the item has no sun settings yet, so it falls back to 2550
                // s with step 1, which is bar position 10.
                if(arg3==0){
                    durationValue = 255 * 10;
                    storedStep = 1;
                }
                // A duration of 127 can only come from bar position 0, where the smallest step is
                // 2; any other duration maps back by dividing by 255.
                if(durationValue==127) {
                    seekBarDuration.setProgress(0);
                    minStep = 2;
                }else {
                    seekBarDuration.setProgress(durationValue/255);
                    minStep = 1;
                }
                // updateValues resets the step bar to position 0, so the stored step must be
                // restored after it. For example, a stored step of 4 with minStep 2 gives
                // multiplier 2, bar position 1. onDurationChanged then recomputes from that
                // position.
                updateValues(false);
                setIntervalProgress(storedStep / minStep);
                onDurationChanged(false);
                updateTimeRange();
            }
            showItem(editItem);
            if(sunMode ==0) {
                tvTitle.setText(getString(R.string.TIMER_EditTitle) + " - "+getString(R.string.TIMER_SUN_Sunrise));
            }else {
                tvTitle.setText(getString(R.string.TIMER_EditTitle) + " - "+getString(R.string.TIMER_SUN_Sunset));
            }
        }
    }
}
