/*
 * Runs the microphone screen: it shows a note, sizes the microphone image, restores the correction
 * bar, and binds RecordService once the audio-record permission is held. The service connection,
 * binder and color sink live in fields shared with the listener and callback objects built here,
 * each given this fragment. onDestroyView drops the binder and unbinds the connection, so the
 * bound connection is released when the view goes.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.Common.AppPreferences;
import com.Welrerio.BluetoothLigthDark.Record.ColorSink;
import com.Welrerio.BluetoothLigthDark.Record.RecordBinder;
import com.Welrerio.BluetoothLigthDark.Record.RecordService;
import com.Welrerio.BluetoothLigthDark.View.CircleView;

import java.util.ArrayList;

public class LEDRecordFragment
  extends Fragment
{
  TextView noteText;
  CircleView circleView;
  SeekBar correctionSeekBar;
  RecordBinder recordBinder;
  ColorSink colorSink;
  private Display display;
  /**
   * Same object as this; the code uses it to reach the host activity.
   */
  LEDRecordFragment self = this;
  private ServiceConnection serviceConnection;
  /**
   * Keeps 255 only when there are no arguments; Bundle.getInt gives 0 when the key is missing.
   */
  int minDeviceVersion = 255;
  String[] deviceIds;
  int deviceType;
  
  /**
   * One connection object is reused, so onDestroyView unbinds the same instance that was bound.
   */
  final void bindRecordService()
  {
    Intent intent = new Intent(self.getActivity(), RecordService.class);
    if (this.serviceConnection == null) {
      this.serviceConnection = new RecordServiceConnection(this);
    }
    // BIND_AUTO_CREATE starts the service if it is not already running.
    getActivity().bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = LayoutInflater.from(this.self.getActivity()).inflate(R.layout.fragment_record, null);
    if (getArguments() != null)
    {
      ArrayList ids = getArguments().getStringArrayList("DeviceUniIDs");
      this.deviceIds = new String[ids.size()];
      this.deviceIds = ((String[])ids.toArray(this.deviceIds));
      this.deviceType = getArguments().getInt("DeviceType");
      this.minDeviceVersion = getArguments().getInt("MinDeviceVersion");
    }
    this.display = getActivity().getWindowManager().getDefaultDisplay();
    this.noteText = ((TextView)view.findViewById(R.id.fragment_record_tvNote));
    this.circleView = ((CircleView)view.findViewById(R.id.fragment_record_CircleView));
    ImageView micImage = (ImageView)view.findViewById(R.id.fragment_record_imgMac);
    this.correctionSeekBar = ((SeekBar)view.findViewById(R.id.fragment_record_seekBarCorrection));
    // The image is made square at a third of the screen width, e.g. 1080 pixels gives 360.
    int size = this.display.getWidth() / 3;
    ViewGroup.LayoutParams params = micImage.getLayoutParams();
    params.width = size;
    params.height = size;
    micImage.setLayoutParams(params);
    int correction = AppPreferences.getInstance().getCorrection();
    // -1 from the preferences means no saved correction, so the bar keeps its layout default.
    if (correction != -1) {
      this.correctionSeekBar.setProgress(correction);
    }
    this.correctionSeekBar.setOnSeekBarChangeListener(new CorrectionSeekListener(this));
    this.colorSink = new RecordColorSink(this);
    LEDControlTabFragmentActivityBase activity = (LEDControlTabFragmentActivityBase)this.self.getActivity();
    // Without the permission, the note asks for it and a request goes out with code 112 and a
    // callback object. The service is bound here only when the permission is already held.
    if (!activity.hasPermission("android.permission.RECORD_AUDIO"))
    {
      this.noteText.setText(this.self.getActivity().getString(R.string.permission_record));
      activity.requestPermission("android.permission.RECORD_AUDIO", this.self.getActivity().getString(R.string.permission_record), 112, new RecordPermissionCallback(this));
    }
    else
    {
      this.noteText.setText(this.self.getActivity().getString(R.string.MicRecord_Note));
      bindRecordService();
    }
    return view;
  }
  
  @Override
  public void onDestroyView()
  {
    if (this.recordBinder != null) {
      this.recordBinder = null;
    }
    // The connection is nulled after unbinding so a later call does not unbind it twice, and the
    // next bindRecordService makes a new one.
    if (this.serviceConnection != null)
    {
      this.self.getActivity().unbindService(this.serviceConnection);
      this.serviceConnection = null;
    }
    super.onDestroyView();
  }
}
