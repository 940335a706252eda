/*
 * Shared setup for the scene tests. Before each test it grants camera and storage read, mounts
 * external storage and registers two type-21 lights, one and two. Helpers build editor intents,
 * write banded pictures, compare colours loosely, find the file an intent writes, build lamp
 * states, and click dialog items or OK. The h640dp qualifier gives the screen a 640 dp height for
 * every subclass.
 */
package com.Welrerio.BluetoothLigthDark;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.Welrerio.BluetoothLigthDark.Data.DeviceState;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import light.StandInLight;

/** Two RGBW lights (type 21) found by the app, storage mounted, camera and storage allowed. */
@Config(qualifiers = "h640dp")
public abstract class SceneTestBase extends TabTestBase {
    /**
     * Reset before each test; the tests read the channels these lights received.
     */
    StandInLight one, two;

    @Before
    public void twoLights() {
        shadowOf((Application) app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Creates the storage directory so pictures can be written under it.
        Environment.getExternalStorageDirectory().mkdirs();
        one = light(1, "LEDBlue-1", 21, 4);
        two = light(2, "LEDBlue-2", 21, 4);
    }

    static ArrayList<String> ids() {
        return new ArrayList<String>(Arrays.asList(id(1), id(2)));
    }

    static Intent editorIntent(String scene) {
        // Carries both light ids, the scene's id, the name "Test" and device type 21.
        return new Intent(RuntimeEnvironment.getApplication(), SceneActivity.class).putStringArrayListExtra("DeviceUniIDs", ids())
                .putExtra("SceneUniId", scene).putExtra("SceneName", "Test").putExtra("DeviceType", 21);
    }

    /** A picture in equal bands of these colours, top to bottom. */
    static void picture(File file, int w, int h, int... bands) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Band index is y × bands / h. With h = 80 and two bands, rows 0 to 39 use the
                // first and 40 to 79 the second; when bands do not divide h evenly the bands
                // differ by a row.
                b.setPixel(x, y, bands[y * bands.length / h]);
            }
        }
        // Creates missing folders. The bitmap is always written as PNG, whose quality setting is
        // ignored, even under a .jpg name.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Equal within what JPEG keeps of a flat colour. */
    static void near(int expected, int actual) {
        // Sums absolute differences of red, green and blue, ignoring alpha. Below 16 passes, and
        // the hex value is the failure message.
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(Integer.toHexString(actual), d < 16);
    }

    static File output(Intent intent) {
        // Reads EXTRA_OUTPUT as a Uri and uses only its path.
        return new File(((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
    }

    static File pictures() {
        return RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    static DeviceState lamp(String scene, String device, int mode, int color, int white) {
        DeviceState s = new DeviceState();
        // The row id joins scene and device ids, one row per light per scene.
        s.setUniId(scene + device);
        s.setSceneUniId(scene);
        s.setDeviceUniId(device);
        s.setMode(mode);
        s.setColor(color);
        s.setWhiteLevel(white);
        return s;
    }

    static void item(int i) {
        // Clicks item i of the latest dialog, then runs the posted work.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
        idle();
    }

    static void ok() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }
}
