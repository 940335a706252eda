/*
 * Saves a scene. Every device state of every lamp view goes to saveLampState. The background
 * picture is written only when one was chosen. The activity then closes with result code 3 and
 * flags describing what was stored.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.Welrerio.BluetoothLigthDark.Common.AppPreferences;
import com.Welrerio.BluetoothLigthDark.Data.DeviceState;
import com.Welrerio.BluetoothLigthDark.View.SceneLampView;

/** Stores every lamp's state and a changed picture, then returns isSave to the scene grid. */
class SaveButtonListener implements View.OnClickListener {
    private final SceneActivity activity;

    SaveButtonListener(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // lampViews holds untyped elements. Each must be a SceneLampView whose states are
        // DeviceState objects, or the casts throw.
        for (Object view : activity.lampViews) {
            for (Object state : ((SceneLampView) view).getDeviceStates()) {
                activity.saveLampState((DeviceState) state);
            }
        }
        if (activity.hasPicture) {
            // The picture is stored under the scene's id in the app's external pictures directory.
            AppPreferences.getInstance().saveSceneBitmap(activity.sceneUniId, activity.backgroundBitmap,
                    activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        }
        // isBackgroundBitmapChange carries hasPicture, so the caller can tell whether a new image
        // was stored.
        activity.setResult(3, new Intent().putExtra("isSave", true)
                .putExtra("isBackgroundBitmapChange", activity.hasPicture));
        activity.finish();
    }
}
