/*
 * Renders TimerDetailItem rows in the item_timer layout. Each row shows the time, then the date
 * when no weekday is set, "every day" when all are set, or else the names of the set weekdays.
 * Sunrise and sunset modes replace the on/off text, and the delete button gets a listener bound to
 * the row's item.
 */
package com.Welrerio.BluetoothLigthDark.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.COMM.Model.TimerDetailItem;
import com.Welrerio.BluetoothLigthDark.R;
import com.Welrerio.BluetoothLigthDark.TimerDeleteClickListener;
import com.Welrerio.BluetoothLigthDark.TimerListActivity;

import java.util.ArrayList;

/**
 * Timer list rows: time, date or weekdays, on/off (sunrise, sunset) and a delete button.
 */
public class TimerDetailListAdapter extends ArrayAdapter<TimerDetailItem> {

    /**
     * Weekday flag i is shown with DAYS[i], from Monday at 0 to Sunday at 6.
     */
    private static final int[] DAYS = {R.string.TIMER_Mo, R.string.TIMER_Tu, R.string.TIMER_We, R.string.TIMER_Th,
            R.string.TIMER_Fr, R.string.TIMER_Sa, R.string.TIMER_Su};

    public TimerDetailListAdapter(Context context, ArrayList<TimerDetailItem> items, int type, int minVer) {
        super(context, R.layout.item_timer, items);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(getContext()).inflate(R.layout.item_timer, parent, false);
        TimerDetailItem item = getItem(position);
        ((TextView) view.findViewById(R.id.tvTime)).setText(String.format("%02d:%02d", item.hour, item.minute));
        boolean[] weeks = item.getWeekDays();
        String days = "";
        if (TimerDetailItem.noneTrue(weeks)) {
            // The stored year gets 2000 added; month and day are zero-padded to two digits.
            days = String.format("%d-%02d-%02d", item.year + 2000, item.month, item.day);
        } else if (TimerDetailItem.allTrue(weeks)) {
            days = getContext().getString(R.string.TIMER_Every_Day);
        } else {
            for (int i = 0; i < 7; i++) {
                // Each name is followed by a space, so the text ends with one.
                if (weeks[i]) days += getContext().getString(DAYS[i]) + " ";
            }
        }
        ((TextView) view.findViewById(R.id.tvDayInfo)).setText(days);
        // The byte casts make the constants equal to a byte field holding those bit patterns; 0xA1
        // picks the sunrise text and 0xA2 the sunset text, and only other modes look at enabled.
        int power = item.mode == (byte) 0xA1 ? R.string.TIMER_SUN_Sunrise : item.mode == (byte) 0xA2 ? R.string.TIMER_SUN_Sunset
                : item.enabled ? R.string.TIMER_Will_Trun_ON : R.string.TIMER_Will_Trun_OFF;
        ((TextView) view.findViewById(R.id.tvPowerInfo)).setText(power);
        // getContext is cast to TimerListActivity, so the adapter must be built with that activity
        // as its context.
        view.findViewById(R.id.btnDelete).setOnClickListener(new TimerDeleteClickListener((TimerListActivity) getContext(), item));
        return view;
    }
}
