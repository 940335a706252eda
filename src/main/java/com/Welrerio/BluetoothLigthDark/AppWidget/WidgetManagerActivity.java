/*
 * Configures which Bluetooth lights a widget controls and sets its label. On start it makes sure
 * Bluetooth is on, asking the user if it is not. It then initializes DeviceManager, starts a scan,
 * subscribes to device-list changes and loads the widget's stored device ids, keeping a copy for
 * cancel. Each device-list change rebuilds the sorted list and its adapter, and row taps change
 * the selection. Confirm keeps only ids seen in the latest scan and refuses more than four; it
 * then stores the ids, redraws the widget and returns RESULT_OK, while cancel writes the saved
 * copy back.
 */
package com.Welrerio.BluetoothLigthDark.AppWidget;

import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;
import com.Welrerio.BluetoothLigthDark.Common.AppPreferences;
import com.Welrerio.BluetoothLigthDark.Data.WidgetStore;
import com.Welrerio.BluetoothLigthDark.DeviceNameComparator;
import com.Welrerio.BluetoothLigthDark.R;
import com.Welrerio.BluetoothLigthDark.adapters.DeviceSelectAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;

import smb.android.controls.SMBActivityBase;

public class WidgetManagerActivity extends SMBActivityBase implements View.OnClickListener, Observer {

    private EditText nameEdit;
    ListView deviceList;
    TextView noDeviceText;
    View loadingView;
    TextView countOutText;
    WidgetManagerActivity self = this;

    /**
     * Scanned devices with a nonzero type, sorted by name; rebuilt on every device-list change.
     */
    ArrayList devices; //设备列表
    /**
     * Unique ids of the devices in that list. It stays null until the first change arrives, and
     * the confirm filter relies on that.
     */
    private ArrayList deviceIds; //设备ID列表

    DeviceSelectAdapter deviceAdapter;
    /**
     * Ids checked for this widget, loaded from WidgetStore once Bluetooth is on and handed to each
     * new adapter.
     */
    ArrayList selectedIds; // 已选ID列表

    // 进入界面时已选的设备ID，取消时用于恢复
    private ArrayList initialIds = new ArrayList();

    private int widgetId;

    Timer scanTimer;
    boolean empty = true;
    boolean scanStarted = false;

