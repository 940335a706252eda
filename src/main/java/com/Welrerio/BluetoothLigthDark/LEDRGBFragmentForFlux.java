/*
 * Drives the same color screen as the other fragment, using a separate layout and wheel class and
 * adding a picker popup on the RGB readout. A wheel release is sent scaled by the brightness
 * slider through selectWheelColor. A preset tap goes through selectColor, which moves the slider
 * to the preset's HSV value and sends the color unscaled. The popup result passes through
 * updateFromColor, which syncs the wheel, preview and slider but sends nothing. Presets share the
 * AppPreferences slots 1 to 5, where 0 marks an empty slot, and selectedColor holds the unscaled
 * color shared by every path.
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
import com.Welrerio.BluetoothLigthDark.View.BorderTextView;
import com.Welrerio.BluetoothLigthDark.View.ColorPickerDialog;
import com.Welrerio.BluetoothLigthDark.View.HSVColorWheelCopyForFlux;
import com.Welrerio.BluetoothLigthDark.View.RGBView;
import com.Welrerio.BluetoothLigthDark.View.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;

import smb.android.util.BitmapUtils;
import smb.android.util.ColorUtil;

public class LEDRGBFragmentForFlux extends Fragment {
	/**
	 * Filled from the "DeviceUniIDs" argument and passed to every sendCommand call; stays null
	 * when there are no arguments.
	 */
	String[] deviceUniIds;
	/**
	 * From the "DeviceType" argument, 0 when absent; only types 3, 20, 21, 22, 36, 52 and 68
	 * produce packets here, and 19 sends nothing.
	 */
	int deviceType;

	HSVColorWheelCopyForFlux colorWheel;
	RGBView rgbView;
	BorderTextView colorPreview;
	SeekBar lightSeekBar;
	TextView lightValueText;
	RelativeLayout presetLayout1, presetLayout2, presetLayout3, presetLayout4, presetLayout5;
	RoundedImageView presetImage1, presetImage2, presetImage3, presetImage4, presetImage5;
	TextView presetLabel1, presetLabel2, presetLabel3, presetLabel4, presetLabel5;
	/**
	 * Map from color int to Bitmap that updatePreset checks before building a new swatch.
	 */
	private HashMap bitmapCache;
	FrameLayout rootLayout;

	/**
	 * The unscaled color last chosen; it starts as TRANSPARENT (0).
	 */
	int selectedColor = Color.TRANSPARENT;

	/**
	 * Chooses the slot by image identity; an image that is not one of the five yields Color.BLUE.
	 */
	private int getPresetColor(ImageView presetImage) {

		return presetImage == presetImage1 ? AppPreferences.getInstance().getPresetColor(1)
				: presetImage == presetImage2 ? AppPreferences.getInstance().getPresetColor(2)
				: presetImage == presetImage3 ? AppPreferences.getInstance().getPresetColor(3)
				: presetImage == presetImage4 ? AppPreferences.getInstance().getPresetColor(4)
				: presetImage == presetImage5 ? AppPreferences.getInstance().getPresetColor(5)
				: Color.BLUE;
	}

	/**
	 * Drops alpha and sends the 0 to 255 channels in the packet format for deviceType. A false
	 * result from sendCommand finishes the host activity.
	 */
	private void applyColor(int color) {
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
		boolean ret;
		byte[] packet;

		// Each family of device types takes its own color command
		if (deviceType == 3) {
			packet = CommandBuilder.buildRgbCommand(red, green, blue);
			ret = DeviceManager.getInstance().sendCommand(deviceUniIds, packet);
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
			// The fourth channel is 0 and the trailing byte is fixed, so only red, green and blue
			// vary.
			packet = CommandBuilder.buildRgbwCommand(red, green, blue, 0, (byte) 0xF0);
			ret = DeviceManager.getInstance().sendCommand(deviceUniIds, packet);
			if (!ret)
				getActivity().finish();
		}
	}

	/**
	 * Shared by all five preset layouts, which are RelativeLayouts, so the cast holds.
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
			// Opens the picker for the slot that was long-pressed. Returning true consumes the
			// press, so no click follows it.
			if (v == presetLayout1) {
				showPresetColorDialog(presetImage1, presetLabel1);
			} else if (v == presetLayout2) {
				showPresetColorDialog(presetImage2, presetLabel2);
			} else if (v == presetLayout3) {
				showPresetColorDialog(presetImage3, presetLabel3);
			} else if (v == presetLayout4) {
				showPresetColorDialog(presetImage4, presetLabel4);
			} else if (v == presetLayout5) {
				showPresetColorDialog(presetImage5, presetLabel5);
			}

			return true;
		}
	};

	/**
	 * An empty slot shows a transparent swatch with its label visible. Any other color shows a
	 * solid swatch, taken from bitmapCache when it holds that color, and the label is hidden.
	 */
	final void updatePreset(ImageView image, TextView text) {
		final int color = getPresetColor(image);
		Bitmap bitmap;

		if (color == Color.TRANSPARENT) {
			image.setImageBitmap(BitmapUtils.createColorBitmap(Color.TRANSPARENT));
			text.setVisibility(View.VISIBLE);
		} else {
			bitmap = bitmapCache != null && bitmapCache.containsKey(color) ? (Bitmap) bitmapCache.get(color)
					: BitmapUtils.createColorBitmap(color);
			image.setImageBitmap(bitmap);
			text.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the picker on selectedColor scaled by the slider, so at 50 it starts on a
	 * 0.5-brightness version. The choice only updates the UI through updateFromColor and is not
	 * sent.
	 */
	private void showColorPopup() {
		float lig = lightSeekBar.getProgress() / 100.0F;
		int color = ColorUtil.applyBrightness(selectedColor, lig);
		new ColorPickerDialog(getActivity(), color, new ColorPickerDialog.OnColorSelectedListener() {
			@Override
			public void onColorSelected(int color) {
				updateFromColor(color);
			}
		}).show();
	}

	private void showPresetColorDialog(final ImageView presetImage, final TextView presetLabel) {
		int color = getPresetColor(presetImage);
		// An empty slot opens on white; a set slot opens on its stored color.
		int initialColor = ColorUtil.applyBrightness(color == Color.TRANSPARENT ? Color.WHITE : color, 1.0F);
		ColorPickerDialog dialog = new ColorPickerDialog(getActivity(), initialColor,
				new ColorPickerDialog.OnColorSelectedListener() {
					@Override
					public void onColorSelected(int color) {
						savePresetColor(presetImage, presetLabel, color);
					}
				});
		dialog.setTitle("Select Color");
		dialog.show();
	}

	/**
	 * Saves the color to the matching slot and redraws it. An image outside the five saves nothing
	 * but is still redrawn, and no packet is sent.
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
	 * Non-preset layouts return early. An empty slot shows a hint toast, and a set slot goes
	 * through selectColor.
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
	 * Refreshes only the RGB readout and the swatch.
	 */
	private void setPreviewColor(Integer color) {
		rgbView.setRGB(Color.red(color), Color.green(color), Color.blue(color));
		colorPreview.setBackgroundColor(color);
	}

	/**
	 * The label follows the drag, but a packet is sent only on release, once per drag.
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
			// Progress 50 gives 0.5, which scales selectedColor before it is sent.
			float lig = (float) progress / 100;
			int color = ColorUtil.applyBrightness(selectedColor, lig);
			applyColor(color);
		}
	};

	/**
	 * Moves the slider to the color's HSV value and sends the color unscaled, so the slider
	 * reflects the color rather than dimming it. For 0xFF404040 the value is 64/255 ≈ 0.251, so
	 * the slider reads 25 and the packet carries 64, 64, 64. Black puts the slider at 0, because
	 * there is no clamp here.
	 */
	final void selectColor(int color) {
		selectedColor = color;
		setPreviewColor(color);
		colorWheel.setColor(color);
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		int lig = Math.round(hsv[2] * 100);
		lightSeekBar.setProgress(lig);
		lightValueText.setText(String.valueOf(lig));
		applyColor(color);
	}

	/**
	 * Syncs the preview, wheel, selectedColor and slider without sending. A color whose value is 0
	 * moves the slider to 100 instead of 0.
	 */
	private void updateFromColor(int color) {
		setPreviewColor(color);
		colorWheel.setColor(color);
		selectedColor = color;
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		float value = hsv[2];
		if (value == 0)
			value = 1;
		lightSeekBar.setProgress(Math.round(value * 100));
		lightValueText.setText(String.valueOf(Math.round(value * 100)));
	}

	/**
	 * The wheel path keeps the slider where it is and scales by it, so with the slider at 30 the
	 * color is sent at factor 0.3.
	 */
	private void selectWheelColor(int color) {
		selectedColor = color;
		setPreviewColor(color);
		colorWheel.setColor(color);
		applyColor(ColorUtil.applyBrightness(color, lightSeekBar.getProgress() / 100F));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rgb_wheel_for_flux, null);

		if (getArguments() != null) {
			Bundle bundle = getArguments();
			ArrayList ids = bundle.getStringArrayList("DeviceUniIDs");
			deviceUniIds = new String[ids.size()];
			deviceUniIds = (String[]) ids.toArray(deviceUniIds);
			deviceType = bundle.getInt("DeviceType");
		}

		// The root FrameLayout of the inflated layout, looked up by its own id.
		rootLayout = (FrameLayout) view.findViewById(R.id.fragment_rgb_wheel_layoutRoot);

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
		colorWheel = (HSVColorWheelCopyForFlux) view.findViewById(R.id_fragment_rgb_wheel.hSVColorWheel1);
		rgbView = (RGBView) view.findViewById(R.id_fragment_rgb_wheel.rGBView1);
		colorPreview = (BorderTextView) view.findViewById(R.id_fragment_rgb_wheel.tvColorPrivew);
		lightSeekBar = (SeekBar) view.findViewById(R.id_fragment_rgb_wheel.seekBarLight);
		lightValueText = (TextView) view.findViewById(R.id_fragment_rgb_wheel.tvLightValue);

		// Listeners are attached after every view is bound, because their callbacks read those
		// fields.
		lightSeekBar.setOnSeekBarChangeListener(lightSeekListener);
		// A drag only previews the color; a release sends it through selectWheelColor.
		colorWheel.setListener(new ColorChangeListener() {
			@Override
			public void onColorChanged(int r, int g, int b, int color) {
				setPreviewColor(color);
			}

			@Override
			public void onColorSelected(int r, int g, int b, int color) {
				selectWheelColor(color);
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
		// Tapping the RGB readout opens the picker popup.
		rgbView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showColorPopup();
			}
		});

		// A fresh fragment starts the wheel at TRANSPARENT, and the preset slots are drawn from
		// the stored preferences.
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
