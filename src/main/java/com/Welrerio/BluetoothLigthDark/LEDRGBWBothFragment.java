/*
 * Shows an HSV color wheel with light and warm bars for RGBW devices. The wheel listener and the
 * two bar listeners are each given this fragment and reach its views and ids through package
 * fields and the static helpers. sendRgbw packs one RGBW command from a color and a 0..1 white
 * level, and showColor mirrors a color on the RGB readout and the preview box. onCreateView has to
 * run before either helper, since it binds the views and reads the target ids.
 */
package com.Welrerio.BluetoothLigthDark;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.COMM.CommandBuilder;
import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.View.BorderTextView;
import com.Welrerio.BluetoothLigthDark.View.HSVColorWheel;
import com.Welrerio.BluetoothLigthDark.View.RGBView;

import java.util.ArrayList;

public class LEDRGBWBothFragment
  extends Fragment
{
  SeekBar.OnSeekBarChangeListener lightListener = new LightSeekListener(this);
  SeekBar.OnSeekBarChangeListener warmListener = new WarmSeekListener(this);
  RGBView rgbView;
  HSVColorWheel colorWheel;
  SeekBar lightSeekBar;
  SeekBar warmSeekBar;
  BorderTextView colorPreview;
  TextView warmText;
  TextView lightText;
  int selectedColor = 0;
  String[] deviceIds;
  int deviceType;
  
  /**
   * White is scaled to 0..255 by truncation, e.g. 0.6 gives 153. The same packet form is used for
   * every device type, and the send result is not checked.
   */
  static void sendRgbw(LEDRGBWBothFragment fragment, int color, float white)
  {
    byte[] packet = CommandBuilder.buildRgbwCommand(Color.red(color), Color.green(color), Color.blue(color), (int)(255.0F * white));
    DeviceManager.getInstance().sendCommand(fragment.deviceIds, packet);
  }
  
  /**
   * The preview background gets the full color including alpha, while the readout gets only the
   * three channels.
   */
  static void showColor(LEDRGBWBothFragment fragment, Integer color)
  {
    int red = Color.red(color);
    int green = Color.green(color);
    int blue = Color.blue(color);
    fragment.rgbView.setRGB(red, green, blue);
    fragment.colorPreview.setBackgroundColor(color);
  }
  
  /**
   * Binds the views and wires the listeners but sends nothing and leaves both bars at their layout
   * values.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View localView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rgbw_both_wheel, null);
    if (getArguments() != null)
    {
      ArrayList ids = getArguments().getStringArrayList("DeviceUniIDs");
      this.deviceIds = new String[ids.size()];
      this.deviceIds = ((String[])ids.toArray(this.deviceIds));
      this.deviceType = getArguments().getInt("DeviceType");
    }
    this.colorWheel = ((HSVColorWheel)localView.findViewById(R.id_fragment_rgb_both_wheel.hSVColorWheel1));
    this.rgbView = ((RGBView)localView.findViewById(R.id_fragment_rgb_both_wheel.rGBView1));
    this.colorPreview = ((BorderTextView)localView.findViewById(R.id_fragment_rgb_both_wheel.tvColorPrivew));
    this.lightSeekBar = ((SeekBar)localView.findViewById(R.id_fragment_rgb_both_wheel.seekBarLight));
    this.lightText = ((TextView)localView.findViewById(R.id_fragment_rgb_both_wheel.tvLightValue));
    this.warmSeekBar = ((SeekBar)localView.findViewById(R.id_fragment_rgb_both_wheel.seekBarWarm));
    this.warmText = ((TextView)localView.findViewById(R.id_fragment_rgb_both_wheel.tvWarmValue));
    this.lightSeekBar.setOnSeekBarChangeListener(this.lightListener);
    this.warmSeekBar.setOnSeekBarChangeListener(this.warmListener);
    this.colorWheel.setListener(new RgbwColorWheelListener(this));
    return localView;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
  }
}
