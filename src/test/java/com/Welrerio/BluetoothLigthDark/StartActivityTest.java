/*
 * Drives StartActivity through its start-up gates under Robolectric: a location prompt, then a
 * runtime permission request, then a Bluetooth enable request, after which it scans and hands over
 * to DeviceListActivity. The helpers start and answerPermissions replay the first two gates, so
 * each test changes the answer at only one step. Before every test Bluetooth LE is declared
 * present and location is off. After each test all StandInLight state is reset, so a light put in
 * range by one test never shows up in the next.
 */
package com.Welrerio.BluetoothLigthDark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;

import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import light.StandInLight;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * The test changes location and Bluetooth state through shadows of these framework services.
     */
    final Context app = RuntimeEnvironment.getApplication();
    final BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    final LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    @Before
    public void setUp() {
        // With LE declared and location off, every run begins at the location dialog that start()
        // asserts on.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(location).setLocationEnabled(false);
    }

    @After
    public void tearDown() {
        StandInLight.resetAll();
    }

    /**
     * Runs everything posted to the paused main looper, so dialog clicks and result callbacks take
     * effect before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Started with location off; the user opens the location settings and comes back. */
    Activity start(boolean locationTurnedOn) {
        // setup() runs create, start and resume; with location off, the activity is expected to be
        // showing the location dialog when it returns.
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowActivity start = shadowOf(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.open_location), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Location is switched before the result comes back, as if the user had changed it in
        // settings; with false, the activity is expected to finish without asking for permissions.
        shadowOf(location).setLocationEnabled(locationTurnedOn);
        start.receiveResult(start.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        return activity;
    }

    /**
     * Gives every permission in the last request the same answer. The request must use code 14. A
     * grant is also applied to the application, so later permission checks by the activity pass.
     */
    static Activity answerPermissions(Activity activity, int answer) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Throws away the for-result intent left over from start(), so later
        // getNextStartedActivityForResult calls only see what the activity starts after the
        // answer.
        shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(14, asked.requestCode);
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, answer);
        if (answer == PackageManager.PERMISSION_GRANTED) shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(14, asked.requestedPermissions, results);
        return activity;
    }

    @Test
    public void startAnsweredByTheUserOpensTheDeviceList() {
        Activity activity = answerPermissions(start(true), PackageManager.PERMISSION_GRANTED);
        ShadowActivity start = shadowOf(activity);
        Intent enable = start.getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        shadowOf(adapter).setEnabled(true);
        // The light is put in range before the enable result arrives, so the scan that follows can
        // find it and DeviceManager ends up holding its model under that id.
        new StandInLight("Lamp", "11:22:33:44:55:01", 0x15, 4).putInRange();
        start.receiveResult(enable, Activity.RESULT_OK, null);
        idle();

        // On hand-over, the intent must name DeviceListActivity and carry the action
        // FromStartActivity, and the start screen must be finishing.
        Intent list = start.getNextStartedActivity();
        assertEquals(DeviceListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("FromStartActivity", list.getAction());
        assertTrue(activity.isFinishing());
        assertNotNull(DeviceManager.getInstance().getDeviceModel("11:22:33:44:55:01"));
    }

    @Test
    public void refusalsEndTheStart() {
        // Three separate runs, one per refusal: location left off, permissions denied, and the
        // Bluetooth enable request cancelled. Each must finish the activity before it reaches the
        // next gate.
        Activity locationOff = start(false);
        assertTrue(locationOff.isFinishing());
        // No permission request was ever recorded, so the location refusal stops the flow before
        // the permission step.
        assertNull(shadowOf(locationOff).getLastRequestedPermission());

        Activity denied = answerPermissions(start(true), PackageManager.PERMISSION_DENIED);
        assertTrue(denied.isFinishing());
        assertNull(shadowOf(denied).getNextStartedActivityForResult());

        Activity bluetoothOff = answerPermissions(start(true), PackageManager.PERMISSION_GRANTED);
        ShadowActivity shadow = shadowOf(bluetoothOff);
        // RESULT_CANCELED for the enable request must finish the activity rather than go on to the
        // device list.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(bluetoothOff.isFinishing());
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadow.getNextStartedActivity().getAction());
    }
}
