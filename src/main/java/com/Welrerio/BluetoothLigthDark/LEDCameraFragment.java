/*
 * Samples colour from the live camera and forwards it to the selected lights. onResume opens the
 * camera, builds a fresh SurfaceView and CameraPreview, and routes each frame to pickColor.
 * pickColor reads the centre pixel, boosts its saturation, shows the colour and, depending on the
 * segmented mode, calls sendColor. onPause tears all of this down so the camera is released while
 * the fragment is in the background. In manual mode a send happens only while the pick button is
 * held, which the touch listener records in manualEnabled.
 */
package com.Welrerio.BluetoothLigthDark;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.COMM.CommandBuilder;
import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.View.ImagePreviewView;
import com.Welrerio.BluetoothLigthDark.View.RGBView;
import com.Welrerio.BluetoothLigthDark.View.SegmentedRadioGroup;
import com.camera.util.CameraPreview;
import com.camera.util.FrameCallback;
import com.camera.util.MathHelper;

import java.util.ArrayList;

/**
 * 相机取色模式
 */
public class LEDCameraFragment extends Fragment {

	LEDCameraFragment fragment = this;
	private View rootView;

	private RelativeLayout cameraLayout;
	private LinearLayout container;
	private TextView noCameraView;
	private ImagePreviewView imagePreview;
	private CameraPreview cameraPreview;
	private SurfaceView surfaceView;
	private Camera camera;
	private Display display;

	SegmentedRadioGroup modeGroup;
	TextView colorView;
	RGBView rgbView;

	/**
	 * Stays 0xFF when no arguments are given, so sendColor then takes the branch for version 2 and
	 * above.
	 */
	int deviceVersion = 0xFF;

	int deviceType;
	String[] deviceIds;

	/**
	 * Overwritten in onCreateView with half the display width, for example 540 on a display 1080
	 * pixels wide.
	 */
	private int previewSize = 500;

	// 手动模式下是否发送颜色
	boolean manualEnabled = false;

	/**
	 * 检测是否可以用
	 */
	private static Camera openCamera() {
		Camera c;
		try {
			// Any failure to open the camera, such as it being held elsewhere, returns null, and
			// onResume shows that as the no-camera view.
			c = Camera.open();
		} catch (Exception e) {
			c = null;
			Log.d("Welrerio", "摄像头不可用（正被占用或不存在）");
		}
		return c;
	}

	final void sendColor(int r, int g, int b) {

		// Pure black is sent as 1,1,1. pickColor turns dark frames into black, so those frames
		// reach the device as this minimal colour.
		if (r == 0 && g == 0 && b == 0) {
			r = g = b = 1;
		}

		byte[] command = null;

		// Types 19 and 68 ignore the version, and 68 gets an RGBW command with white set to 0. For
		// the other listed types the version only changes how type 3 is encoded; any unlisted type
		// leaves command null and nothing is sent.
		if (deviceType == 19) {
			command = CommandBuilder.buildRgbCommand(r, g, b);
		} else if (deviceType == 68) {
			command = CommandBuilder.buildRgbwCommand(r, g, b, 0);
		} else if (deviceVersion >= 2) {
			if (deviceType == 3) {
				command = CommandBuilder.buildRgbCommand(r, g, b);
			} else if (deviceType == 20
					|| deviceType == 21
					|| deviceType == 52
					|| deviceType == 36
					|| deviceType == 22) {
				command = CommandBuilder.buildColorCommand(r, g, b);
			}
		} else {
			if (deviceType == 3) {
				command = CommandBuilder.buildColorCommand(r, g, b);
			} else if (deviceType == 20
					|| deviceType == 21
					|| deviceType == 52
					|| deviceType == 36
					|| deviceType == 22) {
				command = CommandBuilder.buildColorCommand(r, g, b);
			}
		}

		// Also skips the send when no arguments supplied the ids.
		if (command != null && deviceIds != null) {
			DeviceManager.getInstance().sendCommand(deviceIds, command);
		}
	}

