/*
 * Shows and manages the timer list for one or more lights. onCreate picks one device whose stored
 * timers stand for the group and loads them through LoadTimersTask. Static helpers open the normal
 * or sun-mode editor with the same Intent extras, confirm and delete a timer, send a changed list
 * through SaveTimersTask, copy a list into the local database for every device, and resend the
 * stored list to all devices. These helpers share deviceUniIds, deviceType, minDeviceVersion and
 * currentUniId, which onCreate sets. A result code of 1 from an editor reloads the list.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.COMM.TimerCommandBuilder;
import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;
import com.Welrerio.BluetoothLigthDark.COMM.Model.TimerDetailItem;
import com.Welrerio.BluetoothLigthDark.Data.TimerDataManager;
import com.Welrerio.BluetoothLigthDark.UserControl.ListPopup;
import com.Welrerio.BluetoothLigthDark.adapters.TimerDetailListAdapter;
import com.Welrerio.BluetoothLigthDark.model.ListValueItem;

import java.util.ArrayList;
import java.util.Arrays;

import smb.android.controls.SMBActivityBase;

public class TimerListActivity extends SMBActivityBase {

    LinearLayout rootLayout;
    ImageButton backButton;
    TextView titleView;
    TextView deviceTimeView;
    Button addButton;
    ListView listView;
    TimerListActivity context = this;

    /**
     * Passes all device ids, the full list, the type and the version to the editor; EditUniID is
     * added only when an existing item is edited. The request code is 1.
     */
    static void openTimerEdit(TimerListActivity activity, TimerDetailItem item){
        Intent intent = new Intent(activity, TimerEditActivity.class);
        intent.putStringArrayListExtra("DeviceUniIDs", new ArrayList<>(Arrays.asList(activity.deviceUniIds)));
        intent.putParcelableArrayListExtra("TimerItems", activity.timerItems);
        if(item != null){
            intent.putExtra("EditUniID", item.uuid);
        }
        intent.putExtra("DeviceType", activity.deviceType);
        intent.putExtra("MinDeviceVersion", activity.minDeviceVersion);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Same extras as openTimerEdit, plus SunMode with the given value.
     */
    static void openSunModeEdit(TimerListActivity activity, TimerDetailItem item, int sunMode){
        Intent intent = new Intent(activity, TimerEditChangeSunModeActivity.class);
        intent.putStringArrayListExtra("DeviceUniIDs", new ArrayList<>(Arrays.asList(activity.deviceUniIds)));
        intent.putParcelableArrayListExtra("TimerItems", activity.timerItems);
        if(item != null){
            intent.putExtra("EditUniID", item.uuid);
        }
        intent.putExtra("DeviceType", activity.deviceType);
        intent.putExtra("MinDeviceVersion", activity.minDeviceVersion);
        intent.putExtra("SunMode", sunMode);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Shows the loading text in the time field until LoadDeviceTimeTask runs for the given device.
     */
    static void loadDeviceTime(TimerListActivity activity, String uniID){
        activity.deviceTimeView.setText(activity.getString(R.string.txt_Loading));
        new LoadDeviceTimeTask(activity).execute(uniID);
    }

    /**
     * For each device, first clears its stored timers, then inserts the list stamped with that
     * device's id, so the rows are not duplicated.
     */
    static void saveTimersToDb(TimerListActivity activity, ArrayList<TimerDetailItem> items){
        TimerDataManager dataManager = new TimerDataManager(activity.context);
        for(String uniID : activity.deviceUniIds){
            dataManager.deleteByDevice(uniID);
            for(TimerDetailItem item : items){
                // The same item objects are relabelled on each pass, so after the loop they carry
                // the last device's id.
                item.deviceUniID = uniID;
            }
            dataManager.insertTimers(items);
        }
    }

    /**
     * Removes the item from a copy of the list (ArrayList.remove uses equals), deletes its
     * database row by uuid, then sends the remaining list to the devices.
     */
    static void deleteTimer(TimerListActivity activity, String[] uniIds, TimerDetailItem item){
        ArrayList<TimerDetailItem> items = new ArrayList<>(activity.timerItems);
        items.remove(item);
        new TimerDataManager(activity.context).deleteTimer(item.uuid);
        activity.showLoading(activity.getString(R.string.txt_Loading));
        new SaveTimersTask(activity, items, uniIds).execute();
    }

    static void saveTimers(TimerListActivity activity, String[] uniIds, ArrayList<TimerDetailItem> items){
        activity.showLoading(activity.getString(R.string.txt_Loading));
        new SaveTimersTask(activity, items, uniIds).execute();
    }

    // sun mode needs type 0x34, or type 0x15 from version 7 with an "LEDBlue" name, on every device
    static boolean isSunModeSupported(TimerListActivity activity){
        boolean isSupported = false;
        // With several devices, every model must pass the rule; with one device the check uses the
        // deviceType extra and the first device's model.
        if(activity.deviceUniIds.length > 1){
            for(String uniID : activity.deviceUniIds){
                DeviceModel deviceModel = DeviceManager.getInstance().getDeviceModel(uniID);
                // && binds tighter than ||, so this reads: neither 0x34 nor 0x15, or 0x15 with a
                // version below 7 or a name not starting with "LEDBlue".
                if(deviceModel.getDeviceType()!=0x34 && deviceModel.getDeviceType()!=0x15
                        || deviceModel.getDeviceType()==0x15 && (deviceModel.getVersion()<7 || !deviceModel.getName().startsWith("LEDBlue"))){
                    return false;
                }
            }
            return true;
        }
        if(activity.deviceType == 0x34){
            isSupported = true;
        }else if(activity.deviceType == 0x15){
            DeviceModel deviceModel = DeviceManager.getInstance().getDeviceModel(activity.deviceUniIds[0]);
            if(deviceModel.getVersion()>6 && deviceModel.getName().startsWith("LEDBlue")){
                isSupported = true;
            }
        }
        return isSupported;
    }

    /**
     * Offers ids 0 (normal), 1 (sunrise) and 2 (sunset); TimerTypeSelectPopup handles the choice.
     */
    static void showTimerTypeSelect(TimerListActivity activity){
        ArrayList<ListValueItem> items = new ArrayList<>();
        items.add(new ListValueItem(0, activity.getString(R.string.TIMER_SUN_Title_Normal)));
        items.add(new ListValueItem(1, activity.getString(R.string.TIMER_SUN_Title_Sunrise)));
        items.add(new ListValueItem(2, activity.getString(R.string.TIMER_SUN_Title_Sunset)));
        ListPopup popup = new TimerTypeSelectPopup(activity, activity.context);
        popup.setItems(items);
        popup.show(activity.rootLayout);
    }

    /**
     * Asks for confirmation; DeleteConfirmListener receives the item to delete.
     */
    static void askDeleteTimer(TimerListActivity activity, TimerDetailItem item){
        activity.showConfirmDialog(activity.getString(R.string.str_Note), activity.getString(R.string.TIMER_Item_Delete_Ask),
                new DeleteConfirmListener(activity, item));
    }

    /**
     * Replaces the shown list with a new adapter. The add button stays visible only below six
     * timers, and INVISIBLE keeps its space in the layout.
     */
    static void setTimerItems(TimerListActivity activity, ArrayList<TimerDetailItem> items){
        activity.timerItems = items;
        activity.adapter = new TimerDetailListAdapter(activity.context, items, activity.deviceType, activity.minDeviceVersion);
        activity.listView.setAdapter(activity.adapter);
        if(activity.timerItems.size() < 6){
            activity.addButton.setVisibility(View.VISIBLE);
        }else {
            activity.addButton.setVisibility(View.INVISIBLE);
        }
    }

    // reads the stored timers of the current device and writes them to all devices
    static ArrayList<TimerDetailItem> sendTimersFromDb(TimerListActivity activity){
        ArrayList<TimerDetailItem> items = new TimerDataManager(activity.context).getTimers(activity.currentUniId);
        if(items.size() > 0){
            // Devices of type 0x15 with minDeviceVersion 5 or lower get the legacy encoding; an
            // empty list sends nothing but is still returned.
            if(activity.deviceType == 0x15 && activity.minDeviceVersion <= 5){
                byte[] data = TimerCommandBuilder.buildLegacy(items);
                DeviceManager.getInstance().sendCommand(activity.deviceUniIds, data);
            }else {
                byte[] data = TimerCommandBuilder.build(items);
                DeviceManager.getInstance().sendCommand(activity.deviceUniIds, data);
            }
        }
        return items;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 reloads, for the same device and without forcing.
        if(resultCode == 1){
            loadTimers(currentUniId,false);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    String[] deviceUniIds;
    int deviceType;
    int minDeviceVersion = 255;
    ArrayList<TimerDetailItem> timerItems;
    TimerDetailListAdapter adapter;

    /**
     * Empty until onCreate picks the device whose timers are loaded.
     */
    String currentUniId = "";
    /**
     * Shows the loading indicator, then starts LoadTimersTask for the device with the force flag.
     */
    private void loadTimers(String uniID,boolean forceReload){
        showLoading(getString(R.string.txt_Loading));
        LoadTimersTask task = new LoadTimersTask(this,uniID,forceReload);
        task.execute(uniID);
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_timerlist);
        // Default values apply when the extras are absent: 0x14 for the type and 255 for the
        // version.
        deviceType = getIntent().getIntExtra("DeviceType",0x14);
        ArrayList<String> uniIds =getIntent().getStringArrayListExtra("DeviceUniIDs");
        deviceUniIds = new String[uniIds.size()];
        deviceUniIds = uniIds.toArray(deviceUniIds);
        minDeviceVersion = getIntent().getIntExtra("MinDeviceVersion", 255);
        if (DeviceManager.getInstance() == null) {
            Intent intent = new Intent(this, DeviceListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            rootLayout = (LinearLayout) findViewById(R.id_activity_timerlist.layoutRoot);
            backButton = (ImageButton) findViewById(R.id_activity_timerlist.btnBack);
            titleView = (TextView) findViewById(R.id_activity_timerlist.tvTitle);
            deviceTimeView = (TextView) findViewById(R.id_activity_timerlist.tvDeviceTime);
            addButton = (Button) findViewById(R.id_activity_timerlist.btnAddTimer);
            listView = (ListView) findViewById(R.id.list);

            // The list shows the layout's empty view when it has no timers.
            View emptyView = findViewById(android.R.id.empty);
            listView.setEmptyView(emptyView);
            backButton.setOnClickListener(new BackClickListener(this));
            addButton.setOnClickListener(new AddClickListener(this));
            listView.setOnItemClickListener(new ItemClickListener(this));
            deviceTimeView.setOnClickListener(new DeviceTimeClickListener(this));

            // With several devices, loads from the first one that fails the sun-mode rule used by
            // isSunModeSupported. For example, an LEDBlue 0x15 v7 device followed by a 0x14 device
            // loads from the 0x14 one. Otherwise it loads from the first device.
            boolean isFind = false;
            if(deviceUniIds.length>1){
                for(String uniID: deviceUniIds){
                    DeviceModel deviceModel = DeviceManager.getInstance().getDeviceModel(uniID);
                    if((deviceModel.getDeviceType()!=0x34 && deviceModel.getDeviceType()!=0x15)
                            || (deviceModel.getDeviceType()==0x15&&(deviceModel.getVersion()<7||!deviceModel.getName().startsWith("LEDBlue")))){
                        currentUniId = uniID;
                        isFind = true;
                        loadTimers(uniID,true);
                        break;
                    }
                }
            }
            if(isFind==false){
                currentUniId = deviceUniIds[0];
                loadTimers(deviceUniIds[0],true);
            }
        }
    }



}
