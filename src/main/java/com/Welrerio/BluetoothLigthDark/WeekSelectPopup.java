/*
 * Check list whose checked items become the weekdays of the activity's editItem.
 */
package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.UserControl.CheckListView;
import com.Welrerio.BluetoothLigthDark.model.ListValueItem;

import java.util.ArrayList;

// the sun editor's weekdays
class WeekSelectPopup extends CheckListView {

    private final TimerEditChangeSunModeActivity activity;

    WeekSelectPopup(TimerEditChangeSunModeActivity activity, android.content.Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onItemsChecked(ArrayList<ListValueItem> items) {
        // Days are written first so that showItem redraws the item with its new repeat days.
        TimerEditRepeatPicker.setDays(activity.editItem, items);
        activity.showItem(activity.editItem);
    }
}
