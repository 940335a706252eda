/*
 * Handles the widget's off and on broadcasts. It reads the widget id, looks up its stored device
 * ids and turns each id that has a stored record into a DeviceModel. It then passes that list to
 * PowerController.setPower with false or true, chosen by action. Nothing is scanned; device data
 * comes only from DeviceStore.
 */
package com.Welrerio.BluetoothLigthDark.AppWidget;

import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;
import com.Welrerio.BluetoothLigthDark.Data.DeviceInfo;
import com.Welrerio.BluetoothLigthDark.Data.DeviceStore;
import com.Welrerio.BluetoothLigthDark.Data.WidgetStore;
import com.Welrerio.BluetoothLigthDark.R;
import com.Welrerio.BluetoothLigthDark.control.PowerController;

import java.util.ArrayList;

public class WidgetManagerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 打开或关闭 Widget
        int widgetId  = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);

        Log.d("LightControl", "----------------------------------WidgetManagerReceiver----------------------");

        BluetoothAdapter bleAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();

        // Bluetooth being off only brings a toast; the lookup and the power call below still run.
        if (!bleAdapter.isEnabled()) {
            Toast.makeText(context, context.getText(R.string.Widget_openBluetooth), Toast.LENGTH_SHORT).show();
        }
        // 读取该widget对应的设备列表

        ArrayList ids = WidgetStore.getDeviceIds(widgetId, context);

        ArrayList devices = new ArrayList();

        DeviceStore store = new DeviceStore(context);

        for (Object item : ids
                ) {

            String id = (String)item;

            // Ids with no stored record are skipped, so an empty or stale id list gives an empty
            // device list.
            DeviceInfo info = store.getDevice(id);
            if(info != null)
            {
                DeviceModel device = new DeviceModel();
                device.setUniID(info.getUniID());
                device.setWifiID(info.getWifiID());
                device.setDeviceType(info.getDeviceType());
                device.setName(info.getName());
                device.setSerialNumber(info.getSerialNumber());

                devices.add(device);
            }

        }

        // 点击 btnOff调用此方法
        if (intent.getAction().equals("action.widget.PowerOff")) {
            PowerController.setPower(false, devices);// 关闭
        }
        // 点击 btnOn调用此方法
        else if (intent.getAction().equals("action.widget.PowerOn")) {
            PowerController.setPower(true,devices);
        }

    }
}
