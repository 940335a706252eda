// Small working replacement of smb.android.util.BitmapUtils (outside library that no registry
// serves): reads a drawable resource as a bitmap and makes solid colour swatches.
package smb.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    public static Bitmap readBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    // A 200x200 swatch filled with the colour; colour 0 gives a transparent (blank) one.
    public static Bitmap createColorBitmap(int color) {
        return createColorBitmap(200, 200, color);
    }

    public static Bitmap createColorBitmap(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
