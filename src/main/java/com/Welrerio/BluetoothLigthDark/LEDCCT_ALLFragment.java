/*
 * Drives warm and cool white output for a set of devices from a hue wheel, two preset buttons and
 * a brightness bar. The wheel's hue is split into a cool share of hue / 180 and a warm share of
 * the rest. onColorChanged updates the percentage labels and sends a CCT command scaled by the
 * bar, while onColorSelected recolours the preview swatches and moves the bar to the wheel's
 * value. The preset buttons go through the same listener via notifyHue, so every path writes the
 * shared warmRatio and coolRatio fields. Commands are sent only for device types 2 and 18.
 */
package com.Welrerio.BluetoothLigthDark;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.COMM.CommandBuilder;
import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.View.BorderTextView;
import com.Welrerio.BluetoothLigthDark.View.HSVBrightnessWheel;

import java.util.ArrayList;

/**
 * 冷暖色温调节
 */
public class LEDCCT_ALLFragment extends Fragment {

	/**
	 * Filled from the "DeviceType" and "DeviceUniIDs" arguments; without arguments they stay 0 and
	 * null.
	 */
	int deviceType;
	String[] deviceIds;

	HSVBrightnessWheel coolColorWheel;
	BorderTextView warmPreview, coolPreview;
	TextView warmValueView, coolValueView, lightValueView;
	SeekBar brightnessSeekBar;

	ImageButton blackButton, warmButton;
	/**
	 * Kept so that notifyHue can call the same callbacks the wheel uses.
	 */
	ColorChangeListener wheelListener;

	// 暖光比例
	float warmRatio = 0;

	// 冷光比例
	float coolRatio = 0;

	/**
	 * Each label is its share times brightness: a warm share of 0.5 at brightness 0.8 gives
	 * round(40.0) = 40%.
	 */
	final void updateValueLabels(float r, float g, float b) {
		warmValueView.setText(String.valueOf(Math.round(r * b * 100)) + "%");
		coolValueView.setText(String.valueOf(Math.round(g * b * 100)) + "%");
	}

	// The buttons move the wheel, then run its drag and release paths as a tap there would.
	final void notifyHue(int hue) {
		// Full saturation and value, so the labels show the hue's split at 100% brightness; hue 90
		// gives 50% warm and 50% cool.
		int c = Color.HSVToColor(new float[] { hue, 1, 1 });
		wheelListener.onColorChanged(Color.red(c), Color.green(c), Color.blue(c), c);
		wheelListener.onColorSelected(Color.red(c), Color.green(c), Color.blue(c), c);
	}

	// 仅对支持冷暖调光的设备类型发送
	private void sendCCT(float warm, float cool, float brightness) {
		// Each channel is share times brightness scaled to 0-255: a warm share of 0.5 with the bar
		// at 80 gives round(0.4 * 255) = 102.
		float warmValue = warm * brightness;
		float coolValue = cool * brightness;
		if (deviceType == 2 || deviceType == 18) {
			byte[] data = CommandBuilder.buildCctCommand(
					Math.round(warmValue * 255.0f),
					Math.round(coolValue * 255.0f));
			DeviceManager.getInstance().sendCommand(deviceIds, data);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View localView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_cct_all, null);

		Bundle bundle = getArguments();
		if (bundle != null) {
			ArrayList<String> selectedIds = bundle
					.getStringArrayList("DeviceUniIDs");
			deviceIds = new String[selectedIds.size()];
			deviceIds = selectedIds.toArray(deviceIds);
			deviceType = bundle.getInt("DeviceType");
		}

		coolColorWheel = (HSVBrightnessWheel) localView
				.findViewById(R.id_fragment_cct_all.hSVCoolColor);
		warmPreview = (BorderTextView) localView
				.findViewById(R.id_fragment_cct_all.tvWarmPrivew);
		coolPreview = (BorderTextView) localView
				.findViewById(R.id_fragment_cct_all.tvCoolPrivew);

		lightValueView = (TextView) localView
				.findViewById(R.id_fragment_cct_all.tvLightValue);
		warmValueView = (TextView) localView
				.findViewById(R.id_fragment_cct_all.tvWarmValue);
		coolValueView = (TextView) localView
				.findViewById(R.id_fragment_cct_all.tvCoolValue);

		brightnessSeekBar = (SeekBar) localView
				.findViewById(R.id_fragment_cct_all.seekBar);
		blackButton = (ImageButton) localView
				.findViewById(R.id_fragment_cct_all.imgbtnBlack);
		warmButton = (ImageButton) localView
				.findViewById(R.id_fragment_cct_all.imgbtnWarm);

		coolColorWheel
				.setListener(wheelListener = new ColorChangeListener() {
					@Override
					public void onColorChanged(int r, int g, int b,
							int color) {
						float[] hsv = new float[3];
						Color.colorToHSV(color, hsv);

						// The hue is rounded to whole degrees first; hue 90 gives a cool share of
						// 0.5 and a warm share of 0.5, and hue 180 gives all cool and no warm.
						coolRatio = Math.round(hsv[0]) * 1.0f / 180;
						warmRatio = 1 - coolRatio;

						updateValueLabels(warmRatio, coolRatio,
								Math.round(hsv[2] * 100) * 1.0f / 100);

						// send...
						float s = brightnessSeekBar.getProgress() * 1.0f / 100;
						sendCCT(warmRatio, coolRatio, s);
					}

					@Override
					public void onColorSelected(int red, int green, int blue,
							int color) {
						float[] hsv = new float[3];
						Color.colorToHSV(color, hsv);
						// For hue 90 at full saturation, r is 165 and g is 255, so the warm swatch
						// becomes rgb(255, 65, 165) labelled 165 and the cool swatch becomes white
						// labelled 255.
						int r = 255 - Math.round(hsv[0]);
						int g = Math.round(hsv[1] * 255);

						warmPreview
								.setBackgroundColor(Color.rgb(255, Math.max(0, r - 100), r));
						warmPreview.setText(String.format("%d", r));
						coolPreview.setBackgroundColor(Color.rgb(g, g, 255));
						coolPreview.setText(String.format("%d", g));

						// Recomputed with the same rule as in onColorChanged, so a release by
						// itself also leaves both shares current.
						coolRatio = Math.round(hsv[0]) * 1.0f / 180;
						warmRatio = (1 - coolRatio);

						// 设置到Seek Bar
						lightValueView.setText(String.valueOf(Math
								.round(hsv[2] * 100)));
						// Sets the bar to the wheel value as a percentage, which the next
						// onColorChanged then uses as the send brightness.
						brightnessSeekBar.setProgress(Math
								.round(hsv[2] * 100));
					}
				});

		// 状态改变事件
		blackButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				coolColorWheel.setHue(90);
				notifyHue(90);

			}
		});
		warmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				coolColorWheel.setHue(180);
				notifyHue(180);
			}
		});

		// 亮度条
		brightnessSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					// Moving the bar sends nothing. Its progress is read only on the next
					// onColorChanged.
					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}
				});

		// 初始化
		this.updateValueLabels(1.0f, 1.0f, 1.0f);

		return localView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
