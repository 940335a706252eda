/*
 * Lets the user pick a colour temperature and a brightness for the selected lights, and keeps five
 * preset slots in AppPreferences. onCreateView reads the target device ids and type from the
 * arguments and binds the views. It attaches listener objects that each hold this fragment, then
 * draws every slot from its stored values through showSlot. Tapping a slot goes through applySlot,
 * which reloads that slot's temperature and brightness, pushes the dimmed colour to the devices
 * through sendColor and brings the picker, seek bar, preview and label into line. sendColor
 * chooses the command format from deviceType.
 */
package com.Welrerio.BluetoothLigthDark;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Welrerio.BluetoothLigthDark.COMM.CommandBuilder;
import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.Common.AppPreferences;
import com.Welrerio.BluetoothLigthDark.View.ColorTemperatureView;
import com.Welrerio.BluetoothLigthDark.View.RoundedImageView;

import java.util.ArrayList;

import smb.android.util.BitmapUtils;
import smb.android.util.ColorUtil;

public class LEDColorTemperaturesFragment extends Fragment {
	final String logTag = "ColorTemperaturesFragment";

	/**
	 * Filled from the "DeviceUniIDs" argument; it stays null when the fragment has no arguments,
	 * and sendColor hands it to DeviceManager unchanged.
	 */
	String[] deviceUniIds;
	int deviceType;

	RelativeLayout layoutSlot1;
	RelativeLayout layoutSlot2;
	RelativeLayout layoutSlot3;
	RelativeLayout layoutSlot4;
	RelativeLayout layoutSlot5;

	RoundedImageView imageSlot1;
	RoundedImageView imageSlot2;
	RoundedImageView imageSlot3;
	RoundedImageView imageSlot4;
	RoundedImageView imageSlot5;

	TextView textSlot1;
	TextView textSlot2;
	TextView textSlot3;
	TextView textSlot4;
	TextView textSlot5;

	SeekBar lightSeekBar;
	TextView lightValueText;
	/**
	 * Kelvin value behind the picker; it starts at 5500 so the preview in onCreateView has a
	 * colour before any slot is chosen, and applySlot overwrites it.
	 */
	int colorTemperature = 5500;
	ColorTemperatureView colorTemperatureView;
	View previewColorView;
	TextView temperatureValueText;

