/*
 * Main screen: shows the devices known to DeviceManager, sorted by name and split into expandable
 * groups, and routes taps and menu choices to helper listener, menu and task classes. The activity
 * registers itself as an Observer of DeviceManager, and every notification rebuilds the whole list
 * through displayList. Actions that talk to devices first set the manager's current device ids,
 * then show a loading indicator, then run a task. openControlActivity picks the control screen by
 * device type and passes the ids on. The groups list is shared state: displayList replaces it, and
 * showChooseGroupMenu reads positions from it.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;
import com.Welrerio.BluetoothLigthDark.Data.DeviceGroup;
import com.Welrerio.BluetoothLigthDark.Data.DeviceGrouper;
import com.Welrerio.BluetoothLigthDark.UserControl.ListPopup;
import com.Welrerio.BluetoothLigthDark.adapters.DeviceAdapter;
import com.Welrerio.BluetoothLigthDark.model.ActionCallback;
import com.Welrerio.BluetoothLigthDark.model.ListValueItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Observable;
import java.util.Observer;

import smb.android.controls.SMBActivityBase;

/**
 * 主界面，显示设备列表。
 */
public class DeviceListActivity extends SMBActivityBase  implements Observer
{
    TextView titleView;
    LinearLayout rootLayout;
    ExpandableListView elstView;
    ImageButton scanButton;
    TextView emptyView ;
    ProgressBar scanProgress;
    TextView scanInfoView;
    ImageButton helpButton;
    /**
     * DeviceGroup objects currently shown; replaced, not updated, by displayList and resetList.
     */
    ArrayList groups ;
    Button allOnButton,allOffButton;
    Button addGroupButton;
    com.a.a.j ahelpbutton = null;
    DeviceAdapter adapter= null;//用于显示设备列表的适配器。
    DeviceListActivity self = this;
    
    boolean isScanning = false;

    /**
     * A device with a non-empty group id gets three choices (remove from group, move, rename); an
     * ungrouped one gets two (add to group, rename). The numeric values only mean something
     * together with the menu class that receives them: value 2 is move in the grouped menu but
     * rename in the ungrouped one.
     */
    void showDeviceMenu(DeviceModel device)
    {
        if (device.getGroupId() != null && !device.getGroupId().equalsIgnoreCase(""))
        {
            ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
            items.add(new ListValueItem(1, getString(R.string.LIST_DeleteFrom_Group)));
            items.add(new ListValueItem(2, getString(R.string.LIST_Move_Group)));
            items.add(new ListValueItem(3, getString(R.string.txt_Rename)));
            ListPopup popup = new GroupedDeviceMenu(this, self, device);
            popup.setItems(items);
            popup.show(rootLayout);
        }else
        {
            ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
            items.add(new ListValueItem(1, getString(R.string.LIST_Add_To_Group)));
            items.add(new ListValueItem(2, getString(R.string.txt_Rename)));
            ListPopup popup = new UngroupedDeviceMenu(this, self, device);
            popup.setItems(items);
            popup.show(rootLayout);
        }
    }

    void showGroupMenu(DeviceGroup group)
    {
        ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
        items.add(new ListValueItem(1, getString(R.string.LIST_Delete_Group)));
        items.add(new ListValueItem(2, getString(R.string.txt_Rename)));
        ListPopup popup = new GroupMenu(this, self, group);
        popup.setItems(items);
        popup.show(rootLayout);
    }

    /**
     * The input starts out holding the device's UniID.
     */
    void showAddDeviceDialog(ActionCallback callback, DeviceModel device)
    {
        self.showInputDialog(getString(R.string.LIST_Add_new_Device_Title),
                getString(R.string.LIST_Add_new_Device_Note), device.getUniID(), new AddDeviceInputListener(this, callback, device));
    }

    /**
     * The current ids are set to a one-element list before the loading indicator and the task
     * start, so the manager already names this single device when the task runs.
     */
    void openDevice(String uniId)
    {
        ArrayList<String> uniIds = new ArrayList<String>();
        uniIds.add(uniId);
        DeviceManager.getInstance().setCurrentDeviceIds(uniIds);
        showLoading(getString(R.string.txt_Loading));
        new OpenDeviceTask(this, uniId, uniIds).execute();
    }

