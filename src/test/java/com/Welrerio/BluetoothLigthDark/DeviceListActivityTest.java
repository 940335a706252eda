/*
 * Drives DeviceListActivity as it is after a start-up scan. Three lights are put in range: two
 * bulbs of types 0x15 and 0x34 and one RGB light of type 3. DeviceManager then scans and the list
 * groups them. Tests click, long-press and answer menus and text dialogs through the latest
 * AlertDialog, then check the text from shown(), the screens started and what DeviceStore
 * persisted. Every action ends with idle() so posted updates and inline AsyncTasks have applied
 * before asserting.
 */
package com.Welrerio.BluetoothLigthDark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.Data.DeviceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import light.StandInLight;

@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {
    final Context app = RuntimeEnvironment.getApplication();
    final BluetoothManager bluetooth = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
    final ArrayList<StandInLight> lights = new ArrayList<StandInLight>();
    /** The automatic groups, named by their first light's type: bulbs 21 and 52 together, RGB lights. */
    static final String BULBS = "My lights (Type 21)", RGB = "My lights (Type 3)";
    /**
     * Set by start(); every helper that reads views needs start() to have run first.
     */
    DeviceListActivity list;

    @Before
    public void setUp() {
        // AsyncTasks run inline so scans finish within the click that starts them; the first scan
        // test swaps in a queue to catch a scan half-way.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(bluetooth.getAdapter()).setEnabled(true);
        // Added in this order, Lamp C (id 3, RGB) is lights.get(0), while the list sorts bulbs A
        // and B into the first group.
        light("Lamp C", 3, 3);
        light("Lamp A", 1, 0x15);
        light("Lamp B", 2, 0x34);
    }

    @After
    public void tearDown() {
        StandInLight.resetAll();
    }

    void light(String name, int n, int type) {
        // Each light gets version 4 and is in range at once, so the next scan can find it.
        lights.add(new StandInLight(name, id(n), type, 4).putInRange());
    }

    static String id(int n) {
        return "11:22:33:44:55:0" + n;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As StartActivity leaves it: the manager scanning, the list opened. */
    void start() {
        DeviceManager.initialize(bluetooth.getAdapter());
        DeviceManager.getInstance().startScan();
        idle();
        Intent intent = new Intent(app, DeviceListActivity.class).setAction("FromStartActivity");
        list = Robolectric.buildActivity(DeviceListActivity.class, intent).setup().get();
        // Idles again so work posted during activity setup has run before the test reads the list.
        idle();
    }

    ExpandableListView listView() {
        return (ExpandableListView) list.findViewById(R.id_activity_devicelist.lstDevice);
    }

    /** What the list shows, e.g. "My lights (Type 3)[Lamp C] Kitchen[]". */
    String shown() {
        // Builds group and child views straight from the adapter, so the text follows adapter
        // order and covers every group whether or not it is expanded.
        ExpandableListAdapter adapter = listView().getExpandableListAdapter();
        StringBuilder text = new StringBuilder();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Groups are separated by a space with their rows in brackets, comma-separated; an
            // empty group shows as Name[].
            text.append(g > 0 ? " " : "").append(((TextView) group(g).findViewById(R.id.item_device_group_tvName)).getText()).append("[");
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                text.append(c > 0 ? ", " : "").append(((TextView) row(g, c).findViewById(R.id.item_device_tvName)).getText());
            }
            text.append("]");
        }
        return text.toString();
    }

    View group(int g) {
        // Each call inflates a new view with no convertView, so it reflects the adapter's state at
        // call time; fetch again after any change.
        return listView().getExpandableListAdapter().getGroupView(g, true, null, listView());
    }

    View row(int g, int c) {
        return listView().getExpandableListAdapter().getChildView(g, c, false, null, listView());
    }

    void click(View view) {
        view.performClick();
        idle();
    }

    void longPress(View view) {
        view.performLongClick();
        idle();
    }

    static void pick(int item) {
        // Clicks an item of the most recent dialog, so pick calls must come right after the dialog
        // they answer.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    static void type(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Long-press a light, pick the menu item (add/move), then the group. */
    void toGroup(View row, int item, int group) {
        // The long-press opens the light's menu, item chooses the action, and group is the
        // position in the group chooser. The chooser counts only groups added with addGroup, e.g.
        // 0 for Kitchen and 1 for Hall.
        longPress(row);
        pick(item);
        pick(group);
    }

    void addGroup(String name) {
        click(list.findViewById(R.id_activity_devicelist.btnAddGroup));
        type(name);
    }

    Intent opened() {
        // Takes the next started intent, so each call consumes one; null means nothing was
        // started.
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void scanShowsLightsSortedInGroupsAndScanAgainFindsNewOnes() {
        start();
        assertEquals(BULBS + "[Lamp A, Lamp B] " + RGB + "[Lamp C]", shown());
        ArrayList<Runnable> scan = new ArrayList<Runnable>();
        // From here AsyncTasks are queued, not run, so the scan the button starts stays pending
        // until scan.get(0).run().
        ShadowPausedAsyncTask.overrideExecutor(scan::add);
        click(list.findViewById(R.id_activity_devicelist.btn_Scan));
        // The rescan empties the list at once, before any result is in.
        assertEquals("", shown());
        // Lamp D comes into range while the scan is pending and must be listed once it completes.
        light("Lamp D", 4, 0x15);
        // Advances the clock 100 ms so delayed posts from the scan start run, leaving the screen
        // in its scanning state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(list.isScanning);
        assertEquals(View.VISIBLE, list.findViewById(R.id_activity_devicelist.progBarScanning).getVisibility());
        scan.get(0).run();
        idle();
        assertFalse(list.isScanning);
        assertEquals(View.INVISIBLE, list.findViewById(R.id_activity_devicelist.progBarScanning).getVisibility());
        // Lamp D, of type 0x15, joins the bulb group after A and B.
        assertEquals(BULBS + "[Lamp A, Lamp B, Lamp D] " + RGB + "[Lamp C]", shown());
    }

    @Test
    public void lightThatWentAwayIsLeftOutOfARescanAndReachedAgainWhenBack() {
        start();
        addGroup("Kitchen");
        // Moves Lamp C, row 0 of the RGB group, into Kitchen, which leaves the automatic RGB group
        // empty and drops it from the list.
        toGroup(row(1, 0), 0, 0);
        // lights.get(0) is Lamp C, added first in setUp.
        lights.get(0).goAway();
        click(list.findViewById(R.id_activity_devicelist.btn_Scan));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        idle();
        // Out of range, Lamp C is left out after the rescan, but the Kitchen group it belongs to
        // is kept, empty.
        assertEquals(BULBS + "[Lamp A, Lamp B] Kitchen[]", shown());
        lights.get(0).putInRange();
        // Coming back into range, without another scan click, is enough for it to be listed again.
        idle();
        assertEquals(BULBS + "[Lamp A, Lamp B] Kitchen[Lamp C]", shown());
        click(row(1, 0));
        // Lamp C is type 3, so tapping it opens the RGB screen.
        assertEquals(TabRGBActivity.class.getName(), opened().getComponent().getClassName());
    }

    @Test
    public void lightsOfTwoKindsGetAnAutomaticGroupEachThatOpensItsOwnScreen() {
        start();
        // Group 0 is the bulb group; its open button starts TabRGBWActivity with both bulbs' ids
        // and the group's name as title.
        click(group(0).findViewById(R.id.item_device_group_btnOpen));
        Intent bulbs = opened();
        assertEquals(TabRGBWActivity.class.getName(), bulbs.getComponent().getClassName());
        assertEquals(Arrays.asList(id(1), id(2)), bulbs.getStringArrayListExtra("DeviceUniIDs"));
        assertEquals(BULBS, bulbs.getStringExtra("Title"));
        click(group(1).findViewById(R.id.item_device_group_btnOpen));
        Intent rgb = opened();
        assertEquals(TabRGBActivity.class.getName(), rgb.getComponent().getClassName());
        assertEquals(Arrays.asList(id(3)), rgb.getStringArrayListExtra("DeviceUniIDs"));
    }

    @Test
    public void tapOnALightOpensTheScreenForItsType() {
        start();
        click(row(0, 0));
        Intent screen = opened();
        assertEquals(TabRGBWActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(Arrays.asList(id(1)), screen.getStringArrayListExtra("DeviceUniIDs"));
        assertEquals("Lamp A", screen.getStringExtra("Title"));
        assertEquals(0x15, screen.getIntExtra("DeviceType", 0));
    }

    @Test
    public void groupOpensItsLightsTogetherAndAnEmptyGroupSaysSo() {
        start();
        addGroup("Empty");
        addGroup("Kitchen");
        // Row 0 of group 0 is moved twice: once Lamp A leaves, Lamp B becomes row 0. Chooser
        // position 1 is Kitchen because Empty was added first.
        toGroup(row(0, 0), 0, 1);
        toGroup(row(0, 0), 0, 1);
        // With both bulbs moved, the automatic bulb group disappears and the RGB group becomes
        // group 0.
        assertEquals(RGB + "[Lamp C] Empty[] Kitchen[Lamp A, Lamp B]", shown());
        click(group(2).findViewById(R.id.item_device_group_btnOpen));
        Intent screen = opened();
        assertEquals(Arrays.asList(id(1), id(2)), screen.getStringArrayListExtra("DeviceUniIDs"));
        assertEquals("Kitchen", screen.getStringExtra("Title"));
        // The group passes its lights' type, 0x15 here.
        assertEquals(0x15, screen.getIntExtra("DeviceType", 0));

        click(group(1).findViewById(R.id.item_device_group_btnOpen));
        assertEquals(app.getString(R.string.LIST_No_devices_Note),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // An empty group shows the note dialog and starts nothing.
        assertNull(opened());
    }

    @Test
    public void allOnAndAllOffSwitchEveryLight() {
        start();
        click(list.findViewById(R.id_activity_devicelist.btnAllOFF));
        // Every light in range is switched, whatever its type or group.
        for (StandInLight light : lights) assertFalse(light.isOn());
        click(list.findViewById(R.id_activity_devicelist.btnAllON));
        for (StandInLight light : lights) assertTrue(light.isOn());
    }

    @Test
    public void groupsAreAddedRenamedAndDeleted() {
        start();
        addGroup("Kitchen");
        // With Lamp A moved out, the bulb group takes its name from its remaining first light,
        // Lamp B of type 52 (0x34).
        toGroup(row(0, 0), 0, 0);
        assertEquals("My lights (Type 52)[Lamp B] " + RGB + "[Lamp C] Kitchen[Lamp A]", shown());
        // A group's menu opens by long-pressing its open button; item 1 renames and item 0
        // deletes.
        longPress(group(2).findViewById(R.id.item_device_group_btnOpen));
        pick(1);
        type("Hall");
        assertEquals("My lights (Type 52)[Lamp B] " + RGB + "[Lamp C] Hall[Lamp A]", shown());
        // The rename is saved: the only stored group now has the new name.
        assertEquals("Hall", new DeviceStore(app).getGroups().get(0).getName());
        longPress(group(2).findViewById(R.id.item_device_group_btnOpen));
        pick(0);
        // Deleting the group returns Lamp A to the automatic bulb group and clears its stored
        // group id to the empty string.
        assertEquals(BULBS + "[Lamp A, Lamp B] " + RGB + "[Lamp C]", shown());
        assertEquals("", new DeviceStore(app).getDevice(id(1)).getGroupId());
    }

    @Test
    public void lightsMoveBetweenGroupsAndLeaveThem() {
        start();
        addGroup("Kitchen");
        addGroup("Hall");
        toGroup(row(0, 0), 0, 0);
        // Lamp A is now row 0 of Kitchen (group 2); menu item 1 moves it, and chooser position 1
        // is Hall.
        toGroup(row(2, 0), 1, 1);
        assertEquals("My lights (Type 52)[Lamp B] " + RGB + "[Lamp C] Kitchen[] Hall[Lamp A]", shown());
        // Lamp A's stored group id equals that of the second stored group, Hall.
        assertEquals(new DeviceStore(app).getGroups().get(1).getId(), new DeviceStore(app).getDevice(id(1)).getGroupId());
        // For a light in a group, menu item 0 takes it out, back into its automatic group, and
        // leaves both user groups empty.
        longPress(row(3, 0));
        pick(0);
        assertEquals(BULBS + "[Lamp A, Lamp B] " + RGB + "[Lamp C] Kitchen[] Hall[]", shown());
    }

    @Test
    public void groupTakesOnlyItsTypeButMixesBulbVersions21And52() {
        // A fourth bulb of type 0x15 lets one group hold both bulb types while the RGB light is
        // refused.
        light("Lamp D", 4, 0x15);
        start();
        addGroup("Kitchen");
        toGroup(row(0, 0), 0, 0);
        // With Lamp A moved, the bulb group lists Lamp B and Lamp D, so row 1 is Lamp D.
        toGroup(row(0, 1), 0, 0);
        // Adding a second 0x15 bulb shows no toast.
        assertNull(ShadowToast.getLatestToast());
        toGroup(row(1, 0), 0, 0);
        // Row 0 of group 1 is now RGB Lamp C, refused with the type-differs toast and left out of
        // Kitchen.
        assertEquals(app.getString(R.string.LIST_Type_differs), ShadowToast.getTextOfLatestToast());
        toGroup(row(0, 0), 0, 0);
        // Lamp B (0x34) is accepted but warned about with a toast mentioning different versions.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("different versions"));
        assertEquals(RGB + "[Lamp C] Kitchen[Lamp A, Lamp B, Lamp D]", shown());
    }

    @Test
    public void renamedLightKeepsItsNameInTheStore() {
        start();
        // Item 1 of an ungrouped light's menu renames it.
        longPress(row(0, 0));
        pick(1);
        type("Desk");
        assertEquals(BULBS + "[Desk, Lamp B] " + RGB + "[Lamp C]", shown());
        // The new name is persisted under the light's id.
        assertEquals("Desk", new DeviceStore(app).getDevice(id(1)).getName());
    }

    @Test
    public void helpButtonOpensTheHelpScreen() {
        start();
        click(list.findViewById(R.id_activity_devicelist.btnHelp));
        assertEquals(HelpActivity.class.getName(), opened().getComponent().getClassName());
    }
}
