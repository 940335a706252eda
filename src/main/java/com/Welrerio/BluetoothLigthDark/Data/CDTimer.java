/*
 * Holds a named, labelled timer with a full date and time of day plus anyDate and enabled flags,
 * and writes it to an Android Parcel. When anyDate is set, the date fields are zeroed and isFuture
 * always reports true. Otherwise setTime resolves the given time to its next occurrence, today or
 * tomorrow. Most other members are plain getters and setters that do no checks.
 */
package com.Welrerio.BluetoothLigthDark.Data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class CDTimer implements Parcelable
{
	/**
	 * Parcelable looks up this static CREATOR field, and whatever it reads back has to follow the
	 * order that writeToParcel writes.
	 */
	public static final Creator CREATOR = new CDTimerCreator();
	String name;
	String label;
	/**
	 * Holds the full year and a 1-based month; year, month and day are all zero once setTime runs
	 * with anyDate set.
	 */
	int year;
	int month;
	int day;
	int hour;
	int minute;
	boolean anyDate;
	boolean enabled;

	/**
	 * The default timer starts two minutes ahead. Unlike
	 * TimerDetailItem, the year is kept in full (for example 2025), and the month is 1-based.
	 */
	public static CDTimer createDefault()
	{
		Calendar now = Calendar.getInstance();
		now.add(Calendar.MINUTE, 2);
		int nYear = now.get(Calendar.YEAR);
		int nMonth = now.get(Calendar.MONTH) + 1;
		int nDay = now.get(Calendar.DAY_OF_MONTH);
		int nHour = now.get(Calendar.HOUR_OF_DAY);
		int nMinute = now.get(Calendar.MINUTE);
		CDTimer timer = new CDTimer();
		timer.year = nYear;
		timer.month = nMonth;
		timer.day = nDay;
		timer.hour = nHour;
		timer.minute = nMinute;
		timer.enabled = false;
		timer.anyDate = false;
		return timer;
	}

	public final int getYear()
	{
		return year;
	}

	public final void setYear(int year)
	{
		this.year = year;
	}

	public final void setTime(int hour, int minute)
	{
		// With anyDate set only the time of day matters, so the date is cleared.
		if (anyDate)
		{
			year = 0;
			month = 0;
			day = 0;
			this.hour = hour;
			this.minute = minute;
		}
		else
		{
			Calendar now = Calendar.getInstance();
			Calendar time = Calendar.getInstance();
			time.set(Calendar.HOUR_OF_DAY, hour);
			time.set(Calendar.MINUTE, minute);
			time.set(Calendar.SECOND, 0);
			// A time not later than now moves to tomorrow. At 09:10 a call with 09:05 stores
			// tomorrow's date with 09:05.
			if (time.getTimeInMillis() <= now.getTimeInMillis())
				time.add(Calendar.DAY_OF_MONTH, 1);
			year = time.get(Calendar.YEAR);
			month = time.get(Calendar.MONTH) + 1;
			day = time.get(Calendar.DAY_OF_MONTH);
			this.hour = time.get(Calendar.HOUR_OF_DAY);
			this.minute = time.get(Calendar.MINUTE);
		}
	}

	public final void setName(String name)
	{
		this.name = name;
	}

	public final void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public final int getMonth()
	{
		return month;
	}

	public final void setLabel(String label)
	{
		this.label = label;
	}

	public final void setAnyDate(boolean anyDate)
	{
		// Changes only the flag and leaves the stored date as it is; setAnyDateAndUpdate also
		// recomputes the date.
		this.anyDate = anyDate;
	}

	public final void setMonth(int month)
	{
		this.month = month;
	}

	public final int getDay()
	{
		return day;
	}

	public final void setAnyDateAndUpdate(boolean anyDate)
	{
		this.anyDate = anyDate;
		// Recomputes from the stored hour and minute. Turning anyDate off this way gives the next
		// occurrence of that time.
		setTime(hour, minute);
	}

	public final void setDay(int day)
	{
		this.day = day;
	}

	public final String getName()
	{
		return name;
	}

	public final void setHour(int hour)
	{
		this.hour = hour;
	}

	public final String getLabel()
	{
		return label;
	}

	public final void setMinute(int minute)
	{
		this.minute = minute;
	}

	public final int getHour()
	{
		return hour;
	}

	public final int getMinute()
	{
		return minute;
	}

	public final boolean isEnabled()
	{
		return enabled;
	}

	public final boolean isAnyDate()
	{
		return anyDate;
	}

	public final boolean isFuture()
	{
		if (anyDate)
		{
			return true;
		}
		else
		{
			Calendar now = Calendar.getInstance();
			Calendar time = Calendar.getInstance();
			time.set(Calendar.YEAR, year);
			// Converts the 1-based stored month back to Calendar's 0-based month.
			time.set(Calendar.MONTH, month - 1);
			time.set(Calendar.DAY_OF_MONTH, day);
			time.set(Calendar.HOUR_OF_DAY, hour);
			time.set(Calendar.MINUTE, minute);
			time.set(Calendar.SECOND, 0);
			return time.getTimeInMillis() > now.getTimeInMillis();
		}
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Fields go out in this order, with each boolean as a 1 or 0 byte.
		dest.writeString(name);
		dest.writeString(label);
		dest.writeInt(year);
		dest.writeInt(month);
		dest.writeInt(day);
		dest.writeInt(hour);
		dest.writeInt(minute);
		dest.writeByte(anyDate ? (byte) 1 : (byte) 0);
		dest.writeByte((byte) (enabled ? 1 : 0));
	}
}
