/*
 * Applies a typed name to the scene at a fixed grid position. The list entry is renamed and saved
 * through SceneStore, then the fragment reloads its scenes. The position is captured when the
 * dialog opens, so the scene list must not change before the input arrives.
 */
package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.Data.SceneData;
import com.Welrerio.BluetoothLigthDark.Data.SceneStore;

import smb.android.controls.InputDialogListener;

/** Stores the name typed for the scene at position and rebuilds the grid. */
class SceneRenameCallback implements InputDialogListener {
    private final LEDSceneFragment fragment;
    private final int position;

    SceneRenameCallback(LEDSceneFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onInput(String text) {
        SceneData scene = (SceneData) fragment.scenes.get(position);
        scene.setName(text);
        new SceneStore(fragment.context).saveScene(scene);
        fragment.loadScenes();
    }
}
