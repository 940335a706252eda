/*
 * A tap handler that opens the scene editor's picture source menu; the tapped view is ignored.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

class SelectPictureListener implements View.OnClickListener {
    private final SceneActivity activity;

    SelectPictureListener(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPictureSourceMenu();
    }
}
