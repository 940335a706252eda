/*
 * Opens a control screen for a set of lights. In the background each id is connected and its state
 * read, in order. On the UI thread the loading dialog is hidden. Then either the control activity
 * opens with title(first) and the first light's device type, or an open-failed message dialog is
 * shown.
 */
package com.Welrerio.BluetoothLigthDark;

import android.os.AsyncTask;

import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;
import com.Welrerio.BluetoothLigthDark.Data.DeviceGroup;

import java.util.ArrayList;

// Connects the group's lights and reads their state, then opens the screen for the first one's type.
class OpenGroupTask extends AsyncTask<Void, Void, Boolean> {
    final DeviceListActivity activity;
    final ArrayList<String> ids;
    final DeviceGroup group;

    OpenGroupTask(DeviceListActivity activity, ArrayList<String> ids, DeviceGroup group) {
        this.activity = activity;
        this.ids = ids;
        this.group = group;
    }

    /**
     * Subclasses override this. The default needs a non-null group, and it ignores the device it
     * is given.
     */
    String title(DeviceModel first) {
        return group.getName();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        DeviceManager manager = DeviceManager.getInstance();
        for (String id : ids) {
            // Short-circuit: a failed connect skips readState, and the first failure leaves all
            // later ids untried.
            if (!manager.connect(id) || manager.readState(id) == null) return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        activity.hideLoading();
        if (ok) {
            // ids must hold at least one id, since the first entry sets both the title and the
            // screen type.
            DeviceModel first = DeviceManager.getInstance().getDeviceModel(ids.get(0));
            activity.openControlActivity(title(first), ids, first.getDeviceType());
        } else {
            activity.showMessageDialog(activity.getString(R.string.LIST_Open_failed),
                    activity.getString(R.string.LIST_Open_failed_Note), null);
        }
    }
}