    // 勾选或取消勾选设备
    void updateSelection(boolean selected, int position) {
        // Adding never shows the over-limit warning; that happens on confirm. Removing hides it
        // once four or fewer remain: five checked with one unchecked leaves four, and the warning
        // goes.
        if (selected) {
            selectedIds.add(((DeviceModel) devices.get(position)).getUniID());
        } else {
            selectedIds.remove(((DeviceModel) devices.get(position)).getUniID());
            if (selectedIds.size() <= 4) {
                countOutText.setVisibility(View.GONE);
            }
        }
        deviceAdapter.notifyDataSetChanged();
        // The adapter is set again after the change is signalled, so every row is rebound.
        deviceList.setAdapter(deviceAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_widget_update_btnConfirm:

                // Drops selected IDs that are not in the latest scan. i-- rechecks the element
                // shifted into index i; for [A,B,C] with B missing, C moves to index 1 and is
                // checked next. Before the first scan result there is no list, and all are kept.
                for(int i = 0; this.deviceIds != null && i < selectedIds.size(); i++)
                {
                    if(!this.deviceIds.contains(selectedIds.get(i)))
                    {
                        selectedIds.remove(i);
                        i--;
                    }
                }

                // With five ids still valid, the warning shows and the screen stays open with
                // nothing saved.
                if (selectedIds.size() > 4) {//最多选4盏灯
                    countOutText.setVisibility(View.VISIBLE);

                } else {

                    WidgetStore.clearDeviceIds(widgetId,this.self);// 先清除widget原来关联的设备

                    WidgetStore.saveDeviceIds(widgetId,selectedIds,this.self);


                    // The views are built the same way as in the provider's update pass, so the
                    // buttons keep working after this redraw.
                    RemoteViews remoteViews = new RemoteViews(this.self.getPackageName(),R.layout.widget_layout_main);

                    remoteViews.setOnClickPendingIntent(R.id.widget_layout_main_btnOff, ExampleAppWidgetProvider.buildActionIntent(self,"action.widget.PowerOff", widgetId));
                    remoteViews.setOnClickPendingIntent(R.id.widget_layout_main_btnOn, ExampleAppWidgetProvider.buildActionIntent(self,"action.widget.PowerOn", widgetId));
                    // 设置按钮
                    remoteViews.setOnClickPendingIntent(R.id.widget_layout_main_btnSet,ExampleAppWidgetProvider.buildSettingsIntent(self, widgetId));

                    // 修改Widget名称
                    String name = nameEdit.getText().toString();
                    // An empty name leaves both the label and the stored name as they were.
                    if(!name.equals("")){
                        remoteViews.setTextViewText(R.id.widget_layout_main_tvName, name);
                        // 保存修改后的widget名称
                        AppPreferences.getInstance().setWidgetName(widgetId, name);
                    }

                    // 更新Widget
                    AppWidgetManager.getInstance(this.self).updateAppWidget(widgetId, remoteViews);

                    // The result carries the widget id with RESULT_OK, replacing the
                    // RESULT_CANCELED set in onCreate.
                    Intent resultValue = new Intent();
                    resultValue
                            .putExtra(
                                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                                    widgetId);

                    setResult(RESULT_OK, resultValue);
                    this.self.finish();
                }
                break;
            case R.id.activity_widget_update_btnCancel:

                // initialIds is created with the field, so it is never null here. The ids read at
                // load time are written back.
                if (this.initialIds != null) {
                    WidgetStore.clearDeviceIds(widgetId,this.self);// 先清除widget原来关联的设备
                    WidgetStore.saveDeviceIds(widgetId,this.initialIds,this.self);
                }
                finish();
                break;
            default:break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if(extras != null){

            // This is -1 when the extras lack the id; with no extras at all, widgetId keeps its
            // default of 0.
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
         -1);


        }


        // This is set before anything else so that leaving by back, cancel or a Bluetooth refusal
        // reports a cancelled result unless confirm replaces it.
        setResult(RESULT_CANCELED);

        setContentView(R.layout.activity_widget_update);

        nameEdit = (EditText) findViewById(R.id.activity_widget_update_tv_Rename);
        noDeviceText = (TextView) findViewById(R.id.activity_widget_update_tvNoDev);
        deviceList = (ListView) findViewById(R.id.activity_widget_update_listView1);
        loadingView = findViewById(R.id.activity_widget_update_Layoutloadding);
        countOutText = (TextView) findViewById(R.id.activity_widget_update_tvCountOut);

        View  cancelBtn= findViewById(R.id.activity_widget_update_btnCancel);
        View  confirmBtn= findViewById(R.id.activity_widget_update_btnConfirm);

        cancelBtn.setOnClickListener(this.self);
        confirmBtn.setOnClickListener(this.self);

        // The name field starts with the stored name, so confirming without editing keeps it.
        nameEdit.setText(AppPreferences.getInstance().getWidgetName(widgetId));

        deviceList.setOnItemClickListener(new WidgetItemClickListener(this));

        BluetoothAdapter bleAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();

        // With Bluetooth off, all device setup waits for the enable request (code 2) to return in
        // onActivityResult.
        if (!bleAdapter.isEnabled()) {
            // 请求打开蓝牙
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 2);

        } else {

            // 创建BLE连接管理器
            DeviceManager.initialize(bleAdapter);
            // 开始扫描蓝牙设备
            DeviceManager.getInstance().startScan();
            // 订阅蓝牙设备列表更新通知
            DeviceManager.getInstance().addObserver(this.self);

            // 导入widget对应的设备
            selectedIds = WidgetStore.getDeviceIds(widgetId,this.self);
            // A separate copy kept for cancel; later changes to selectedIds do not touch it.
            this.initialIds.addAll(selectedIds);
            startScan();
        }
    }
    @Override
    protected void onDestroy() {
        // DeviceManager.getInstance() may return null when no manager was initialized, so the
        // unsubscribe is guarded.
        if (DeviceManager.getInstance() != null) {
            // 退订设备列表更新通知
            DeviceManager.getInstance().deleteObserver(this);
        }
        if (scanTimer != null) {
            // 停止计时器
            scanTimer.cancel();
        }
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("LightControl", "StartActivity onActivityResult requestCode=" + requestCode);
        switch (requestCode) {
            // 处理启用蓝牙的回调
            case 2:
                // 验证是否打开蓝牙
                BluetoothAdapter bleAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
                // Once Bluetooth is confirmed on, this runs the same setup as onCreate. If the
                // user declined, the activity finishes with the cancelled result set earlier.
                if (bleAdapter.isEnabled()) {
                    // 创建BLE连接管理器
                    DeviceManager.initialize(bleAdapter);
                    // 开始扫描蓝牙设备
                    DeviceManager.getInstance().startScan();
                    // 订阅蓝牙设备列表更新通知
                    DeviceManager.getInstance().addObserver(this.self);

                    // 导入widget对应的设备
                    selectedIds = WidgetStore.getDeviceIds(widgetId,this.self);
                    this.initialIds.addAll(selectedIds);
                    startScan();
                } else {
                    // 没有启用蓝牙，则直接退出
                    this.self.finish();
                }
                break;
        }

    }
    // 启动扫描计时器
    private void startScan() {

        // A daemon timer, so its thread does not keep the process alive. ScanTimeoutTask runs once
        // after 5.5 seconds, and onDestroy cancels the timer.
        this.scanTimer = new Timer(true);
        this.scanTimer.schedule(new ScanTimeoutTask(this), 5500L);


    }
    // 当蓝牙设备发生了变化
    @Override
    public void update(Observable observable, Object data) {
        // Works on a copy of the manager's list, so later changes to it do not affect this pass.
        // Devices of type 0 are left out of both the list and the id list that confirm checks
        // against.
        ArrayList srcList = new ArrayList(DeviceManager.getInstance().getDevices());
        devices = new ArrayList();
        this.deviceIds = new ArrayList();
        for (Object item : srcList) {
            DeviceModel device = (DeviceModel) item;
            if (device.getDeviceType() != 0) {
                devices.add(device);
                this.deviceIds.add(device.getUniID());
            }
        }
        // 排序
        Collections.sort(devices, new DeviceNameComparator(this));
        // empty is true only when no device passed the filter.
        if (devices.size() <= 0) {
            this.empty = true;

        } else {
            this.empty = false;

        }
        // A new adapter is made on every change, with the current selection and a callback on this
        // activity.
        deviceAdapter = new DeviceSelectAdapter(this.self, devices, selectedIds,new ItemSelectionCallback(this));
        deviceList.setAdapter(deviceAdapter);
    }
}
