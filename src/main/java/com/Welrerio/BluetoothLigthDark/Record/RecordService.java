/*
 * Android service that, while bound, drives colors to a light and to an optional listener.
 * onCreate builds a ColorController wired to a DimmingColorSink, a SchedulerHolder timer that
 * fires every two seconds, a Bluetooth LE connection, and a ColorCycleTask that fires every twenty
 * seconds. applyColor hands each accepted color to colorOutput and, when connected, sends a
 * command chosen by deviceType and protocolVersion. onUnbind cancels the timers, stops the
 * controller and closes the connection. It returns true, so onRebind runs onCreate again to
 * rebuild them.
 */
package com.Welrerio.BluetoothLigthDark.Record;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.IBinder;

import com.Welrerio.BluetoothLigthDark.COMM.BleConnection;
import com.Welrerio.BluetoothLigthDark.COMM.CommandBuilder;

import java.util.Timer;

public class RecordService extends Service
{
	/**
	 * Set to this instance in the constructor.
	 */
	RecordService self;
	RecordBinder binder;
	Timer timer;
	ColorController controller;
	ColorSink colorOutput;
	/**
	 * setColor resets this scale and offset to these same defaults.
	 */
	float brightnessScale = 1.2F;
	float brightnessOffset = -0.3F;
	SchedulerHolder poller;
	BleConnection bleConnection;
	String[] deviceIds = null;
	int deviceType = 0;
	/**
	 * The default of 255 passes the protocolVersion >= 2 check. With deviceType 0, no branch in
	 * applyColor matches and no command is sent.
	 */
	int protocolVersion = 255;

	public RecordService()
	{
		self = this;
	}

	static void applyColor(RecordService service, int color, float level)
	{
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
		// colors with any channel at one of these levels are skipped
		if (red != 221 && green != 221 && blue != 221 && red != 204 && green != 204 && blue != 204 && red != 187
				&& green != 187 && blue != 187 && red != 153 && green != 153 && blue != 153 && red != 136
				&& green != 136 && blue != 136 && red != 86 && green != 86 && blue != 86)
		{
			if (service.colorOutput != null)
				service.colorOutput.onColor(color, level);
			// Types 19 and 68 use fixed builders whatever the protocol; 68 sends white as 0.
			if (service.bleConnection != null)
			{
				if (service.deviceType == 19)
				{
					byte[] command = CommandBuilder.buildRgbCommand(red, green, blue);
					service.bleConnection.send(command);
				}
				else if (service.deviceType == 68)
				{
					byte[] command = CommandBuilder.buildRgbwCommand(red, green, blue, 0);
					service.bleConnection.send(command);
				}
				else if (service.protocolVersion >= 2)
				{
					// With protocol 2 or above, type 3 gets an RGB command. Below 2 it gets a
					// color command. Types outside the listed ones send nothing.
					if (service.deviceType == 3)
					{
						byte[] command = CommandBuilder.buildRgbCommand(red, green, blue);
						service.bleConnection.send(command);
					}
					else if (service.deviceType == 20 || service.deviceType == 21 || service.deviceType == 52
							|| service.deviceType == 36 || service.deviceType == 22)
					{
						byte[] command = CommandBuilder.buildColorCommand(red, green, blue);
						service.bleConnection.send(command);
					}
				}
				else if (service.deviceType == 3)
				{
					byte[] command = CommandBuilder.buildColorCommand(red, green, blue);
					service.bleConnection.send(command);
				}
				else if (service.deviceType == 20 || service.deviceType == 21 || service.deviceType == 52
						|| service.deviceType == 36 || service.deviceType == 22)
				{
					byte[] command = CommandBuilder.buildColorCommand(red, green, blue);
					service.bleConnection.send(command);
				}
			}
		}
	}

	public final void setColor(int color)
	{
		brightnessScale = 1.2F;
		brightnessOffset = -0.3F;
		if (controller != null)
			controller.setColor(color);
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// The binder is created on the first bind and reused for later ones.
		if (binder == null)
			binder = new RecordBinder(this);
		return binder;
	}

	@Override
	public void onCreate()
	{
		controller = new ColorController();
		// The sink is attached before controller.start().
		controller.sink = new DimmingColorSink(this);
		poller = new SchedulerHolder();
		SchedulerHolder holder = poller;
		// The holder was just created, so this only guards against an existing timer.
		if (holder.timer != null)
		{
			holder.timer.cancel();
			holder.timer = null;
		}
		holder.timer = new Timer();
		holder.timer.schedule(new PollTask(holder), 0L, 2000L);
		controller.start();
		// Any existing connection is closed before a new one is opened, so two connections are
		// never left open at once.
		if (bleConnection != null)
		{
			bleConnection.close();
			bleConnection = null;
		}
		bleConnection = new BleConnector(this);
		bleConnection.connect();
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		// Runs at once and then every 20000 ms.
		timer.schedule(new ColorCycleTask(this), 0L, 20000L);
		super.onCreate();
	}

	@Override
	public boolean onUnbind(Intent intent)
	{
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
		// Clearing the listener stops applyColor from reporting colors to it after the unbind.
		colorOutput = null;
		if (poller != null)
		{
			SchedulerHolder holder = poller;
			if (holder.timer != null)
			{
				holder.timer.cancel();
				holder.timer = null;
			}
			poller = null;
		}
		if (controller != null)
		{
			controller.stop();
			controller = null;
		}
		if (bleConnection != null)
		{
			bleConnection.close();
			bleConnection = null;
		}
		// Returning true makes Android call onRebind when a client binds again.
		return true;
	}

	@Override
	public void onRebind(Intent intent)
	{
		// onUnbind stopped everything onCreate starts, so a later bind starts it again.
		onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		return super.onStartCommand(intent, flags, startId);
	}
}