	// 取画面中心像素，增强饱和度后显示，并按模式发送
	private void pickColor(Bitmap bitmap) {
		// Only the single centre pixel is sampled, for example (320, 240) in a 640x480 frame.
		int pixel = bitmap.getPixel(bitmap.getWidth() / 2,
				bitmap.getHeight() / 2);
		float[] hsv = new float[3];
		Color.colorToHSV(pixel, hsv);
		// Saturation above 0.2 is remapped by MathHelper.mapRange with bounds 0.2-1.0 and 0.8-1.0,
		// and any result of 0.95 or more snaps to 1; saturation of 0.2 or less is left unchanged.
		if (hsv[1] > 0.2f) {
			hsv[1] = MathHelper.mapRange(0.2f, 1.0f, 0.8f, 1.0f, hsv[1]);
			if (hsv[1] >= 0.95f) {
				hsv[1] = 1.0f;
			}
		}
		// A value below 0.2 becomes 0, so dim frames give black whatever their hue.
		if (hsv[2] < 0.2f) {
			hsv[2] = 0.0f;
		}
		int color = Color.HSVToColor(hsv);
		colorView.setBackgroundColor(color);
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
		rgbView.setRGB(red, green, blue);
		// Auto mode sends every processed frame, and manual mode sends only while manualEnabled is
		// true.
		if (modeGroup.getCheckedRadioButtonId() == R.id.fragment_camera_radioAuto) {
			sendColor(red, green, blue);
		} else if (modeGroup.getCheckedRadioButtonId() == R.id.fragment_camera_radioManual
				&& manualEnabled) {
			sendColor(red, green, blue);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup parent, Bundle savedInstanceState) {

		Bundle bundle = getArguments();
		if (bundle != null) {
			ArrayList<String> selectedIds = bundle
					.getStringArrayList("DeviceUniIDs");
			deviceIds = new String[selectedIds.size()];
			deviceIds = selectedIds.toArray(deviceIds);
			deviceType = bundle.getInt("DeviceType");
			deviceVersion = bundle.getInt("MinDeviceVersion");
		}

		// Keeps the display on while the camera view is shown; the flag is set on the host window
		// and is not cleared in this class.
		getActivity().getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		display = getActivity().getWindowManager().getDefaultDisplay();

		previewSize = display.getWidth() / 2;

		rootView = LayoutInflater.from(fragment.getActivity()).inflate(
				R.layout.fragment_camera, null);

		// 初始化控件
		cameraLayout = (RelativeLayout) rootView
				.findViewById(R.id.fragment_camera_relativeLayout);
		container = (LinearLayout) rootView
				.findViewById(R.id.fragment_camera_layoutContainer);

		imagePreview = (ImagePreviewView) rootView
				.findViewById(R.id.fragment_camera_imagePreviewView1);
		imagePreview.setPreviewSize(previewSize, previewSize);
		noCameraView = (TextView) rootView
				.findViewById(R.id.fragment_camera_tvNotCamera);
		modeGroup = (SegmentedRadioGroup) rootView
				.findViewById(R.id.fragment_camera_segmentedRadioGroup1);
		rgbView = (RGBView) rootView
				.findViewById(R.id.fragment_camera_rbgView1);
		colorView = (TextView) rootView
				.findViewById(R.id.fragment_camera_tvColor);

		// Manual is preselected, so nothing is sent until the user holds the pick button or
		// switches to auto.
		modeGroup.check(R.id.fragment_camera_radioManual);

		Button colorPix = (Button) rootView
				.findViewById(R.id.fragment_camera_btnColorPix);

		colorPix.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// manualEnabled is true from press to release or cancel. Returning false leaves the
				// button's normal touch handling intact.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					manualEnabled = true;
				}

				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					manualEnabled = false;
				}

				return false;
			}
		});

		// 权限申请
		LEDControlTabFragmentActivityBase activity = (LEDControlTabFragmentActivityBase) fragment
				.getActivity();
		if (!activity.hasPermission(Manifest.permission.CAMERA)) {
			activity.requestPermission(Manifest.permission.CAMERA, fragment
					.getActivity().getString(R.string.permission_camere), 111,
					null);
		}

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPause() {

		// Stops the preview wrapper, then clears the frame callback before stopping and releasing
		// the camera, then removes the surface, so the next onResume starts again from null
		// fields.
		if (cameraPreview != null) {
			cameraPreview.stopPreview();
			cameraPreview = null;
		}

		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}

		if (surfaceView != null) {
			container.removeView(surfaceView);
			surfaceView = null;
		}

		super.onPause();
	}

	@Override
	public void onResume() {

		super.onResume();

		// Opened again on every resume because onPause released it.
		camera = openCamera();

		if (camera == null) {
			noCameraView.setVisibility(View.VISIBLE);
			cameraLayout.setVisibility(View.GONE);
		} else {
			noCameraView.setVisibility(View.GONE);
			cameraLayout.setVisibility(View.VISIBLE);

			// A new SurfaceView is added on each resume, with the CameraPreview as its holder
			// callback.
			surfaceView = new SurfaceView(getActivity());
			container.addView(surfaceView);

			cameraPreview = new CameraPreview(camera);
			this.surfaceView.getHolder().addCallback(cameraPreview);
			this.surfaceView.getHolder().setType(
					SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

			cameraPreview.setFrameCallback(new FrameCallback() {
				@Override
				public void onFrame(Bitmap bitmap) {
					pickColor(bitmap);
				}
			});

			cameraPreview.startPreview();

		}

	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
