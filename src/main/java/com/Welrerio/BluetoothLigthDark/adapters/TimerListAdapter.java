/*
 * Renders CDTimer rows in the item_timer layout: the time, "every day" or the full date, the
 * on/off text, and a delete button bound to the row's timer.
 */
package com.Welrerio.BluetoothLigthDark.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.Data.CDTimer;
import com.Welrerio.BluetoothLigthDark.R;
import com.Welrerio.BluetoothLigthDark.RFStarDeleteClickListener;
import com.Welrerio.BluetoothLigthDark.TimerListActivityRFStar;

import java.util.ArrayList;

/**
 * RF-star timer list rows: time, date or every day, on/off and a delete button.
 */
public class TimerListAdapter extends ArrayAdapter<CDTimer> {

    public TimerListAdapter(Context context, ArrayList<CDTimer> timers, int type) {
        super(context, R.layout.item_timer, timers);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as it is; every field and the delete listener are set again
        // below.
        if (view == null) view = LayoutInflater.from(getContext()).inflate(R.layout.item_timer, parent, false);
        // Unlike the detail list, the year is shown as the timer stores it, with no added offset;
        // isAnyDate takes priority over the date.
        CDTimer timer = getItem(position);
        ((TextView) view.findViewById(R.id.tvTime)).setText(String.format("%02d:%02d", timer.getHour(), timer.getMinute()));
        ((TextView) view.findViewById(R.id.tvDayInfo)).setText(timer.isAnyDate() ? getContext().getString(R.string.TIMER_Every_Day)
                : String.format("%d-%02d-%02d", timer.getYear(), timer.getMonth(), timer.getDay()));
        ((TextView) view.findViewById(R.id.tvPowerInfo)).setText(timer.isEnabled() ? R.string.TIMER_Will_Trun_ON : R.string.TIMER_Will_Trun_OFF);
        // The context is cast to TimerListActivityRFStar, so only that activity can host this
        // adapter.
        view.findViewById(R.id.btnDelete).setOnClickListener(new RFStarDeleteClickListener((TimerListActivityRFStar) getContext(), timer));
        return view;
    }
}
