// The README's start launcher under Robolectric (not part of the app, not in the default test run).
package light;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.R;
import com.Welrerio.BluetoothLigthDark.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The README's start command (not a test; left out of the default run): two stand-in lights in
 * range, the app started at StartActivity with a user answering its questions, then the device
 * list and the first light's screen printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() {
        // AsyncTasks run at once on the calling thread, not on Android's background executor, so
        // their work is finished before the next line runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        StandInLight bulb = new StandInLight("LEDBlue-Bulb", "11:22:33:44:55:01", 0x34, 7);
        StandInLight white = new StandInLight("LEDBlue-White", "11:22:33:44:55:02", 0x02, 3);

        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowActivity screen = shadowOf(start);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Location is off; the app says: " + shadowOf(dialog).getMessage() + " (OK)");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        System.out.println("Location settings opened (turned on)");
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);

        ShadowActivity.PermissionsRequest asked = screen.getLastRequestedPermission();
        System.out.println("The app asks for: " + String.join(", ", asked.requestedPermissions) + " (allowed)");
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        // The result is handed to the activity directly rather than through the system's
        // permission dialog; the zero-filled array reads as PackageManager.PERMISSION_GRANTED for
        // every permission asked.
        start.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

        Intent enable = screen.getNextStartedActivityForResult().intent;
        System.out.println("The app asks: " + enable.getAction() + " (turned on)");
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        bulb.putInRange();
        white.putInRange();
        screen.receiveResult(enable, Activity.RESULT_OK, null);
        idle();

        Activity list = follow(screen.getNextStartedActivity());
        System.out.println("Title: " + ((TextView) list.findViewById(R.id_activity_devicelist.tvTitle)).getText());
        ExpandableListView lights = (ExpandableListView) list.findViewById(R.id_activity_devicelist.lstDevice);
        ExpandableListAdapter adapter = lights.getExpandableListAdapter();
        View first = null;
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            View group = adapter.getGroupView(g, true, null, lights);
            System.out.println("Group: " + ((TextView) group.findViewById(R.id.item_device_group_tvName)).getText());
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, lights);
                System.out.println("  Light: " + ((TextView) row.findViewById(R.id.item_device_tvName)).getText()
                        + ", " + ((TextView) row.findViewById(R.id.item_device_tvType)).getText());
                if (first == null) first = row;
            }
        }

        first.performClick();
        idle();
        Activity light = follow(shadowOf(list).getNextStartedActivity());
        System.out.println("Opened " + light.getClass().getSimpleName() + " \"" + light.getIntent().getStringExtra("Title") + "\", tabs:");
        TabWidget tabs = (TabWidget) light.findViewById(android.R.id.tabs);
        for (int t = 0; t < tabs.getTabCount(); t++) {
            System.out.println("  " + ((TextView) tabs.getChildTabViewAt(t).findViewById(R.id_uc_tab_item.tvItemText)).getText());
        }
    }

    @SuppressWarnings("unchecked")
    static Activity follow(Intent next) {
        try {
            // Unlike Android, which launches the activity a started intent names, Robolectric only
            // records the intent, so the next screen is built here from its component class name.
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
