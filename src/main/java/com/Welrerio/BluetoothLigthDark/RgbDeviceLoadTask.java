/*
 * Extends the all-devices load task. After the base handling, the returned light state also
 * refreshes the colour tab of whichever RGB screen hosts the task.
 */
package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.model.ColorChangeEvent;

/** As LoadCCTAllDevicesTask, then the first light's colour goes to the colour tab. */
class RgbDeviceLoadTask extends LoadCCTAllDevicesTask {

    RgbDeviceLoadTask(LEDControlTabFragmentActivityBase host) {
        super(host);
    }

    @Override
    protected void onPostExecute(ColorChangeEvent state) {
        super.onPostExecute(state);
        // A null state means nothing was read: the base class still ran, but no tab is refreshed.
        if (state == null) {
            return;
        }
        // Any host that is not a TabRGBActivity is cast to TabRGBWActivity, so only these two host
        // types may use this task.
        if (host instanceof TabRGBActivity) {
            TabRGBActivity.refreshByStateInfo((TabRGBActivity) host, state);
        } else {
            TabRGBWActivity.refreshByStateInfo((TabRGBWActivity) host, state);
        }
    }
}
