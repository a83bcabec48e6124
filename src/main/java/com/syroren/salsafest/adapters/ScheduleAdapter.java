/*
 * Shows the schedule entries stored in AppDataSingleton, in their stored order, with each row's
 * day, time and description. getChildSectionDataAt reports a row's event date for grouping rows
 * under day headers.
 */
package com.syroren.salsafest.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syroren.salsafest.R;
import com.syroren.salsafest.dataObjects.ScheduleInfo;
import com.syroren.salsafest.utilities.AppDataSingleton;

import java.util.ArrayList;

public class ScheduleAdapter extends ArrayAdapter<ScheduleInfo> {

    private Context context;
    private int resource;
    private ArrayList<ScheduleInfo> scheduleArrayList;

    /**
     * Keeps a reference to the singleton's schedule list. The super constructor gets no items, so
     * getCount and getItem read that list instead.
     */
    public ScheduleAdapter(Context context, int resource) {
        super(context, resource);
        this.context = context;
        this.resource = resource;

        AppDataSingleton singleton =AppDataSingleton.getInstance();
        scheduleArrayList = singleton.arrayListScheduleInfos;

    }

    @Override
    public int getCount() {

        // Returns 0 while no schedule is loaded.
        if (scheduleArrayList != null) {
            return scheduleArrayList.size();
        }
        return 0;
    }

    @Override
    public ScheduleInfo getItem(int position) {
        return scheduleArrayList.get(position);
    }


    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        View view = row;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ScheduleViewHolder scheduleViewHolder;

        // Inflates a layout only when no recycled row is given, and caches its three text views in
        // the tag for later binds.
        if (row == null) {
            view = inflater.inflate(resource, parent, false);
            scheduleViewHolder = new ScheduleViewHolder();
            scheduleViewHolder.Day = view.findViewById(R.id.tvDay);
            scheduleViewHolder.DateTime = view.findViewById(R.id.tvDate);
            scheduleViewHolder.Description = view.findViewById(R.id.tvDescription);
            view.setTag(scheduleViewHolder);
        } else {
            scheduleViewHolder = (ScheduleViewHolder) view.getTag();
        }

        scheduleViewHolder.Day
                .setText((scheduleArrayList.get(position).getEventDate()));

        scheduleViewHolder.DateTime
                .setText(scheduleArrayList.get(position).getEventTime());

        scheduleViewHolder.Description
                .setText(scheduleArrayList.get(position).getEventDescription());

        return view;
    }

    /**
     * Clamps a position past the end to the last row: with 3 entries, position 5 reads index 2. An
     * empty list clamps to -1, and get then throws.
     */
    public String getChildSectionDataAt(int position) {
        String dataAtIndex;
        if (position >= scheduleArrayList.size()) {
            position = scheduleArrayList.size() - 1;
        }
        ScheduleInfo item = scheduleArrayList.get(position);
        dataAtIndex = item.getEventDate();
        return dataAtIndex;
    }

    /**
     * Holds the day, time and description views of one inflated row.
     */
    private class ScheduleViewHolder {
        TextView Day;
        TextView DateTime;
        TextView Description;
    }
}
