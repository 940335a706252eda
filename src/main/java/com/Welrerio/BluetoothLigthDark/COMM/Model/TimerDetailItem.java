/*
 * Holds one device timer and writes it to an Android Parcel. Its data is a date and time, a
 * weekday bitmask, a mode byte with four argument bytes, a random uuid, and active and enabled
 * flags. The weekday set decides the kind of timer. A non-empty set makes a repeating timer whose
 * date fields are zero. An empty set makes a one-shot timer dated at its next occurrence, with the
 * year stored as an offset from 2000. setTimeAndDays makes that choice, and isUpcoming and
 * getWeekDays read it back. The static factories build a disabled timer two minutes ahead.
 */
package com.Welrerio.BluetoothLigthDark.COMM.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.UUID;

public class TimerDetailItem implements Parcelable
{
	/**
	 * Parcelable looks up this static CREATOR field, and whatever it reads back has to follow the
	 * field order that writeToParcel writes.
	 */
	public static final Creator CREATOR = new TimerDetailItemCreator();
	public boolean active = true;
	public int year = 0;
	public int month = 0;
	public int day = 0;
	public int hour = 0;
	public int minute = 0;
	public int second = 0;
	/**
	 * Bits 1 to 7 hold the weekdays, so bit 0 is never set by toBitMask; zero means the timer is
	 * one-shot.
	 */
	public byte weekMask = 0;
	public byte mode = 0;
	public byte arg1 = 0;
	public byte arg2 = 0;
	public byte arg3 = 0;
	public byte arg4 = 0;
	public String uuid = "";
	public String note = "";
	// the device a stored copy belongs to; not parcelled
	public String deviceUniID;
	public boolean enabled;

	public TimerDetailItem()
	{
		// Each instance made through this constructor gets a fresh random id in place of the empty
		// default.
		this.uuid = UUID.randomUUID().toString();
	}

	public static TimerDetailItem createNow()
	{
		Calendar calendar = Calendar.getInstance();
		// The new timer starts two minutes from now. Year is stored as an offset from 2000
		// (2025 becomes 25), and the month becomes 1-based.
		calendar.add(Calendar.MINUTE, 2);
		int year = calendar.get(Calendar.YEAR) - 2000;
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		TimerDetailItem item = new TimerDetailItem();
		item.year = year;
		item.month = month;
		item.day = day;
		item.hour = hour;
		item.minute = minute;
		item.second = 0;
		item.weekMask = 0;
		item.mode = 0;
		item.enabled = false;
		return item;
	}

	public static boolean allTrue(boolean[] b)
	{
		// An empty array returns true.
		for (int i = 0; i < b.length; ++i)
			if (!b[i])
				return false;
		return true;
	}

	public static boolean noneTrue(boolean[] b)
	{
		// An empty array also returns true, so setTimeAndDays treats a zero-length days array as a
		// one-shot timer.
		for (int i = 0; i < b.length; ++i)
			if (b[i])
				return false;
		return true;
	}

	// day i of the array is stored in bit i + 1
	private static byte toBitMask(boolean[] weekdays)
	{
		byte ret = 0;
		int bit = 1;
		// For {true, false, true} bits 1 and 3 are set, giving 10. Index 6 sets bit 7, which the
		// byte cast turns into -128. Any index from 7 up shifts past bit 7 and is dropped by the
		// cast.
		for (int i = 0; i < weekdays.length; ++i)
		{
			if (weekdays[i])
				ret |= (byte) (1 << bit);
			++bit;
		}
		return ret;
	}

	public final void setParams(byte mode, byte arg1, byte arg2, byte arg3, byte arg4)
	{
		this.mode = mode;
		this.arg1 = arg1;
		this.arg2 = arg2;
		this.arg3 = arg3;
		this.arg4 = arg4;
	}

	public final void setTime(int hour, int minute)
	{
		// Passes the current weekdays back in, so a repeating timer stays repeating and a one-shot
		// timer is re-dated.
		setTimeAndDays(hour, minute, getWeekDays());
	}

