/*
 * Passes a permission answer into the fragment it was built with, overwriting the flag on every
 * call so that the latest answer always wins.
 */
package com.Welrerio.BluetoothLigthDark;

/** Keeps the camera answer in the fragment's cameraPermissionGranted flag, which the camera choice checks. */
class CameraPermissionCallback implements PermissionCallback {
    private final LEDSceneFragment fragment;

    CameraPermissionCallback(LEDSceneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean granted) {
        fragment.cameraPermissionGranted = granted;
    }
}