    /**
     * Chooses a control screen by device type: for example, 52 opens TabRGBWActivity and 18 opens
     * TabCCT_ALLActivity. A type in none of the lists starts nothing and shows no message. The
     * extras use the same DeviceUniIDs, Title and DeviceType keys that CustomEditModeActivity
     * reads.
     */
    void openControlActivity(String title, ArrayList<String> uniIds, int deviceType)
    {
        Log.d("Welrerio", "deviceType = " + deviceType);
        Class<?> target = null;
        if (deviceType == 20 || deviceType == 21 || deviceType == 52 || deviceType == 22 || deviceType == 36 || deviceType == 68)
        {
            target = TabRGBWActivity.class;
        }else if (deviceType == 2 || deviceType == 18)
        {
            target = TabCCT_ALLActivity.class;
        }else if (deviceType == 34 || deviceType == 50)
        {
            target = TabCCT_BulbActivity.class;
        }else if (deviceType == 3 || deviceType == 19)
        {
            target = TabRGBActivity.class;
        }else if (deviceType == 1 || deviceType == 17 || deviceType == 33)
        {
            target = TabBrightnessActivity.class;
        }
        if (target != null)
        {
            Intent intent = new Intent(this, target);
            intent.putStringArrayListExtra("DeviceUniIDs", uniIds);
            intent.putExtra("Title", title);
            intent.putExtra("DeviceType", deviceType);
            startActivity(intent);
        }
    }

    /**
     * isDiscovering is passed through unchanged to the load task.
     */
    void loadAllDevices(boolean isDiscovering)
    {
        loadDevices(DeviceManager.getInstance().getDeviceUniIds(), isDiscovering);
    }

    // Bulbs of type 52 and 21 may share a group; otherwise the device must match the group's first device type.
    boolean canAddToGroup(DeviceGroup group, DeviceModel device)
    {
        // An empty group takes any device. Mixing 52
        // and 21 is accepted whatever the first device is. For example, a group [22, 21] accepts a
        // 52 and shows the warning toast.
        if (group.getDevices().isEmpty()) return true;
        DeviceModel first = (DeviceModel) group.getDevices().get(0);
        // Example: group [22, 52] and device 52 finds no 21, so it falls back to the first device:
        // 22 is not 52, so it is rejected.
        if (device.getDeviceType() == 52)
        {
            for (Object item : group.getDevices())
            {
                if (((DeviceModel) item).getDeviceType() == 21)
                {
                    // The toast is a side effect of the check itself, shown each time a mixed pair
                    // is found.
                    Toast.makeText(self,
                            "This group contains bulbs of different versions. Some new features will be unavailable.", Toast.LENGTH_LONG).show();
                    return true;
                }
            }
            return first.getDeviceType() == device.getDeviceType();
        }
        // Example: group [21] and device 21 finds no 52 and matches the first type, so it is
        // accepted without a toast.
        if (device.getDeviceType() == 21)
        {
            for (Object item : group.getDevices())
            {
                if (((DeviceModel) item).getDeviceType() == 52)
                {
                    Toast.makeText(self,
                            "This group contains bulbs of different versions. Some new features will be unavailable.", Toast.LENGTH_LONG).show();
                    return true;
                }
            }
            return first.getDeviceType() == device.getDeviceType();
        }
        // Every other type needs an exact match with the first device: a group starting with 3
        // accepts 3 but rejects 19.
        return first.getDeviceType() == device.getDeviceType();
    }

    void removeFromGroup(DeviceModel device)
    {
        showLoading(getString(R.string.txt_Loading));
        new RemoveFromGroupTask(this, device).execute();
    }