	public final void setTimeAndDays(int hour, int minute, boolean[] days)
	{
		// A repeating timer keeps only the time of day, so the date fields are zeroed.
		if (!noneTrue(days))
		{
			year = 0;
			month = 0;
			day = 0;
			this.hour = hour;
			this.minute = minute;
			this.second = 0;
			weekMask = toBitMask(days);
		}
		else
		{
			Calendar now = Calendar.getInstance();
			Calendar time = Calendar.getInstance();
			time.set(Calendar.HOUR_OF_DAY, hour);
			time.set(Calendar.MINUTE, minute);
			time.set(Calendar.SECOND, 0);
			// A time not later than now rolls to tomorrow. At 14:30 a call with 14:00 stores
			// tomorrow at 14:00, and the weekMask computed below comes out zero.
			if (time.getTimeInMillis() <= now.getTimeInMillis())
				time.add(Calendar.DAY_OF_MONTH, 1);
			year = time.get(Calendar.YEAR) - 2000;
			month = time.get(Calendar.MONTH) + 1;
			day = time.get(Calendar.DAY_OF_MONTH);
			this.hour = time.get(Calendar.HOUR_OF_DAY);
			this.minute = time.get(Calendar.MINUTE);
			second = time.get(Calendar.SECOND);
			weekMask = toBitMask(days);
		}
	}

	public final void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
		// Disabling also clears mode and all four arguments, so a disabled timer carries no
		// action.
		if (!this.enabled)
		{
			this.enabled = false;
			mode = 0;
			arg1 = 0;
			arg2 = 0;
			arg3 = 0;
			arg4 = 0;
		}
	}

	public final void resetDefaults()
	{
		// The check below always passes, so every call disables the timer and loads mode 0x41 with
		// arg4 set to 0xFF.
		enabled = false;
		if (!enabled)
		{
			enabled = false;
			mode = 0x41;
			arg1 = 0x0;
			arg2 = 0;
			arg3 = 0;
			arg4 = (byte) -1;
		}
	}

	public final boolean[] getWeekDays()
	{
		// Entry i tests bit i+1, the inverse of toBitMask. For bit 7, 128 casts to -128 on both
		// sides, so the comparison still holds.
		return (new boolean[] {
				(byte) (weekMask & (byte) (int) Math.pow(2D, 1.0D)) == (byte) (int) Math.pow(2D, 1.0D), (byte) (weekMask & (byte) (int) Math.pow(2D, 2D)) == (byte) (int) Math.pow(2D, 2D), (byte) (weekMask & (byte) (int) Math.pow(2D, 3D)) == (byte) (int) Math.pow(2D, 3D), (byte) (weekMask & (byte) (int) Math.pow(2D, 4D)) == (byte) (int) Math.pow(2D, 4D), (byte) (weekMask & (byte) (int) Math.pow(2D, 5D)) == (byte) (int) Math.pow(2D, 5D), (byte) (weekMask & (byte) (int) Math.pow(2D, 6D)) == (byte) (int) Math.pow(2D, 6D), (byte) (weekMask & (byte) (int) Math.pow(2D, 7D)) == (byte) (int) Math.pow(2D, 7D)
		});
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

    public static TimerDetailItem createPreset()
    {
        // Same as createNow but with the mode and arg4 values that resetDefaults uses; enabled
        // stays false.
        TimerDetailItem item = createNow();
        item.mode = 0x41;
        item.arg4 = (byte) -1;
        return item;
    }

	public final boolean isUpcoming()
	{
		// A repeating timer always counts as upcoming.
		if (!noneTrue(getWeekDays()))
		{
			return true;
		}
		else
		{
			Calendar now = Calendar.getInstance();
			Calendar time = Calendar.getInstance();
			time.set(Calendar.YEAR, year + 2000);
			// This turns the stored offset year and 1-based month back into Calendar's full year
			// and 0-based month.
			time.set(Calendar.MONTH, month - 1);
			time.set(Calendar.DAY_OF_MONTH, day);
			time.set(Calendar.HOUR_OF_DAY, hour);
			time.set(Calendar.MINUTE, minute);
			time.set(Calendar.SECOND, second);
			return time.getTimeInMillis() > now.getTimeInMillis();
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// active goes out as a 1 or 0 byte. The rest follows in this fixed order, ending with
		// enabled and uuid.
		dest.writeByte((byte) (active ? 1 : 0));
		dest.writeInt(year);
		dest.writeInt(month);
		dest.writeInt(day);
		dest.writeInt(hour);
		dest.writeInt(minute);
		dest.writeInt(second);
		dest.writeByte(weekMask);
		dest.writeByte(mode);
		dest.writeByte(arg1);
		dest.writeByte(arg2);
		dest.writeByte(arg3);
		dest.writeByte(arg4);
		dest.writeByte((byte) (enabled ? 1 : 0));
		dest.writeString(uuid);
	}
}
