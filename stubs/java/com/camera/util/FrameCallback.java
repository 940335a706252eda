// Part of the small working replacement of com.camera.util (outside library that no registry
// serves): receives each preview frame as a bitmap.
package com.camera.util;

import android.graphics.Bitmap;

public interface FrameCallback {
    void onFrame(Bitmap bitmap);
}
