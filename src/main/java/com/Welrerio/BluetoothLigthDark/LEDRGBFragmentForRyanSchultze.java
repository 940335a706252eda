/*
 * Drives a color-wheel screen with a brightness bar and five preset slots, turning the user's
 * choices into device packets through CommandBuilder and DeviceManager. The field selectedColor
 * carries the current mode between the static helpers and the instance methods: 0, -1, or an RGB
 * color. Slots are stored in AppPreferences by index 1 to 5 and matched to their views by
 * identity. Saving writes the preferences and then redraws the slot from them; applying a slot
 * reads them back, sends a packet, and moves the wheel, RGB readout and brightness bar to match.
 * onCreateView must run before any helper, since it binds every view field the others use.
 */
package com.Welrerio.BluetoothLigthDark;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Welrerio.BluetoothLigthDark.COMM.CommandBuilder;
import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.Common.AppPreferences;
import com.Welrerio.BluetoothLigthDark.View.HSVColorWheelCopyForRyanSchutze;
import com.Welrerio.BluetoothLigthDark.View.RGBView;
import com.Welrerio.BluetoothLigthDark.View.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;

import smb.android.util.BitmapUtils;
import smb.android.util.ColorUtil;

public class LEDRGBFragmentForRyanSchultze
  extends Fragment
{
  /**
   * Created with the fragment and attached to the brightness bar in onCreateView.
   */
  SeekBar.OnSeekBarChangeListener brightnessListener = new BrightnessListener(this);
  RelativeLayout slotLayout1;
  RelativeLayout slotLayout2;
  RelativeLayout slotLayout3;
  RelativeLayout slotLayout4;
  RelativeLayout slotLayout5;
  TextView slotText1;
  TextView slotText2;
  TextView slotText3;
  TextView slotText4;
  TextView slotText5;
  RoundedImageView slotImage1;
  RoundedImageView slotImage2;
  RoundedImageView slotImage3;
  RoundedImageView slotImage4;
  RoundedImageView slotImage5;
  HSVColorWheelCopyForRyanSchutze colorWheel;
  RGBView rgbView;
  SeekBar brightnessSeekBar;
  TextView brightnessText;
  // 0 = warm white mode, -1 = white mode, otherwise the chosen RGB color
  int selectedColor = 0;
  /**
   * Target device ids from the "DeviceUniIDs" argument; stays null when the fragment has no
   * arguments.
   */
  String[] deviceIds;
  /**
   * Chooses the packet builder in sendBrightness and sendColor; a type neither method lists makes
   * that call send nothing.
   */
  int deviceType;
  private HashMap bitmapCache;
  FrameLayout rootLayout;
  
  /**
   * Slots are matched by view identity. A view that is not one of the five slot images yields
   * Color.BLUE, not the empty marker 0.
   */
  private int getSlotColor(ImageView image)
  {
    return image == this.slotImage1 ? AppPreferences.getInstance().getPresetColor(1) : image == this.slotImage2 ? AppPreferences.getInstance().getPresetColor(2) : image == this.slotImage3 ? AppPreferences.getInstance().getPresetColor(3) : image == this.slotImage4 ? AppPreferences.getInstance().getPresetColor(4) : image == this.slotImage5 ? AppPreferences.getInstance().getPresetColor(5) : Color.BLUE;
  }
  
  /**
   * Uses a cached bitmap only when the cache exists and holds this color; otherwise it creates a
   * new swatch on each call.
   */
  private Bitmap getBitmap(int color)
  {
    return (this.bitmapCache == null) || (!this.bitmapCache.containsKey(color)) ? BitmapUtils.createColorBitmap(color) : (Bitmap)this.bitmapCache.get(color);
  }
  
  /**
   * Turns a 0..1 brightness into a 0..255 level by truncation, e.g. 0.5 gives 127, and sends it in
   * the packet form the device type expects. Unlike sendColor, it ignores the send result and does
   * not touch the header view.
   */
  void sendBrightness(float brightness)
  {
    byte[] packet;
    if (this.deviceType == 4)
    {
      // Type 4 gets the level only on the fourth channel of an RGBW packet, with red, green and
      // blue at zero.
      packet = CommandBuilder.buildRgbwCommand(0, 0, 0, (int)(255.0F * brightness));
      DeviceManager.getInstance().sendCommand(this.deviceIds, packet);
    }
    else if ((this.deviceType == 20) || (this.deviceType == 21) || (this.deviceType == 52) || (this.deviceType == 36) || (this.deviceType == 22))
    {
      packet = CommandBuilder.buildWarmWhiteCommand((int)(255.0F * brightness));
      DeviceManager.getInstance().sendCommand(this.deviceIds, packet);
    }
    else if ((this.deviceType == 2) || (this.deviceType == 18))
    {
      packet = CommandBuilder.buildCctCommand((int)(255.0F * brightness), 0);
      DeviceManager.getInstance().sendCommand(this.deviceIds, packet);
    }
    else if ((this.deviceType == 34) || (this.deviceType == 50))
    {
      packet = CommandBuilder.buildCctCommand((int)(255.0F * brightness), 0);
      DeviceManager.getInstance().sendCommand(this.deviceIds, packet);
    }
    else if (this.deviceType == 68)
    {
      // Type 68 uses the five-argument RGBW form with trailing byte 15, where sendColor uses 0xF0
      // for the same type.
      packet = CommandBuilder.buildRgbwCommand(0, 0, 0, (int)(brightness * 255.0F), (byte)15);
      DeviceManager.getInstance().sendCommand(this.deviceIds, packet);
    }
  }
  
  /**
   * Redraws one slot from the stored preferences. 0 means empty and shows a transparent swatch.
   * Any gray (red == green == blue, which includes a stored -1 since all its channels are 255)
   * shows white. The marker rgb(255,180,180) shows yellow, and any other color shows at full
   * brightness. The label then shows brightness as a percent, e.g. 0.376 rounds to "38%"; an empty
   * slot leaves its label text unchanged.
   */
  private void updateSlot(ImageView image, TextView text)
  {
    int color = getSlotColor(image);
    float brightness = getSlotBrightness(image);
    if (color == 0)
    {
      image.setImageBitmap(BitmapUtils.createColorBitmap(Color.TRANSPARENT));
      text.setVisibility(View.VISIBLE);
    }
    else
    {
      int red = Color.red(color);
      int green = Color.green(color);
      int blue = Color.blue(color);
      if ((red == green) && (red == blue)) {
        image.setImageBitmap(getBitmap(Color.WHITE));
      } else if ((red == 255) && (green == 180) && (blue == 180)) {
        image.setImageBitmap(getBitmap(Color.YELLOW));
      } else {
        image.setImageBitmap(getBitmap(ColorUtil.applyBrightness(color, 1.0F)));
      }
      text.setVisibility(View.VISIBLE);
      text.setText(String.valueOf(Math.round(100.0F * brightness)) + "%");
    }
  }
  
  /**
   * Persists color and brightness under the slot index found by view identity, then redraws via
   * updateSlot. updateSlot reads the values back, so the writes must come first. An image that is
   * no slot saves nothing but is still redrawn.
   */
  final void setSlotColor(ImageView image, TextView text, int color, float brightness)
  {
    if (image == this.slotImage1)
    {
      AppPreferences.getInstance().setPresetColor(1, color);
      AppPreferences.getInstance().saveBrightness(1, brightness);
    }
    else if (image == this.slotImage2)
    {
      AppPreferences.getInstance().setPresetColor(2, color);
      AppPreferences.getInstance().saveBrightness(2, brightness);
    }
    else if (image == this.slotImage3)
    {
      AppPreferences.getInstance().setPresetColor(3, color);
      AppPreferences.getInstance().saveBrightness(3, brightness);
    }
    else if (image == this.slotImage4)
    {
      AppPreferences.getInstance().setPresetColor(4, color);
      AppPreferences.getInstance().saveBrightness(4, brightness);
    }
    else if (image == this.slotImage5)
    {
      AppPreferences.getInstance().setPresetColor(5, color);
      AppPreferences.getInstance().saveBrightness(5, brightness);
    }
    updateSlot(image, text);
  }
  
  /**
   * Seeds the RGB input popup with the current mode color scaled by the bar, e.g. progress 40
   * scales by 0.4.
   */
  static void showRgbInputPopup(LEDRGBFragmentForRyanSchultze fragment)
  {
    float brightness = fragment.brightnessSeekBar.getProgress() / 100.0F;
    int color = ColorUtil.applyBrightness(fragment.selectedColor, brightness);
    new RgbInputPopup(fragment, fragment.getActivity(), color).show(fragment.rootLayout);
  }
  
  /**
   * Applies typed red, green and blue values without sending anything to the devices. Brightness
   * is the HSV value, raised to 0.01 when lower, so rgb(0,0,0) puts 1 on the bar. Saturation below
   * 0.5 switches to white mode. Otherwise the raw color becomes the mode and shows unscaled on the
   * readout, e.g. rgb(128,0,0) keeps that color and sets the bar to 50.
   */
  static void applyRgbInput(LEDRGBFragmentForRyanSchultze fragment, int red, int green, int blue)
  {
    float brightness = 0.01F;
    int rgb = Color.rgb(red, green, blue);
    float[] hsv = new float[3];
    Color.colorToHSV(rgb, hsv);
    float value = hsv[2];
    if (!(value < 0.01F)) {
      brightness = value;
    }
    // Weakly saturated input is treated as white
    if (hsv[1] < 0.5F)
    {
      // Hue 180 at saturation 0.25 and full value is the fixed wheel spot for mode -1, shared with
      // applySlot and onCreateView.
      hsv[1] = 0.25F;
      hsv[0] = 180.0F;
      hsv[2] = 1.0F;
      int wheelColor = Color.HSVToColor(hsv);
      fragment.colorWheel.setColor(wheelColor);
      fragment.selectedColor = -1;
      fragment.updateWheelColor(ColorUtil.applyBrightness(Color.WHITE, brightness));
    }
    else
    {
      fragment.colorWheel.setColor(rgb);
      fragment.selectedColor = rgb;
      fragment.updateWheelColor(rgb);
    }
    fragment.brightnessSeekBar.setProgress(Math.round(brightness * 100.0F));
    // The label gets the bare number, without the percent sign the slot labels use.
    fragment.brightnessText.setText(String.valueOf(Math.round(brightness * 100.0F)));
  }
  
  /**
   * Stores the current mode in a slot with the bar's brightness. Mode 0 is saved as
   * rgb(255,180,180) because 0 marks an empty slot. That marker has unequal channels, so
   * updateSlot and applySlot do not take it for white.
   */
  static void saveToSlot(LEDRGBFragmentForRyanSchultze fragment, ImageView imageView, TextView textView)
  {
    float brightness = fragment.brightnessSeekBar.getProgress() / 100.0F;
    if (fragment.selectedColor == 0) {
      fragment.setSlotColor(imageView, textView, Color.rgb(255, 180, 180), brightness);
    } else if (fragment.selectedColor == -1) {
      fragment.setSlotColor(imageView, textView, -1, brightness);
    } else {
      fragment.setSlotColor(imageView, textView, fragment.selectedColor, brightness);
    }
  }
  
  /**
   * Recalls the tapped slot. An empty or unknown slot shows a toast and changes nothing. Otherwise
   * it sends the stored value, restores the mode and wheel spot, and sets the bar.
   */
  static void applySlot(LEDRGBFragmentForRyanSchultze fragment, RelativeLayout layout)
  {
    int progress = 1;
    float brightness = -1.0F;
    int color;
    if (layout == fragment.slotLayout1)
    {
      color = fragment.getSlotColor(fragment.slotImage1);
      brightness = fragment.getSlotBrightness(fragment.slotImage1);
    }
    else if (layout == fragment.slotLayout2)
    {
      color = fragment.getSlotColor(fragment.slotImage2);
      brightness = fragment.getSlotBrightness(fragment.slotImage2);
    }
    else if (layout == fragment.slotLayout3)
    {
      color = fragment.getSlotColor(fragment.slotImage3);
      brightness = fragment.getSlotBrightness(fragment.slotImage3);
    }
    else if (layout == fragment.slotLayout4)
    {
      color = fragment.getSlotColor(fragment.slotImage4);
      brightness = fragment.getSlotBrightness(fragment.slotImage4);
    }
    else if (layout == fragment.slotLayout5)
    {
      color = fragment.getSlotColor(fragment.slotImage5);
      brightness = fragment.getSlotBrightness(fragment.slotImage5);
    }
    else
    {
      color = 0;
    }
    if (color == 0)
    {
      Toast.makeText(fragment.getActivity(), R.string.RGBVCtrller_DIY_note, Toast.LENGTH_LONG).show();
    }
    else
    {
      int red = Color.red(color);
      int green = Color.green(color);
      int blue = Color.blue(color);
      if ((red == green) && (red == blue))
      {
        // Stored white
        int wheelColor = Color.HSVToColor(new float[] { 180.0F, 0.25F, 1.0F });
        fragment.colorWheel.setColor(wheelColor);
        fragment.selectedColor = -1;
        // The gray is scaled by the stored brightness, then both shown on the readout and sent as
        // an RGB color.
        int scaled = ColorUtil.applyBrightness(color, brightness);
        fragment.updateWheelColor(scaled);
        fragment.sendColor(scaled);
      }
      else if ((red == 255) && (green == 180) && (blue == 180))
      {
        // Stored warm white
        fragment.sendBrightness(brightness);
        // The warm-white marker goes out as a brightness packet, so the readout shows black and
        // the wheel sits on the hue 0 spot that onCreateView also uses for mode 0.
        fragment.updateWheelColor(Color.rgb(0, 0, 0));
        int wheelColor = Color.HSVToColor(new float[] { 0.0F, 0.25F, 1.0F });
        fragment.colorWheel.setColor(wheelColor);
        fragment.selectedColor = 0;
      }
      else
      {
        // The device gets the color scaled by brightness, while the wheel, mode and readout keep
        // the unscaled stored color.
        fragment.sendColor(ColorUtil.applyBrightness(color, brightness));
        fragment.colorWheel.setColor(color);
        fragment.selectedColor = color;
        fragment.updateWheelColor(color);
      }
      // The bar never drops to 0 here: a brightness of 0.004 rounds to 0 and the bar is set to 1
      // instead.
      int round = Math.round(brightness * 100.0F);
      if (round != 0) {
        progress = round;
      }
      fragment.brightnessSeekBar.setProgress(progress);
      fragment.brightnessText.setText(String.valueOf(progress));
    }
  }
  
  /**
   * Only updates the RGB readout view with the color's three channels, dropping alpha; the Integer
   * is unboxed, so null would throw.
   */
  void updateWheelColor(Integer color)
  {
    int red = Color.red(color);
    int green = Color.green(color);
    int blue = Color.blue(color);
    this.rgbView.setRGB(red, green, blue);
  }
  
  /**
   * Same identity lookup as getSlotColor; a view that is no slot yields -1.
   */
  private float getSlotBrightness(ImageView image)
  {
    return image == this.slotImage1 ? AppPreferences.getInstance().getSavedBrightness(1) : image == this.slotImage2 ? AppPreferences.getInstance().getSavedBrightness(2) : image == this.slotImage3 ? AppPreferences.getInstance().getSavedBrightness(3) : image == this.slotImage4 ? AppPreferences.getInstance().getSavedBrightness(4) : image == this.slotImage5 ? AppPreferences.getInstance().getSavedBrightness(5) : -1.0F;
  }
  
  /**
   * Marks the host's header view active, then sends the color in the packet form the device type
   * expects. If DeviceManager reports the send failed, the host activity is finished. The header
   * is set active even for a type that sends nothing, and the host must be a
   * LEDControlTabFragmentActivityBase or the cast fails.
   */
  void sendColor(int color)
  {
    int red = Color.red(color);
    int green = Color.green(color);
    int blue = Color.blue(color);
    ((LEDControlTabFragmentActivityBase)getActivity()).getHeadView().setActive(true);
    byte[] packet;
    if ((this.deviceType == 3) || (this.deviceType == 19))
    {
      packet = CommandBuilder.buildRgbCommand(red, green, blue);
      if (!DeviceManager.getInstance().sendCommand(this.deviceIds, packet)) {
        getActivity().finish();
      }
    }
    else if ((this.deviceType == 20) || (this.deviceType == 21) || (this.deviceType == 52) || (this.deviceType == 36) || (this.deviceType == 22))
    {
      packet = CommandBuilder.buildColorCommand(red, green, blue);
      if (!DeviceManager.getInstance().sendCommand(this.deviceIds, packet)) {
        getActivity().finish();
      }
    }
    else if (this.deviceType == 68)
    {
      // Type 68 sends the color with the fourth channel at 0 and trailing byte 0xF0.
      packet = CommandBuilder.buildRgbwCommand(red, green, blue, 0, (byte)0xF0);
      if (!DeviceManager.getInstance().sendCommand(this.deviceIds, packet)) {
        getActivity().finish();
      }
    }
  }
  
  /**
   * Reads device arguments, binds every view, and wires listeners; one click listener and one
   * long-click listener serve all five slot layouts. The wheel spot comes from selectedColor,
   * which keeps its value for as long as this fragment instance lives. Each slot is then drawn
   * from the preferences.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View localView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rgb_wheel_for_ryan, null);
    if (getArguments() != null)
    {
      // When arguments exist they must include the "DeviceUniIDs" list, since its size is read
      // directly.
      ArrayList ids = getArguments().getStringArrayList("DeviceUniIDs");
      this.deviceIds = new String[ids.size()];
      // The presized array is filled in place and returned, so deviceIds holds the ids in list
      // order.
      this.deviceIds = ((String[])ids.toArray(this.deviceIds));
      this.deviceType = getArguments().getInt("DeviceType");
    }
    this.rootLayout = ((FrameLayout)localView.findViewById(R.id.fragment_rgb_wheel_layoutRoot));
    this.slotText1 = ((TextView)localView.findViewById(R.id_fragment_rgb_wheel.tvfish_cs1));
    this.slotText2 = ((TextView)localView.findViewById(R.id_fragment_rgb_wheel.tvfish_cs2));
    this.slotText3 = ((TextView)localView.findViewById(R.id_fragment_rgb_wheel.tvfish_cs3));
    this.slotText4 = ((TextView)localView.findViewById(R.id_fragment_rgb_wheel.tvfish_cs4));
    this.slotText5 = ((TextView)localView.findViewById(R.id_fragment_rgb_wheel.tvfish_cs5));
    this.slotLayout1 = ((RelativeLayout)localView.findViewById(R.id_fragment_rgb_wheel.layoutfish_cs1));
    this.slotLayout2 = ((RelativeLayout)localView.findViewById(R.id_fragment_rgb_wheel.layoutfish_cs2));
    this.slotLayout3 = ((RelativeLayout)localView.findViewById(R.id_fragment_rgb_wheel.layoutfish_cs3));
    this.slotLayout4 = ((RelativeLayout)localView.findViewById(R.id_fragment_rgb_wheel.layoutfish_cs4));
    this.slotLayout5 = ((RelativeLayout)localView.findViewById(R.id_fragment_rgb_wheel.layoutfish_cs5));
    this.slotImage1 = ((RoundedImageView)localView.findViewById(R.id_fragment_rgb_wheel.ivfish_cs1));
    this.slotImage2 = ((RoundedImageView)localView.findViewById(R.id_fragment_rgb_wheel.ivfish_cs2));
    this.slotImage3 = ((RoundedImageView)localView.findViewById(R.id_fragment_rgb_wheel.ivfish_cs3));
    this.slotImage4 = ((RoundedImageView)localView.findViewById(R.id_fragment_rgb_wheel.ivfish_cs4));
    this.slotImage5 = ((RoundedImageView)localView.findViewById(R.id_fragment_rgb_wheel.ivfish_cs5));
    this.colorWheel = ((HSVColorWheelCopyForRyanSchutze)localView.findViewById(R.id_fragment_rgb_wheel.hSVColorWheel1));
    this.rgbView = ((RGBView)localView.findViewById(R.id_fragment_rgb_wheel.rGBView1));
    this.brightnessSeekBar = ((SeekBar)localView.findViewById(R.id_fragment_rgb_wheel.seekBarLight));
    this.brightnessText = ((TextView)localView.findViewById(R.id_fragment_rgb_wheel.tvLightValue));
    this.brightnessSeekBar.setOnSeekBarChangeListener(this.brightnessListener);
    this.colorWheel.setListener(new RyanColorWheelListener(this));
    this.rgbView.setOnClickListener(new RgbViewClickListener(this));
    RyanSlotClickListener localSlotClickListener = new RyanSlotClickListener(this);
    this.slotLayout1.setOnClickListener(localSlotClickListener);
    this.slotLayout2.setOnClickListener(localSlotClickListener);
    this.slotLayout3.setOnClickListener(localSlotClickListener);
    this.slotLayout4.setOnClickListener(localSlotClickListener);
    this.slotLayout5.setOnClickListener(localSlotClickListener);
    RyanSlotLongClickListener localSlotLongClickListener = new RyanSlotLongClickListener(this);
    this.slotLayout1.setOnLongClickListener(localSlotLongClickListener);
    this.slotLayout2.setOnLongClickListener(localSlotLongClickListener);
    this.slotLayout3.setOnLongClickListener(localSlotLongClickListener);
    this.slotLayout4.setOnLongClickListener(localSlotLongClickListener);
    this.slotLayout5.setOnLongClickListener(localSlotLongClickListener);
    if (this.selectedColor == 0) {
      this.colorWheel.setColor(Color.HSVToColor(new float[] { 0.0F, 0.25F, 1.0F }));
    } else if (this.selectedColor == -1) {
      this.colorWheel.setColor(Color.HSVToColor(new float[] { 180.0F, 0.25F, 1.0F }));
    } else {
      this.colorWheel.setColor(this.selectedColor);
    }
    updateSlot(this.slotImage1, this.slotText1);
    updateSlot(this.slotImage2, this.slotText2);
    updateSlot(this.slotImage3, this.slotText3);
    updateSlot(this.slotImage4, this.slotText4);
    updateSlot(this.slotImage5, this.slotText5);
    return localView;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
  }
}