    /**
     * An empty group only shows a message. Otherwise all its device ids become the manager's
     * current ids before the task starts.
     */
    void openGroup(DeviceGroup group)
    {
        if (group.getDevices().size() <= 0)
        {
            showMessageDialog(getString(R.string.LIST_No_devices), getString(R.string.LIST_No_devices_Note), null);
        }else
        {
            ArrayList uniIds = group.getDeviceUniIds();
            DeviceManager.getInstance().setCurrentDeviceIds(uniIds);
            showLoading(getString(R.string.txt_Loading));
            new OpenGroupTask(this, uniIds, group).execute();
        }
    }

    void showAddGroupDialog()
    {
        showInputDialog(getString(R.string.LIST_Add_Group), getString(R.string.LIST_Group_name), "",
                new AddGroupInputListener(this));
    }

    void updateDeviceGroup(DeviceModel device)
    {
        showLoading(getString(R.string.txt_Loading));
        new UpdateDeviceGroupTask(this, device).execute();
    }

    void showRenameGroupDialog(DeviceGroup group)
    {
        self.showInputDialog(getString(R.string.LIST_Rename_group_Title),
                getString(R.string.LIST_Rename_group_Note), group.getName(), new RenameGroupInputListener(this, group));
    }

    /**
     * Stops scanning, if a manager exists, before closing the screen.
     */
    void exitApp()
    {
        DeviceManager dman = DeviceManager.getInstance();
        if (dman != null) dman.stopScan();
        self.finish();
    }

    void showRenameDeviceDialog(DeviceModel device)
    {
        self.showInputDialog(getString(R.string.LIST_Device_rename),
                getString(R.string.LIST_Type_Device_rename), device.getName(), new RenameDeviceInputListener(this, device));
    }

    /**
     * Only custom groups are offered. Each item carries both the group's position in groups and
     * the group itself.
     */
    void showChooseGroupMenu(DeviceModel device)
    {
        ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
        for (Object item : groups)
        {
            DeviceGroup group = (DeviceGroup) item;
            if (group.isCustomGroup())
            {
                int index = groups.indexOf(group);
                items.add(new ListValueItem(index, group.getName(), group));
            }
        }
        ListPopup popup = new ChooseGroupMenu(this, self, device);
        popup.setItems(items);
        popup.show(rootLayout);
    }
    
    /**
     * Rebuilds the list from scratch. The manager's device list is copied before sorting, so the
     * sort only reorders this copy. With no devices, an empty adapter is installed without an item
     * listener. Otherwise devices are sorted by name and grouped, and each group's expanded flag
     * is applied to the view.
     */
    final void displayList()
    {
    	Log.d("Welrerio", "DeviceListActivity DisplayList");
        ArrayList<DeviceModel> alldevices = new ArrayList<DeviceModel>(DeviceManager.getInstance().getDevices());
        
        if (alldevices.size() == 0 )
        {
            groups = new ArrayList();
            adapter = new DeviceAdapter(self,groups);
            elstView.setAdapter(adapter);
        
        }else
        {
            Collections.sort(alldevices,new DeviceNameComparator(this));
            groups = DeviceGrouper.groupDevices(alldevices,this);
            adapter = new DeviceAdapter(self,groups);
            adapter.setItemListener(new DeviceItemListener(this));
            elstView.setAdapter(adapter);

            for (int i = 0; i < groups.size(); i++) {
                if (((DeviceGroup) groups.get(i)).isExpanded()) {
                    elstView.expandGroup(i);
                } else {
                    elstView.collapseGroup(i);
                }
            }
        }
    }
    
    /**
     * Detaches from the manager and stops scanning first, so no notification redraws the list
     * while it is cleared. It then shows an empty adapter and runs ResetRunnable 100 ms later on
     * this thread's Handler.
     */
    final void resetList()
    {
        DeviceManager dman = DeviceManager.getInstance();
        if (dman != null)
        {
            dman.deleteObserver(self);
        	dman.stopScan();//停止扫描
        }
        if (groups != null) groups.clear();
        groups = new ArrayList();
            adapter = new DeviceAdapter(self,groups);
            elstView.setAdapter(adapter);
        Handler handler = new Handler();
        handler.postDelayed(new ResetRunnable(this), 100);
    }

