/*
 * Starts the app by stepping through checks before opening the device list: location services,
 * runtime permissions, Bluetooth LE support and an enabled adapter. onCreate begins the chain, and
 * each step either calls the next one directly or waits for a dialog, a permission prompt or an
 * activity result whose handler resumes it. Refusals seen in the result handlers finish the
 * activity. Once the adapter is usable, onBluetoothReady sets up DeviceManager with it, starts a
 * scan and posts the move to DeviceListActivity.
 */
package com.Welrerio.BluetoothLigthDark;

import android.Manifest;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.Common.App;
import com.Welrerio.BluetoothLigthDark.View.RoundProgressView;

import java.util.ArrayList;
import java.util.List;

import smb.android.controls.SMBActivityBase;

public class StartActivity extends SMBActivityBase {
    /**
     * Reference to this activity, used by the static helper and when showing dialogs.
     */
    StartActivity self = this;

    RoundProgressView progressView;
    TextView versionText;

    /**
     * Called only with an enabled adapter. DeviceManager is initialised before getInstance is
     * used, and the zero-delay post runs the switch on a later pass of the main thread's message
     * loop, after this call returns.
     */
    private void onBluetoothReady(BluetoothAdapter adapter) {
        DeviceManager.initialize(adapter);
        DeviceManager.getInstance().startScan();
        Handler h = new Handler();
        h.postDelayed(new OpenDeviceListRunnable(this), 0);
    }

    // Moves on to the device list unless the activity is already closing.
    static void openDeviceList(StartActivity activity) {
        // Skips the switch when the activity is already finishing, so a runnable that fires late
        // does not open the list.
        if (!activity.self.isFinishing()) {
            Intent intent = new Intent(activity, DeviceListActivity.class);
            intent.setAction("FromStartActivity");
            activity.startActivity(intent);
            // Finishing after the start keeps this screen off the back stack.
            activity.finish();
        }
    }

    private void checkBluetoothSupport() {
        if (!getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            self.showMessageDialog("Bluetooth4.0 is not supported",
                    "Your system does not support Bluetooth 4.0 features, Please use other Bluetooth 4.0 phones.",
                    new ExitOnOkListener(this));
        } else {
            BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter adapter = bluetoothManager.getAdapter();
            // Without an adapter the flow stops at the dialog.
            if (adapter == null) {
                self.showMessageDialog(
                        "Bluetooth4.0 not supported.",
                        "Can find Bluetooth 4.0 Adapter,Please use other Bluetooth 4.0 phones.",
                        new ExitOnOkListener(this));

            } else {
                // A disabled adapter triggers the system enable prompt with request code 2, and
                // onActivityResult carries on from there.
                if (!adapter.isEnabled()) {
                    Intent enableBtIntent = new Intent(
                            BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent,
                            2);
                } else {
                    onBluetoothReady(adapter);
                }
            }
        }
    }

    @TargetApi(23)
    private void checkPermissions() {
        // Below API 23 no runtime check is made and the flow goes straight to the Bluetooth
        // checks.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkLocation = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            int checkStorage = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            List<String> permissions = new ArrayList<String>(2);
            List<String> rationaleNeeded = new ArrayList<String>(2);
            if (checkLocation != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION))
                    rationaleNeeded.add("Location");
            }
            if (checkStorage != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    rationaleNeeded.add("Storage");
            }
            // If either permission is missing, a rationale dialog is shown when needed, otherwise
            // the request goes out with code 14. Returning here makes the Bluetooth check wait for
            // the result.
            if (permissions.size() > 0) {
                if (rationaleNeeded.size() > 0)
                    showMessageDialog("", getString(R.string.need_permission), new PermissionRequestListener(this, permissions));
                else
                    requestPermissions(permissions
                            .toArray(new String[permissions.size()]), 14);
                return;
            }
        }
        checkBluetoothSupport();
    }

    private boolean isLocationEnabled() {
        // Before API 23 location is treated as enabled.
        if (Build.VERSION.SDK_INT < 23)
            return true;
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Either the network or the GPS provider being on counts as enabled.
        return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("LedController", "StartActivity onActivityResult requestCode=" + requestCode);
        // Code 2 comes back from the enable prompt; the adapter is fetched again, and if it is
        // still off the activity closes.
        if (requestCode == 2) {
            BluetoothAdapter adapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            if (adapter.isEnabled()) {
                onBluetoothReady(adapter);
            } else {
                self.finish();
            }
        } else if (requestCode == 12) {
            if (isLocationEnabled())
                checkPermissions();
            else finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        Log.d("LedController", "StartActivity onCreate");
        progressView = (RoundProgressView) findViewById(R.id_activity_start.roundProgressView1);
        versionText = (TextView) findViewById(R.id_activity_start.tvVersion);
        versionText.setText("Magic Blue v " + App.getInstance().versionName);
        if (isLocationEnabled()) {
            checkPermissions();
        } else
            showMessageDialog("", getString(R.string.open_location), new LocationSettingsListener(this));
    }

    @Override
    protected void onDestroy() {
        Log.d("LedController", "StartActivity onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back ends the whole process, not just this screen.
            System.exit(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 11 checks only the first result and never resumes the chain. Code 13 resumes it
        // when the first result is granted.
        if (requestCode == 11) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
                finish();
        } else if (requestCode == 13) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
                finish();
            else checkBluetoothSupport();
        } else if (requestCode == 14) {
            // Every result must be granted; an empty result array passes the loop and continues to
            // the Bluetooth check.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    finish();
                    return;
                }
            }
            checkBluetoothSupport();
        }
    }
}
