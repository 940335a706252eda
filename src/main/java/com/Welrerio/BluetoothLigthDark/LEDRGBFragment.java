/*
 * Drives a color-control screen: the user picks a color on an HSV wheel or from five stored preset
 * slots, and the color is sent, scaled by a brightness slider, to the devices named in the
 * fragment arguments. onCreateView reads the device ids and type, binds the views and wires the
 * listeners. Dragging the wheel only updates the preview. Releasing the wheel, tapping a preset or
 * releasing the slider sends the color through selectColor or applyColor. selectedColor holds the
 * unscaled color shared by these paths, and brightness is applied only when a packet is built.
 * Preset colors live in AppPreferences slots 1 to 5, where 0 (transparent) marks an empty slot,
 * and a long press on a slot opens a picker that saves a new color.
 */
package com.Welrerio.BluetoothLigthDark;

import android.graphics.Bitmap;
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
import com.Welrerio.BluetoothLigthDark.View.BorderTextView;
import com.Welrerio.BluetoothLigthDark.View.ColorPickerDialog;
import com.Welrerio.BluetoothLigthDark.View.HSVColorWheel;
import com.Welrerio.BluetoothLigthDark.View.RGBView;
import com.Welrerio.BluetoothLigthDark.View.RoundedImageView;
import com.Welrerio.BluetoothLigthDark.model.ColorChangeEvent;

import java.util.ArrayList;
import java.util.HashMap;

import smb.android.util.BitmapUtils;
import smb.android.util.ColorUtil;

public class LEDRGBFragment extends Fragment {
	/**
	 * Reference to this fragment, used when the preset dialog fetches its title string.
	 */
	LEDRGBFragment self = this;
	/**
	 * Filled from the "DeviceUniIDs" argument list and passed whole to every sendCommand call;
	 * stays null when the fragment has no arguments.
	 */
	String[] deviceUniIds;
	/**
	 * Read from the "DeviceType" argument and used to choose the packet format in applyColor;
	 * Bundle.getInt yields 0 when the key is absent, and 0 matches no branch, so nothing is sent.
	 */
	int deviceType;

	HSVColorWheel colorWheel;
	RGBView rgbView;
	BorderTextView colorPreview;
	SeekBar lightSeekBar;
	TextView lightValueText;
	RelativeLayout presetLayout1, presetLayout2, presetLayout3, presetLayout4, presetLayout5;
	RoundedImageView presetImage1, presetImage2, presetImage3, presetImage4, presetImage5;
	TextView presetLabel1, presetLabel2, presetLabel3, presetLabel4, presetLabel5;

	/**
	 * The last chosen color before brightness scaling; it starts as TRANSPARENT (0) until a color
	 * is picked.
	 */
	int selectedColor = Color.TRANSPARENT;

	/**
	 * Matches the image by identity to slots 1 to 5; an image that is not one of the five gets
	 * Color.BLUE rather than a stored value.
	 */
	private int getPresetColor(ImageView presetImage) {
		int color;

		if (presetImage == presetImage1)
			color = AppPreferences.getInstance().getPresetColor(1);
		else if (presetImage == presetImage2)
			color = AppPreferences.getInstance().getPresetColor(2);
		else if (presetImage == presetImage3)
			color = AppPreferences.getInstance().getPresetColor(3);
		else if (presetImage == presetImage4)
			color = AppPreferences.getInstance().getPresetColor(4);
		else if (presetImage == presetImage5)
			color = AppPreferences.getInstance().getPresetColor(5);
		else
			color = Color.BLUE;
		return color;
	}