	// Applies the colour temperature and brightness stored for the tapped slot
	static void applySlot(LEDColorTemperaturesFragment fragment, RelativeLayout layout)
	{
		int temperature;
		int light;

		// All five layouts share one click listener, so the slot is found by comparing references;
		// slot N reads the keys ColorTemperaturesFragmentColorTemperatureN and
		// ColorTemperaturesFragmentLightN, where -1 means not stored.
		if (layout == fragment.layoutSlot1) {
			temperature = AppPreferences.getInstance().getInt("ColorTemperaturesFragmentColorTemperature1", -1);
			light = AppPreferences.getInstance().getInt("ColorTemperaturesFragmentLight1", -1);
		} else if (layout == fragment.layoutSlot2) {
			temperature = AppPreferences.getInstance().getInt("ColorTemperaturesFragmentColorTemperature2", -1);
			light = AppPreferences.getInstance().getInt("ColorTemperaturesFragmentLight2", -1);
		} else if (layout == fragment.layoutSlot3) {
			temperature = AppPreferences.getInstance().getInt("ColorTemperaturesFragmentColorTemperature3", -1);
			light = AppPreferences.getInstance().getInt("ColorTemperaturesFragmentLight3", -1);
		} else if (layout == fragment.layoutSlot4) {
			temperature = AppPreferences.getInstance().getInt("ColorTemperaturesFragmentColorTemperature4", -1);
			light = AppPreferences.getInstance().getInt("ColorTemperaturesFragmentLight4", -1);
		} else if (layout == fragment.layoutSlot5) {
			temperature = AppPreferences.getInstance().getInt("ColorTemperaturesFragmentColorTemperature5", -1);
			light = AppPreferences.getInstance().getInt("ColorTemperaturesFragmentLight5", -1);
		} else {
			// A view that is none of the five slots leaves both values at -1, which leads to the
			// toast below.
			light = -1;
			temperature = -1;
		}

		// Both values must be stored. The sent colour is dimmed by light / 100, so a slot saved
		// with 3000 and 50 sends the 3000 K colour at half brightness, while the preview keeps the
		// undimmed colour.
		if (temperature != -1 && light != -1) {
			fragment.colorTemperature = temperature;
			int color = ColorUtil.temperatureToColor(temperature);
			fragment.sendColor(ColorUtil.applyBrightness(color, light / 100.0F));
			fragment.colorTemperatureView.setTemperature(temperature);
			// The seek bar runs one below the percentage: light 100 gives progress 99 and light 1
			// gives progress 0.
			fragment.lightSeekBar.setProgress(light - 1);
			fragment.previewColorView.setBackgroundColor(color);
			fragment.temperatureValueText.setText(temperature + "k");
		} else {
			// Shown for a slot that was never saved; nothing is sent and the controls keep their
			// current values.
			Toast.makeText(fragment.getActivity(), R.string.RGBVCtrller_DIY_note, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Draws slot N from preferences. Brightness defaults to 100. A missing temperature (-1) gives
	 * a bitmap of colour value 0 and leaves the text unchanged; otherwise the swatch takes the
	 * temperature's colour and the text shows the brightness, so 80 becomes "80%".
	 */
	static void showSlot(int slot, ImageView imageView, TextView textView){
		int light = AppPreferences.getInstance().getInt("ColorTemperaturesFragmentLight"+slot,100);
		int temperature = AppPreferences.getInstance().getInt("ColorTemperaturesFragmentColorTemperature"+slot,-1);

		if(temperature == -1){
			imageView.setImageBitmap(BitmapUtils.createColorBitmap(0));
		}else{
			imageView.setImageBitmap(BitmapUtils.createColorBitmap(ColorUtil.temperatureToColor(temperature)));
			textView.setText(light + "%");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_color_temperatures, null);

		if(getArguments() != null)
		{
			// toArray fills the presized array, so deviceUniIds keeps the order of the caller's
			// list.
			ArrayList<String> selectedIds = getArguments().getStringArrayList("DeviceUniIDs");

			deviceUniIds = new String[selectedIds.size()];
			deviceUniIds = selectedIds.toArray(deviceUniIds);

			deviceType = getArguments().getInt("DeviceType");
		}

		lightValueText = (TextView) rootView.findViewById(R.id.fragment_temperatures_tvLightValue);
		lightSeekBar = (SeekBar)rootView.findViewById(R.id.fragment_temperatures_seekBarLight);

		textSlot1 = (TextView)rootView.findViewById(R.id.fragment_temperatures_tvfish_cs1);
		textSlot2 = (TextView)rootView.findViewById(R.id.fragment_temperatures_tvfish_cs2);
		textSlot3 = (TextView)rootView.findViewById(R.id.fragment_temperatures_tvfish_cs3);
		textSlot4 = (TextView)rootView.findViewById(R.id.fragment_temperatures_tvfish_cs4);
		textSlot5 = (TextView)rootView.findViewById(R.id.fragment_temperatures_tvfish_cs5);

		layoutSlot1 = (RelativeLayout)rootView.findViewById(R.id.fragment_temperatures_layoutfish_cs1);
		layoutSlot2 = (RelativeLayout)rootView.findViewById(R.id.fragment_temperatures_layoutfish_cs2);
		layoutSlot3 = (RelativeLayout)rootView.findViewById(R.id.fragment_temperatures_layoutfish_cs3);
		layoutSlot4 = (RelativeLayout)rootView.findViewById(R.id.fragment_temperatures_layoutfish_cs4);
		layoutSlot5 = (RelativeLayout)rootView.findViewById(R.id.fragment_temperatures_layoutfish_cs5);

		imageSlot1 = (RoundedImageView) rootView.findViewById(R.id.fragment_temperatures_ivfish_cs1);
		imageSlot2 = (RoundedImageView) rootView.findViewById(R.id.fragment_temperatures_ivfish_cs2);
		imageSlot3 = (RoundedImageView) rootView.findViewById(R.id.fragment_temperatures_ivfish_cs3);
		imageSlot4 = (RoundedImageView) rootView.findViewById(R.id.fragment_temperatures_ivfish_cs4);
		imageSlot5 = (RoundedImageView) rootView.findViewById(R.id.fragment_temperatures_ivfish_cs5);

		previewColorView = rootView.findViewById(R.id.fragment_temperatures_previewColor);
		// Uses the default 5500 K until a slot or the picker changes colorTemperature.
		previewColorView.setBackgroundColor(ColorUtil.temperatureToColor(colorTemperature));
		temperatureValueText = (TextView) rootView.findViewById(R.id.fragment_temperatures_tvTemperatureValue);

		colorTemperatureView = (ColorTemperatureView) rootView.findViewById(R.id.colorTemperatureView1);
		colorTemperatureView.setOnTemperatureChangedListener(new TemperatureViewListener(this));

		lightSeekBar.setOnSeekBarChangeListener(new LightSeekBarListener(this));

		// One listener instance serves all five slots; applySlot tells them apart by reference,
		// which is why the layoutSlot fields are kept.
		SlotClickListener btnClick = new SlotClickListener(this);

		layoutSlot1.setOnClickListener(btnClick);
		layoutSlot2.setOnClickListener(btnClick);
		layoutSlot3.setOnClickListener(btnClick);
		layoutSlot4.setOnClickListener(btnClick);
		layoutSlot5.setOnClickListener(btnClick);

		SlotLongClickListener btnLongClick = new SlotLongClickListener(this);

		layoutSlot1.setOnLongClickListener(btnLongClick);
		layoutSlot2.setOnLongClickListener(btnLongClick);
		layoutSlot3.setOnLongClickListener(btnLongClick);
		layoutSlot4.setOnLongClickListener(btnLongClick);
		layoutSlot5.setOnLongClickListener(btnLongClick);

		//set image of Slot i
		showSlot(1,imageSlot1,textSlot1);
		showSlot(2,imageSlot2,textSlot2);
		showSlot(3,imageSlot3,textSlot3);
		showSlot(4,imageSlot4,textSlot4);
		showSlot(5,imageSlot5,textSlot5);

		return rootView;
	}

	/**
	 * Splits the ARGB colour into red, green and blue and sends them in the format for deviceType.
	 * Types 3 and 19 use buildRgbCommand, types 20, 21, 22, 36 and 52 use buildColorCommand, and
	 * type 68 uses buildRgbwCommand with the white channel at 0 and a fixed last byte of 0xF0. Any
	 * other type sends nothing.
	 */
	final void sendColor(int color)
	{
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);

		if((deviceType == 3) || (deviceType == 19))
		{
			byte[] cmd = CommandBuilder.buildRgbCommand(r,g,b);

			// A false result from sendCommand finishes the hosting activity; the same rule holds
			// in each branch below.
			if(!DeviceManager.getInstance().sendCommand(deviceUniIds, cmd)) {
				this.getActivity().finish();
			}
		}else if((deviceType == 20) || (deviceType == 21)
				|| (deviceType == 52) || (deviceType == 36) || (deviceType == 22))
		{
			byte[] cmd = CommandBuilder.buildColorCommand(r,g,b);

			if(!DeviceManager.getInstance().sendCommand(deviceUniIds, cmd)) {
				this.getActivity().finish();
			}
	      }else if(deviceType == 68)
	      {
				byte[] cmd = CommandBuilder.buildRgbwCommand(r,g,b,0,(byte)0xF0);

				if(!DeviceManager.getInstance().sendCommand(deviceUniIds, cmd)) {
					this.getActivity().finish();
				}
			}
	}

}
