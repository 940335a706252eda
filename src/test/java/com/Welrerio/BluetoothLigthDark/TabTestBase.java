package com.Welrerio.BluetoothLigthDark;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

import light.StandInLight;

/** Lights found as the device list finds them, control screens opened with its extras. */
@RunWith(RobolectricTestRunner.class)
public abstract class TabTestBase {
    final Context app = RuntimeEnvironment.getApplication();
    final BluetoothManager bluetooth = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);

    @Before
    public void setUpBluetooth() {
        // Runs AsyncTask work on the calling thread, so nothing is left waiting on a background
        // executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(bluetooth.getAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() {
        StandInLight.resetAll();
    }

    /**
     * Only valid for n from 1 to 9: id(1) is "11:22:33:44:55:01", while id(10) would end in "010".
     */
    static String id(int n) {
        return "11:22:33:44:55:0" + n;
    }

    /** Light n of this type, in range, found and connected by DeviceManager. */
    StandInLight light(int n, String name, int type, int version) {
        StandInLight light = new StandInLight(name, id(n), type, version).putInRange();
        // DeviceManager is initialized again for each light, after that light is in range; the
        // scan then runs to completion on the main looper.
        DeviceManager.initialize(bluetooth.getAdapter());
        DeviceManager.getInstance().startScan();
        idle();
        return light;
    }

    static Intent extras(Intent intent, int n, int type) {
        ArrayList<String> ids = new ArrayList<String>();
        ids.add(id(n));
        // The title is always Lamp. DeviceType carries whatever type the caller passes, which may
        // differ from the light's own type.
        return intent.putStringArrayListExtra("DeviceUniIDs", ids).putExtra("Title", "Lamp").putExtra("DeviceType", type);
    }

    /** The control screen DeviceListActivity opens for light n. */
    <T extends Activity> T open(Class<T> host, int n, int type) {
        T activity = Robolectric.buildActivity(host, extras(new Intent(app, host), n, type)).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment tab(LEDControlTabFragmentActivityBase host, String tag) {
        // Tab changes commit fragment transactions through the looper, so the fragment is only
        // looked up after idle().
        host.tabHost.setCurrentTabByTag(tag);
        idle();
        return host.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Moves the bar and lets go, as a finger does. */
    static void slide(SeekBar bar, int progress) {
        bar.setProgress(progress);
        // setProgress reports a change but not a release, so the stop callback is called by hand
        // to make code that acts on release run too.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /** Touches the view at (x, y), moves there and lifts the finger. */
    static void drag(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // All three events share one time and one point, so handlers see the same position at
        // down, move and up.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        }
        idle();
    }
}