	/**
	 * Splits the color into 0 to 255 channels and drops alpha, so 0xFF8040C0 gives red 128, green
	 * 64, blue 192. Only types 3, 19, 20, 21, 22, 36, 52 and 68 produce a packet, and any other
	 * type sends nothing.
	 */
	private void applyColor(int color) {
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
		boolean ret;
		byte[] packet;

		// Each family of device types takes its own color command
		if (deviceType == 3
				|| deviceType == 19) {
			packet = CommandBuilder.buildRgbCommand(red, green, blue);
			ret = DeviceManager.getInstance().sendCommand(deviceUniIds, packet);
			// A false result from sendCommand finishes the host activity, which closes this screen
			// along with it.
			if (!ret)
				getActivity().finish();
		} else if (deviceType == 20
				|| deviceType == 21
				|| deviceType == 52
				|| deviceType == 36
				|| deviceType == 22) {
			packet = CommandBuilder.buildColorCommand(red, green, blue);
			ret = DeviceManager.getInstance().sendCommand(deviceUniIds, packet);
			if (!ret)
				getActivity().finish();
		} else if (deviceType == 68) {
			// The fourth channel is sent as 0 and the trailing byte is fixed, so only red, green
			// and blue vary.
			packet = CommandBuilder.buildRgbwCommand(red, green, blue, 0, (byte) 0xF0);
			ret = DeviceManager.getInstance().sendCommand(deviceUniIds, packet);
			if (!ret)
				getActivity().finish();
		}
	}

