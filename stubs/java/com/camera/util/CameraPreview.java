// Part of the small working replacement of com.camera.util (outside library that no registry
// serves): shows an android.hardware.Camera preview on a surface and hands each NV21 preview
// frame to a FrameCallback as a bitmap. startPreview before the surface exists waits for it.
package com.camera.util;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraPreview implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private final Camera camera;
    private FrameCallback frameCallback;
    private SurfaceHolder holder;
    private boolean started;

    public CameraPreview(Camera camera) {
        this.camera = camera;
    }

    public void setFrameCallback(FrameCallback frameCallback) {
        this.frameCallback = frameCallback;
    }

    public void startPreview() {
        started = true;
        if (holder != null) {
            start();
        }
    }

    public void stopPreview() {
        started = false;
        camera.setPreviewCallback(null);
        camera.stopPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        if (started) {
            start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
    }

    private void start() {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            return;
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (frameCallback == null || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        frameCallback.onFrame(nv21ToBitmap(data, size.width, size.height));
    }

    // NV21: a full-size Y plane, then interleaved V,U at half resolution.
    static Bitmap nv21ToBitmap(byte[] data, int w, int h) {
        int[] argb = new int[w * h];
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int y = Math.max(0, (data[j * w + i] & 0xff) - 16);
                int uv = w * h + (j / 2) * w + (i / 2) * 2;
                int v = (data[uv] & 0xff) - 128;
                int u = (data[uv + 1] & 0xff) - 128;
                int r = (int) (1.164f * y + 1.596f * v);
                int g = (int) (1.164f * y - 0.813f * v - 0.391f * u);
                int b = (int) (1.164f * y + 2.018f * u);
                argb[j * w + i] = 0xff000000 | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
            }
        }
        return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int c) {
        return Math.max(0, Math.min(255, c));
    }
}
