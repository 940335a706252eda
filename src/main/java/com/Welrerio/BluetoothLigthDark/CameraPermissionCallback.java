package com.Welrerio.BluetoothLigthDark;

/** Keeps the camera answer in the fragment's active flag, which the camera choice checks. */
class CameraPermissionCallback implements PermissionCallback {
    private final LEDSceneFragment fragment;

    CameraPermissionCallback(LEDSceneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean granted) {
        fragment.active = granted;
    }
}
