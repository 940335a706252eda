package com.Welrerio.BluetoothLigthDark.UserControl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.Welrerio.BluetoothLigthDark.model.DayItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final ArrayList<DayItem> delivered = new ArrayList<DayItem>();

    static ArrayList<DayItem> days(boolean... checked) {
        ArrayList<DayItem> list = new ArrayList<DayItem>();
        for (int i = 0; i < checked.length; i++) {
            DayItem item = new DayItem(i + 1, "day" + (i + 1));
            item.setChecked(checked[i]);
            list.add(item);
        }
        return list;
    }

    @Test
    public void listPopupDeliversTheTappedItem() {
        ListPopup popup = new ListPopup(activity) {
            protected void onItemSelected(DayItem item) {
                delivered.add(item);
            }
        };
        Object group = new Object();
        ArrayList<DayItem> items = new ArrayList<DayItem>();
        items.add(new DayItem(4, "first"));
        items.add(new DayItem(7, "second", group));
        popup.setItems(items);
        popup.show(null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(1, delivered.size());
        assertEquals(7, delivered.get(0).id);
        assertTrue(delivered.get(0).tag == group);
    }

    @Test
    public void checkListDeliversTheWeekOnOkOnly() {
        CheckListView picker = new CheckListView(activity) {
            protected void onItemsChecked(ArrayList<DayItem> items) {
                delivered.addAll(items);
            }
        };
        ArrayList<DayItem> week = days(true, false, false, false, false, false, true);
        picker.setItems(week);
        picker.show(null);
        ShadowLooper.idleMainLooper(); // lays the list out, which ticks the checked rows
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0); // Monday off
        shadowOf(dialog).clickOnItem(2); // Wednesday on
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, delivered.size());
        assertTrue(week.get(0).checked);

        picker.show(null);
        ShadowLooper.idleMainLooper();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        shadowOf(dialog).clickOnItem(2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        StringBuilder mask = new StringBuilder();
        for (DayItem day : delivered) {
            mask.append(day.checked ? '1' : '0');
        }
        assertEquals("0010001", mask.toString());
    }
}