    /**
     * Sets the ids as current, shows loading, then starts the task, in the same order as
     * openDevice and openGroup.
     */
    private void loadDevices(ArrayList devices, final boolean isDiscovering)
    {
        DeviceManager.getInstance().setCurrentDeviceIds(devices);
        showLoading(getString(R.string.txt_Loading));
        new LoadDevicesTask(this,devices,isDiscovering).execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicelist);
        Log.d("Welrerio", "DeviceListActivity onCreate");

        rootLayout = (LinearLayout) findViewById(R.id_activity_devicelist.layoutRoot);
        elstView = ((ExpandableListView)findViewById(R.id_activity_devicelist.lstDevice));
        helpButton = ((ImageButton)findViewById(R.id_activity_devicelist.btnHelp));//帮助
        scanButton =(ImageButton)findViewById(R.id_activity_devicelist.btn_Scan);//搜索按钮
        scanProgress = (ProgressBar)findViewById(R.id_activity_devicelist.progBarScanning);
        titleView = (TextView)findViewById(R.id_activity_devicelist.tvTitle);
        scanInfoView = (TextView)findViewById(R.id_activity_devicelist.tvScanInfo);
        emptyView = (TextView)findViewById(R.id_activity_devicelist.tvempty);
        allOnButton = (Button)findViewById(R.id_activity_devicelist.btnAllON);
        allOffButton = (Button)findViewById(R.id_activity_devicelist.btnAllOFF);
        addGroupButton = (Button)findViewById(R.id_activity_devicelist.btnAddGroup);
        // The empty view shows whenever the adapter has no groups.
        elstView.setEmptyView(emptyView);
        //默认不显示进度条
        scanProgress.setVisibility(View.INVISIBLE);
        scanInfoView.setVisibility(View.INVISIBLE);
        //扫描按钮
        scanButton.setOnClickListener(new ScanClickListener(this));
        helpButton.setOnClickListener(new HelpClickListener(this));
        elstView.setOnGroupClickListener(new GroupClickListener(this));
        allOnButton.setOnClickListener(new AllOnClickListener(this));
        allOffButton.setOnClickListener(new AllOffClickListener(this));
        addGroupButton.setOnClickListener(new AddGroupClickListener(this));
        ahelpbutton = new com.a.a.j(this);

        // With a manager already present, the screen observes it and draws what it holds now;
        // without one, resetList takes over.
        DeviceManager man = DeviceManager.getInstance();
        if (man != null)
        {
            man.addObserver(this);
            displayList();
        }else
        {
            resetList();
        }
    }
    @Override
     protected void onDestroy() {
    	 // Unregisters so notifications stop reaching this screen once it is destroyed.
    	 DeviceManager man = DeviceManager.getInstance();
    	 man.deleteObserver(this);
         Log.d("Welrerio", "DeviceListActivity onDestroy");
     	super.onDestroy();
     }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back stops scanning and finishes, then still hands the key to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            DeviceManager dman = DeviceManager.getInstance();
            if (dman != null) dman.stopScan();
            self.finish();
        }
        return super.onKeyDown(keyCode, event);//调用父类方法
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
       Log.d("Welrerio", "===========DeviceListActivity.onNewIntent");
        // Only the FromStartActivity action re-attaches and redraws. java.util.Observable ignores
        // a second addObserver for the same observer, so updates are not duplicated.
        if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase("FromStartActivity"))
        {
            Log.d("Welrerio", "===========DeviceListActivity.onNewIntent  NewIntentAction_FromStartActivity");
            //显示上次搜索到的设备。
        	DeviceManager dman = DeviceManager.getInstance();
            if (dman != null)
            {
            	dman.addObserver(this);
                displayList();
            }
        }
        super.onNewIntent(intent);
    }

	/**
	 * Every notification redraws the whole list; both arguments are ignored.
	 */
	@Override
	public void update(Observable observable, Object data) {
		displayList();
	}

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        Log.d("Welrerio", "onStoponStoponStoponStop");
        super.onStop();
    }

}
