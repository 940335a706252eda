/*
 * Picture source popup for the scene editor. The chosen item's id opens the gallery or the camera,
 * and the result goes to the activity under the request code. Other ids do nothing.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.Welrerio.BluetoothLigthDark.UserControl.ListPopup;
import com.Welrerio.BluetoothLigthDark.model.ListValueItem;

import java.io.File;

/** The editor's picture source: 1 gallery (request 25), 2 camera into temp.jpg (request 2). */
class PictureSourcePopup extends ListPopup {
    private final SceneActivity activity;

    PictureSourcePopup(SceneActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onItemSelected(ListValueItem item) {
        if (item.id == 1) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 25);
        } else if (item.id == 2) {
            // Without the activity's granted flag, no camera starts; a message dialog with an
            // empty title shows the permission note instead.
            if (activity.cameraPermissionGranted) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT the camera saves the full picture to temp.jpg at the external
                // storage root.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                activity.startActivityForResult(intent, 2);
            } else {
                activity.showMessageDialog("", activity.getString(R.string.permission_camere), null);
            }
        }
    }
}
