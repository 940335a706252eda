/*
 * The confirm button of the new-scene name dialog. The typed text becomes the editing scene's
 * name. SceneActivity is then started with the device ids, scene id, name and device type as
 * extras.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

/** Names the new scene and opens its editor (request 4). */
class SceneNameConfirmListener implements DialogInterface.OnClickListener {
    private final LEDSceneFragment fragment;
    private final EditText input;

    SceneNameConfirmListener(LEDSceneFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The name is set before the extras are filled, so SceneName carries the typed text. An
        // empty entry is accepted as it is.
        fragment.editingScene.setName(input.getText().toString());
        Intent i = new Intent(fragment.context, SceneActivity.class);
        i.putStringArrayListExtra("DeviceUniIDs", fragment.deviceUniIds);
        i.putExtra("SceneUniId", fragment.editingScene.getUniId());
        i.putExtra("SceneName", fragment.editingScene.getName());
        i.putExtra("DeviceType", fragment.deviceType);
        // Request code 4 lets the fragment's result handler match this editor's reply;
        // SaveButtonListener answers with result code 3.
        fragment.startActivityForResult(i, 4);
    }
}
