/*
 * Shows the colour at the centre of the live camera image and sends nothing to devices. onResume
 * creates a 30-thread pool, opens the camera and attaches a new SurfaceView with a CameraPreview
 * whose frame callback queues one task per frame. Each task reads the centre pixel on a pool
 * thread and posts the colour to colorView on the UI thread. onPause shuts down the pool and
 * releases the camera and surface, so each resume starts fresh.
 */
package com.Welrerio.BluetoothLigthDark;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.View.ImagePreviewView;
import com.camera.util.CameraPreview;
import com.camera.util.FrameCallback;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 相机取色模式
 */
public class LEDCameraFragmentCopy extends Fragment {

	LEDCameraFragmentCopy fragment = this;

	private RelativeLayout cameraLayout;

	private TextView noCameraView;
	private ImagePreviewView imagePreview;
	private CameraPreview cameraPreview;
	SurfaceView surfaceView;
	private Camera camera;
	private Display display;
	TextView colorView;
	ImageView previewImage;
	/**
	 * Recreated on each resume and set to null on pause; frames that arrive while it is set are
	 * queued to it.
	 */
	ExecutorService executor;

	int deviceVersion = 0xFF;

	int deviceType;
	String[] deviceIds;

	private int previewSize = 500;

	/**
	 * 检测是否可以用
	 */
	private static Camera openCamera() {
		Camera c;
		try {
			c = Camera.open();
		} catch (Exception e) {
			c = null;
			Log.d("Welrerio", "摄像头不可用（正被占用或不存在）");
		}
		return c;
	}

	// 为一帧画面创建显示颜色的线程
	private Thread createColorThread(final Bitmap bitmap) {
		// The returned Thread serves only as a Runnable: the executor calls its run() on a pool
		// worker, and the Thread itself is never started.
		return new Thread(new Runnable() {
			@Override
			public void run() {
				// The pixel is read on the worker, and only the view update is posted back,
				// because views must be changed on the UI thread.
				final int color = bitmap.getPixel(bitmap.getWidth() / 2,
						bitmap.getHeight() / 2);
				colorView.post(new Runnable() {
					@Override
					public void run() {
						colorView.setBackgroundColor(color);
					}
				});
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// Fills deviceIds, deviceType and deviceVersion; without arguments they stay null, 0 and
		// 0xFF.
		Bundle bundle = getArguments();
		if (bundle != null) {
			ArrayList<String> selectedIds = bundle
					.getStringArrayList("DeviceUniIDs");
			deviceIds = new String[selectedIds.size()];
			deviceIds = selectedIds.toArray(deviceIds);
			deviceType = bundle.getInt("DeviceType");
			deviceVersion = bundle.getInt("MinDeviceVersion");
		}

		getActivity().getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		display = getActivity().getWindowManager().getDefaultDisplay();

		// Half the display width, for example 540 for a display 1080 pixels wide, used as the
		// square preview size.
		previewSize = display.getWidth() / 2;

		View view = LayoutInflater.from(fragment.getActivity()).inflate(
				R.layout.fragment_camera, null);

		cameraLayout = (RelativeLayout) view
				.findViewById(R.id.fragment_camera_relativeLayout);
		imagePreview = (ImagePreviewView) view
				.findViewById(R.id.fragment_camera_imagePreviewView1);
		imagePreview.setPreviewSize(previewSize, previewSize);
		noCameraView = (TextView) view
				.findViewById(R.id.fragment_camera_tvNotCamera);
		colorView = (TextView) view
				.findViewById(R.id.fragment_camera_tvColor);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPause() {

		// Calling shutdownNow after shutdown also interrupts running tasks and drops frames still
		// queued, so no pending task posts a colour after the pause.
		if (executor != null) {
			executor.shutdown();
			executor.shutdownNow();
			executor = null;
		}

		// Without a camera there is no preview. The surface goes too, since onResume adds a new one.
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
			((ViewGroup) cameraLayout.findViewById(R.id.fragment_camera_layoutContainer)).removeView(surfaceView);
			surfaceView = null;
		}

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The camera released in onPause is opened again here. A pool of 30 threads is created on
		// each resume. Each frame's task runs on it.
		executor = Executors.newFixedThreadPool(30);
		camera = openCamera();
		// Without a camera, the no-camera text is shown and no surface or preview is created, so
		// the new pool stays idle until onPause.
		if (camera == null) {
			noCameraView.setVisibility(View.VISIBLE);
			cameraLayout.setVisibility(View.GONE);
			return;
		}

		noCameraView.setVisibility(View.GONE);
		cameraLayout.setVisibility(View.VISIBLE);

		surfaceView = new SurfaceView(getActivity());
		((ViewGroup) cameraLayout.findViewById(R.id.fragment_camera_layoutContainer)).addView(surfaceView);
		cameraPreview = new CameraPreview(camera);
		surfaceView.getHolder().addCallback(cameraPreview);
		surfaceView.getHolder().setType(
				SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		cameraPreview.setFrameCallback(new FrameCallback() {
			@Override
			public void onFrame(Bitmap bitmap) {
				// Each frame gets its own task, and with 30 workers several frames can be sampled
				// at once, so the colour shown is whichever post runs last.
				executor.execute(createColorThread(bitmap));
			}
		});

		cameraPreview.startPreview();

	}
}
