/*
 * Lists the future timers of an RFStar device and opens the editor to add or change one. Timers
 * are read from TimerDataManager for the first id in DeviceUniIDs, filtered to future ones and
 * shown alongside the device's time, which a background task fetches. Adding and editing go to
 * TimerEditActivityRFStar with request code 1, and a result code of 1 reloads the list. Deleting
 * and syncing show a loading state and run RFStarSendTask. Without a DeviceManager, it returns to
 * the device list instead.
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
import com.Welrerio.BluetoothLigthDark.Data.CDTimer;
import com.Welrerio.BluetoothLigthDark.Data.TimerDataManager;
import com.Welrerio.BluetoothLigthDark.adapters.TimerListAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import smb.android.controls.SMBActivityBase;

public class TimerListActivityRFStar extends SMBActivityBase {

    LinearLayout layoutRoot;

    ImageButton btnBack;
    TextView tvTitle;

    TextView tvDeviceTime;
    Button btnAddTimer;
    Button btnSynchTimers;

    ListView timerList;
    TimerListAdapter adapter;
    /**
     * Only the future timers from the last load; passed to the editor and used as the base list
     * when deleting.
     */
    ArrayList timers;

    int deviceType;

    TimerListActivityRFStar self = this;

    /**
     * Every id is passed to the editor, but only the first is used for loading timers and device
     * time.
     */
    String[] deviceUniIds;

    // Opens the editor for a new timer
    void openAddTimer() {

        Intent intent = new Intent(this, TimerEditActivityRFStar.class);
        intent.putStringArrayListExtra("DeviceUniIDs", new ArrayList<>(Arrays.asList(deviceUniIds)));
        intent.putParcelableArrayListExtra("TimerItems", timers);
        intent.putExtra("DeviceType", deviceType);
        startActivityForResult(intent, 1);

    }

    // Opens the editor for an existing timer
    void openEditTimer(CDTimer timer) {

        Intent intent = new Intent(this, TimerEditActivityRFStar.class);
        intent.putStringArrayListExtra("DeviceUniIDs", new ArrayList<>(Arrays.asList(deviceUniIds)));
        intent.putParcelableArrayListExtra("TimerItems", timers);
        // The editor identifies the timer by its name, under the EditUniID key.
        intent.putExtra("EditUniID", timer.getName());
        intent.putExtra("DeviceType", deviceType);
        startActivityForResult(intent, 1);

    }

    void synchTimers() {

        showLoading(getString(R.string.txt_Loading));
        // Uses the constructor without a list or removed timer, unlike deleteTimer.
        new RFStarSendTask(this).execute();

    }

    // Asks the user before deleting the timer
    void confirmDeleteTimer(CDTimer timer) {

        showConfirmDialog(getString(R.string.str_Note), getString(R.string.TIMER_Item_Delete_Ask), new DeleteTimerConfirmListener(this, timer));

    }

    /**
     * Rebuilds the list from the timer store, keeping only timers whose isFuture() is true. The add
     * button shows while fewer than 6 remain: 5 timers show it, 6 hide it. INVISIBLE keeps its
     * layout space.
     */
    final void loadTimers(String deviceUniId) {

        ArrayList futureTimers = new ArrayList();
        ArrayList storedTimers = new TimerDataManager(self).getRFStarTimers(deviceUniId);
        CDTimer timer;
        for (Object o : storedTimers) {
            timer = (CDTimer) o;
            if (timer.isFuture()) {
                futureTimers.add(timer);
            }
        }
        timers = futureTimers;
        adapter = new TimerListAdapter(self, futureTimers, deviceType);
        timerList.setAdapter(adapter);
        if (timers.size() < 6) {
            btnAddTimer.setVisibility(View.VISIBLE);
        } else {
            btnAddTimer.setVisibility(View.INVISIBLE);
        }
        loadDeviceTime(deviceUniId);

    }

    // Sends the timer list without the given timer
    void deleteTimer(CDTimer timer) {

        // The copy leaves timers unchanged until the task finishes. remove(Object) drops the first
        // element equal to timer, and that timer is also handed to the task.
        ArrayList list = new ArrayList<>(timers);
        list.remove(timer);
        showLoading(getString(R.string.txt_Loading));
        new RFStarSendTask(this, list, timer).execute();

    }

    final void loadDeviceTime(String deviceUniId) {

        tvDeviceTime.setText(getString(R.string.txt_Loading));
        // The label reads as loading while the task runs for this id.
        new LoadDeviceTimeTask(this, deviceUniId).execute(deviceUniId);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // This is compared to 1, not RESULT_OK (-1), so only an editor that returns 1 causes a
        // reload.
        if (resultCode == 1) {
            loadTimers(this.deviceUniIds[0]);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_timerlist_rfstar);

        // 20 when the intent has no DeviceType.
        deviceType = getIntent().getIntExtra("DeviceType", 20);

        ArrayList uniIds = getIntent().getStringArrayListExtra("DeviceUniIDs");
        // toArray fills the pre-sized array, giving a String[] in the list's order.
        deviceUniIds = new String[uniIds.size()];
        deviceUniIds = (String[]) uniIds.toArray(deviceUniIds);

        // With no manager, CLEAR_TOP returns to an existing device list screen, clearing those
        // above it, and this screen finishes.
        if (DeviceManager.getInstance() == null) {

            // 如果BLE连接管理器不存在，返回设备列表界面
            Intent intent = new Intent(this, DeviceListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        } else {

            layoutRoot = (LinearLayout) findViewById(R.id_activity_timerlist.layoutRoot);

            btnBack = (ImageButton) findViewById(R.id_activity_timerlist.btnBack);
            tvTitle = (TextView) findViewById(R.id_activity_timerlist.tvTitle);
            tvDeviceTime = (TextView) findViewById(R.id_activity_timerlist.tvDeviceTime);
            btnAddTimer = (Button) findViewById(R.id_activity_timerlist.btnAddTimer);
            btnSynchTimers = (Button) findViewById(R.id_activity_timerlist.btnSynchTimers);
            timerList = (ListView) findViewById(R.id.list);
            // GONE, so the button takes no space; its click listener is still attached below.
            btnSynchTimers.setVisibility(View.GONE);
            View emptyView = findViewById(android.R.id.empty);
            // The empty view shows in place of the list when the adapter has no timers.
            timerList.setEmptyView(emptyView);

            btnBack.setOnClickListener(new BackClickListener(this));
            btnAddTimer.setOnClickListener(new AddTimerClickListener(this));
            timerList.setOnItemClickListener(new TimerItemClickListener(this));

            btnSynchTimers.setOnClickListener(new SyncTimersClickListener(this));

            loadTimers(deviceUniIds[0]);

        }

    }
}
