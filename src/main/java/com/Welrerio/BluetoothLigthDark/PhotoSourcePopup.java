/*
 * List popup for the scene tab. The chosen item's id picks the gallery or the camera, and the
 * result comes back to the fragment under the request code. Its ids are the reverse of
 * PictureSourcePopup's. Other ids do nothing.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.Welrerio.BluetoothLigthDark.UserControl.ListPopup;
import com.Welrerio.BluetoothLigthDark.model.ListValueItem;

import java.io.File;

/** Picture source of a new scene: 2 gallery (request 25), 1 camera into temp.jpg (request 2). */
class PhotoSourcePopup extends ListPopup {
    private final LEDSceneFragment fragment;

    PhotoSourcePopup(LEDSceneFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onItemSelected(ListValueItem item) {
        if (item.id == 2) {
            fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 25);
        } else if (item.id == 1) {
            // The camera starts only if the fragment's flag says permission was granted; otherwise
            // a short toast explains why.
            if (fragment.cameraPermissionGranted) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera write the full picture to temp.jpg at the external
                // storage root rather than return only a small preview.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                fragment.startActivityForResult(intent, 2);
            } else {
                Toast.makeText(context, R.string.permission_camere, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
