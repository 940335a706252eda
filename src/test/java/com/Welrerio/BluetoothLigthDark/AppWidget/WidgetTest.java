/*
 * Exercises the home-screen widget end to end under Robolectric. setUp creates a widget;
 * WidgetManagerActivity is then launched for that widget's id to pick lights and a name. The
 * results are read back from WidgetStore, AppPreferences and the widget's rendered view. Each test
 * first puts lights in range through lights(), then configures, ticks rows and presses buttons,
 * idling the main looper so posted work lands before it asserts. AsyncTasks run inline so
 * background work finishes at once, and tearDown resets the lights so one test's lights do not
 * carry into the next.
 */
package com.Welrerio.BluetoothLigthDark.AppWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.Common.AppPreferences;
import com.Welrerio.BluetoothLigthDark.Data.WidgetStore;
import com.Welrerio.BluetoothLigthDark.DeviceListActivity;
import com.Welrerio.BluetoothLigthDark.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import light.StandInLight;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * The adapter is taken from the Bluetooth system service so its shadow can be switched on or
     * off per test.
     */
    final BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    int widgetId;

    @Before
    public void setUp() {
        // Runs AsyncTask work on the calling thread, so background steps finish inside the click
        // or idle() that starts them rather than on a thread the test cannot wait on.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Bluetooth starts enabled; withBluetoothOffTheWidgetSaysSo switches it off again to take
        // the other branch.
        shadowOf(adapter).setEnabled(true);
        // Registers a widget backed by ExampleAppWidgetProvider and keeps its id, which every
        // configure, store and preference call below keys on.
        widgetId = widgets.createWidget(ExampleAppWidgetProvider.class, R.layout.widget_layout_main);
    }

    @After
    public void tearDown() {
        // Calls the static reset so light state built up in this test does not carry into the next
        // one.
        StandInLight.resetAll();
    }

    static String id(int n) {
        // Builds an address-style id from one digit, e.g. id(2) gives 11:22:33:44:55:02; an n
        // above 9 would add a third digit to the last part, so the tests keep n between 1 and 9.
        return "11:22:33:44:55:0" + n;
    }

    static void idle() {
        // Runs every task queued on the main looper, so handler posts, UI updates and results from
        // the inline AsyncTasks take effect before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ArrayList<String> ids(String... ids) {
        // Wraps the ids in a mutable ArrayList in the given order, so assertEquals compares them
        // with what WidgetStore saves and returns element by element, order included.
        return new ArrayList<String>(Arrays.asList(ids));
    }

    final ArrayList<StandInLight> lights = new ArrayList<StandInLight>();

    void lights(int count) {
        // Creates count lights named Lamp 1 to Lamp n with ids id(1) to id(n), type 0x15 and 4 as
        // the last constructor value. Each is put in range and kept in lights, so tests can check
        // on/off state by position.
        for (int n = 1; n <= count; n++) lights.add(new StandInLight("Lamp " + n, id(n), 0x15, 4).putInRange());
    }

    WidgetManagerActivity configure() {
        Intent intent = new Intent(app, WidgetManagerActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // setup() drives create, start and resume, so the activity has read the widget id and
        // built its list before idle() flushes any pending work.
        WidgetManagerActivity activity = Robolectric.buildActivity(WidgetManagerActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static void tick(WidgetManagerActivity activity, int row) {
        // Simulates a tap on a list row; the row is passed as both position and id, and no view is
        // supplied.
        activity.deviceList.performItemClick(null, row, row);
    }

    static boolean checked(WidgetManagerActivity activity, int row) {
        // Asks the adapter for a fresh row view instead of reading an on-screen child, so the
        // check reflects the adapter's current selection whether or not the row is laid out.
        View view = activity.deviceList.getAdapter().getView(row, null, activity.deviceList);
        return ((CheckBox) view.findViewById(R.id.item_device_select_cbSelected)).isChecked();
    }

    static void press(Activity activity, int button) {
        activity.findViewById(button).performClick();
        idle();
    }

    @Test
    public void configureStoresLightsAndNameAndDrawsTheWidget() {
        lights(2);
        WidgetStore.saveDeviceIds(widgetId, ids(id(2)), app);
        WidgetManagerActivity activity = configure();
        // Row 1 (id(2)) starts ticked because it was stored before configure; row 0 (id(1)) was
        // not.
        assertFalse(checked(activity, 0));
        assertTrue(checked(activity, 1));

        tick(activity, 0);
        assertTrue(checked(activity, 0));
        ((EditText) activity.findViewById(R.id.activity_widget_update_tv_Rename)).setText("Hall");
        press(activity, R.id.activity_widget_update_btnConfirm);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Order matters: the previously stored id(2) stays first and the newly ticked id(1) is
        // appended after it.
        assertEquals(ids(id(2), id(1)), WidgetStore.getDeviceIds(widgetId, app));
        assertEquals("Hall", AppPreferences.getInstance().getWidgetName(widgetId));
        // The rendered widget must show the new name, which shows that confirming also redrew the
        // widget, not only saved the name.
        View widget = widgets.getViewFor(widgetId);
        assertEquals("Hall", ((TextView) widget.findViewById(R.id.widget_layout_main_tvName)).getText().toString());
    }

    @Test
    public void setUpAfterTheDeviceListListsTheLightsTheAppKnows() {
        lights(2);
        // as StartActivity leaves it: the manager scanning, the device list open
        DeviceManager.initialize(adapter);
        DeviceManager.getInstance().startScan();
        // The device list is opened after the scan, as at start-up, before the widget is
        // configured with nothing stored for it.
        Robolectric.buildActivity(DeviceListActivity.class).setup();
        idle();
        WidgetManagerActivity activity = configure();
        tick(activity, 1);
        press(activity, R.id.activity_widget_update_btnConfirm);
        // With nothing stored beforehand, the ticked row 1 is the only selection, so the store
        // holds just id(2).
        assertEquals(ids(id(2)), WidgetStore.getDeviceIds(widgetId, app));
    }

    @Test
    public void moreThanFourIsRefusedAndCancelKeepsTheStoredLights() {
        lights(5);
        WidgetStore.saveDeviceIds(widgetId, ids(id(1)), app);
        WidgetManagerActivity activity = configure();
        // Ticks rows 1 to 4 on top of the stored row 0, giving five selected lights, one more than
        // the allowed four.
        for (int row = 1; row < 5; row++) tick(activity, row);
        press(activity, R.id.activity_widget_update_btnConfirm);
        // Confirm is refused: the count warning becomes visible and the activity stays open.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_widget_update_tvCountOut).getVisibility());
        assertFalse(activity.isFinishing());

        press(activity, R.id.activity_widget_update_btnCancel);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // Cancel returns RESULT_CANCELED and leaves the single previously stored id untouched.
        assertEquals(ids(id(1)), WidgetStore.getDeviceIds(widgetId, app));
    }

    @Test
    public void storedLightNoLongerInRangeIsDropped() {
        lights(1);
        // id(7) is stored but no light 7 is ever put in range, so confirming keeps only id(1).
        WidgetStore.saveDeviceIds(widgetId, ids(id(7), id(1)), app);
        press(configure(), R.id.activity_widget_update_btnConfirm);
        assertEquals(ids(id(1)), WidgetStore.getDeviceIds(widgetId, app));
    }

    @Test
    public void onAndOffButtonsSwitchTheWidgetsLights() {
        lights(2);
        // found on an earlier run (stored), then the app closed
        DeviceManager.initialize(adapter);
        DeviceManager.getInstance().startScan();
        idle();
        // The scan is stopped before the widget is used, so the buttons must reach the lights
        // without an active scan.
        DeviceManager.getInstance().stopScan();
        WidgetStore.saveDeviceIds(widgetId, ids(id(1)), app);

        View widget = widgets.getViewFor(widgetId);
        widget.findViewById(R.id.widget_layout_main_btnOff).performClick();
        idle();
        // Only the stored id(1) is switched; light 2 is not in this widget, so it is still on.
        assertFalse(lights.get(0).isOn());
        assertTrue(lights.get(1).isOn());
        widget.findViewById(R.id.widget_layout_main_btnOn).performClick();
        idle();
        assertTrue(lights.get(0).isOn());
    }

    @Test
    public void withBluetoothOffTheWidgetSaysSo() {
        shadowOf(adapter).setEnabled(false);
        widgets.getViewFor(widgetId).findViewById(R.id.widget_layout_main_btnOn).performClick();
        idle();
        // With the adapter disabled, the press shows the Widget_openBluetooth toast instead of
        // reaching any light.
        assertEquals(app.getString(R.string.Widget_openBluetooth), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removingTheWidgetForgetsItsName() {
        AppPreferences.getInstance().setWidgetName(widgetId, "Hall");
        // Delivers the deleted broadcast straight to a new provider instance, carrying the widget
        // id as the system's broadcast does.
        new ExampleAppWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        // Once the name is forgotten, getWidgetName returns the empty string for that id.
        assertEquals("", AppPreferences.getInstance().getWidgetName(widgetId));
    }
}