	/**
	 * A single listener is shared by all five preset layouts; the cast holds because it is
	 * registered only on those RelativeLayouts.
	 */
	View.OnClickListener presetClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onPresetClick((RelativeLayout) v);
		}
	};

	View.OnLongClickListener presetLongClick = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			// Pairs the long-pressed layout with its own image and label. Returning true consumes
			// the long press, so no click is delivered after it.
			if (v == presetLayout1)
				showPresetColorDialog(presetImage1, presetLabel1);
			else if (v == presetLayout2)
				showPresetColorDialog(presetImage2, presetLabel2);
			else if (v == presetLayout3)
				showPresetColorDialog(presetImage3, presetLabel3);
			else if (v == presetLayout4)
				showPresetColorDialog(presetImage4, presetLabel4);
			else if (v == presetLayout5)
				showPresetColorDialog(presetImage5, presetLabel5);

			return true;
		}
	};

	/**
	 * An empty slot (0) gets a transparent bitmap with its label visible. Any other color gets a
	 * solid bitmap, taken from bitmapCache when it holds that color, and the label is hidden.
	 */
	final void updatePreset(ImageView image, TextView text) {
		final int color = getPresetColor(image);
		Bitmap bitmap;

		if (color == Color.TRANSPARENT) {
			image.setImageBitmap(BitmapUtils.createColorBitmap(Color.TRANSPARENT));
			text.setVisibility(View.VISIBLE);
		} else {
			if (bitmapCache != null && bitmapCache.containsKey(color))
				bitmap = (Bitmap) bitmapCache.get(color);
			else {
				bitmap = BitmapUtils.createColorBitmap(color);
			}
			image.setImageBitmap(bitmap);
			text.setVisibility(View.GONE);
		}
	}

	private void showPresetColorDialog(final ImageView presetImage, final TextView presetLabel) {
		int color = getPresetColor(presetImage);
		// An empty slot opens the picker on white; a set slot opens on its stored color.
		int initialColor = ColorUtil.applyBrightness(color == Color.TRANSPARENT ? Color.WHITE : color, 1.0F);
		ColorPickerDialog dialog = new ColorPickerDialog(getActivity(), initialColor,
				new ColorPickerDialog.OnColorSelectedListener() {
					@Override
					public void onColorSelected(int color) {
						// The chosen color is only stored and redrawn here; no packet goes to the
						// device from this dialog.
						savePresetColor(presetImage, presetLabel, color);
					}
				});
		dialog.setTitle(self.getString(R.string.str_select_color));
		dialog.show();
	}

	/**
	 * An image outside the five stores nothing, yet updatePreset still redraws it.
	 */
	private void savePresetColor(ImageView presetImage, TextView presetLabel, int color) {
		if (presetImage == presetImage1)
			AppPreferences.getInstance().setPresetColor(1, color);
		else if (presetImage == presetImage2)
			AppPreferences.getInstance().setPresetColor(2, color);
		else if (presetImage == presetImage3)
			AppPreferences.getInstance().setPresetColor(3, color);
		else if (presetImage == presetImage4)
			AppPreferences.getInstance().setPresetColor(4, color);
		else if (presetImage == presetImage5)
			AppPreferences.getInstance().setPresetColor(5, color);
		updatePreset(presetImage, presetLabel);
	}

	/**
	 * Layouts that are not presets are ignored. An empty slot shows a hint toast, and a set slot
	 * is selected and sent.
	 */
	private void onPresetClick(RelativeLayout layout) {
		ImageView presetImage;

		if (layout == presetLayout1)
			presetImage = presetImage1;
		else if (layout == presetLayout2)
			presetImage = presetImage2;
		else if (layout == presetLayout3)
			presetImage = presetImage3;
		else if (layout == presetLayout4)
			presetImage = presetImage4;
		else if (layout == presetLayout5)
			presetImage = presetImage5;
		else
			return;

		int color = getPresetColor(presetImage);
		// A preset color of 0 means the slot has not been set yet
		if (color == Color.TRANSPARENT)
			Toast.makeText(getActivity(), R.string.RGBVCtrller_DIY_note, Toast.LENGTH_LONG).show();
		else
			selectColor(color);
	}

	/**
	 * Updates the RGB readout and the swatch only; nothing is sent from here.
	 */
	private void setPreviewColor(Integer color) {
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
		rgbView.setRGB(red, green, blue);
		colorPreview.setBackgroundColor(color);
	}

	/**
	 * The text follows the slider while it is dragged, but a packet is built only on release, so
	 * one drag sends one command.
	 */
	SeekBar.OnSeekBarChangeListener lightSeekListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			lightValueText.setText(String.valueOf(progress));
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			int progress = seekBar.getProgress();
			// Progress becomes a factor, so progress 50 gives 0.5, and that factor scales the
			// unscaled selectedColor.
			float lig = (float) progress / 100;
			int color = ColorUtil.applyBrightness(selectedColor, lig);
			applyColor(color);
		}
	};

	/**
	 * Stores the unscaled color, syncs the preview and wheel, then sends it scaled by the slider's
	 * current position.
	 */
	final void selectColor(int color) {
		selectedColor = color;
		setPreviewColor(color);
		colorWheel.setColor(color);
		// For example, the slider at 80 gives 0.8, and the scaled result is what applyColor sends.
		float lig = lightSeekBar.getProgress() / 100F;
		color = ColorUtil.applyBrightness(color, lig);
		applyColor(color);
	}

	/**
	 * Syncs the preview, wheel and selectedColor to an event's color and moves the slider to that
	 * color's HSV value, without sending anything.
	 */
	public final void onColorChanged(ColorChangeEvent e) {
		int newColor;

		{
			int color = e.getColor();
			setPreviewColor(color);
			colorWheel.setColor(color);
			newColor = selectedColor = color;
		}

		float[] hsv = new float[3];
		Color.colorToHSV(newColor, hsv);
		float value = hsv[2];
		// Black has value 0, which would leave the slider at 0; it is set to 1 so the slider reads
		// 100 instead.
		if (value == 0)
			value = 1;
		// For 0xFF808080 the value is 128/255 ≈ 0.502, so progress and text both become 50.
		lightSeekBar.setProgress(Math.round(value * 100));
		lightValueText.setText(String.valueOf(Math.round(value * 100)));
	}

	/**
	 * Map from color int to Bitmap that updatePreset checks before building a new swatch; lookups
	 * use boxed Integer keys.
	 */
	private HashMap bitmapCache;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rgb_wheel, null);

		// Copies the id list into an array, the form that sendCommand takes.
		if (getArguments() != null) {
			Bundle bundle = getArguments();
			ArrayList ids = bundle.getStringArrayList("DeviceUniIDs");
			deviceUniIds = new String[ids.size()];
			deviceUniIds = (String[]) ids.toArray(deviceUniIds);
			deviceType = bundle.getInt("DeviceType");
		}

		presetLabel1 = (TextView) view.findViewById(R.id_fragment_rgb_wheel.tvfish_cs1);
		presetLabel2 = (TextView) view.findViewById(R.id_fragment_rgb_wheel.tvfish_cs2);
		presetLabel3 = (TextView) view.findViewById(R.id_fragment_rgb_wheel.tvfish_cs3);
		presetLabel4 = (TextView) view.findViewById(R.id_fragment_rgb_wheel.tvfish_cs4);
		presetLabel5 = (TextView) view.findViewById(R.id_fragment_rgb_wheel.tvfish_cs5);
		presetLayout1 = (RelativeLayout) view.findViewById(R.id_fragment_rgb_wheel.layoutfish_cs1);
		presetLayout2 = (RelativeLayout) view.findViewById(R.id_fragment_rgb_wheel.layoutfish_cs2);
		presetLayout3 = (RelativeLayout) view.findViewById(R.id_fragment_rgb_wheel.layoutfish_cs3);
		presetLayout4 = (RelativeLayout) view.findViewById(R.id_fragment_rgb_wheel.layoutfish_cs4);
		presetLayout5 = (RelativeLayout) view.findViewById(R.id_fragment_rgb_wheel.layoutfish_cs5);
		presetImage1 = (RoundedImageView) view.findViewById(R.id_fragment_rgb_wheel.ivfish_cs1);
		presetImage2 = (RoundedImageView) view.findViewById(R.id_fragment_rgb_wheel.ivfish_cs2);
		presetImage3 = (RoundedImageView) view.findViewById(R.id_fragment_rgb_wheel.ivfish_cs3);
		presetImage4 = (RoundedImageView) view.findViewById(R.id_fragment_rgb_wheel.ivfish_cs4);
		presetImage5 = (RoundedImageView) view.findViewById(R.id_fragment_rgb_wheel.ivfish_cs5);
		colorWheel = (HSVColorWheel) view.findViewById(R.id_fragment_rgb_wheel.hSVColorWheel1);
		rgbView = (RGBView) view.findViewById(R.id_fragment_rgb_wheel.rGBView1);
		colorPreview = (BorderTextView) view.findViewById(R.id_fragment_rgb_wheel.tvColorPrivew);
		lightSeekBar = (SeekBar) view.findViewById(R.id_fragment_rgb_wheel.seekBarLight);
		lightValueText = (TextView) view.findViewById(R.id_fragment_rgb_wheel.tvLightValue);

		// Listeners are attached only after every view field is bound, because their callbacks
		// read those fields.
		lightSeekBar.setOnSeekBarChangeListener(lightSeekListener);
		// A wheel drag only previews the color; a release goes through selectColor and sends it.
		colorWheel.setListener(new ColorChangeListener() {
			@Override
			public void onColorChanged(int r, int g, int b, int color) {
				setPreviewColor(color);
			}

			@Override
			public void onColorSelected(int r, int g, int b, int color) {
				selectColor(color);
			}
		});
		presetLayout1.setOnClickListener(presetClick);
		presetLayout2.setOnClickListener(presetClick);
		presetLayout3.setOnClickListener(presetClick);
		presetLayout4.setOnClickListener(presetClick);
		presetLayout5.setOnClickListener(presetClick);
		presetLayout1.setOnLongClickListener(presetLongClick);
		presetLayout2.setOnLongClickListener(presetLongClick);
		presetLayout3.setOnLongClickListener(presetLongClick);
		presetLayout4.setOnLongClickListener(presetLongClick);
		presetLayout5.setOnLongClickListener(presetLongClick);

		// A fresh fragment starts the wheel at TRANSPARENT, and the five slots are drawn from the
		// stored preferences.
		colorWheel.setColor(selectedColor);
		updatePreset(presetImage1, presetLabel1);
		updatePreset(presetImage2, presetLabel2);
		updatePreset(presetImage3, presetLabel3);
		updatePreset(presetImage4, presetLabel4);
		updatePreset(presetImage5, presetLabel5);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
