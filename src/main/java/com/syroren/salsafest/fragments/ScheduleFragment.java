/*
 * Shows the schedule list when the selected event allows it and a fixed coming-soon page
 * otherwise. The layout is chosen when the view is created, and the adapter is attached
 * afterwards.
 */
package com.syroren.salsafest.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syroren.salsafest.R;
import com.syroren.salsafest.adapters.ScheduleAdapter;
import com.syroren.salsafest.utilities.AppDataSingleton;

/**
 * The Schedule tab: the festival's schedule, or "coming soon" when the event does not show it yet.
 */
public class ScheduleFragment extends Fragment {

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public ScheduleFragment() {
    }

    public static ScheduleFragment newInstance() {
        return new ScheduleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getShowSchedule is read on every view creation, so a change to the event shows the next
        // time the tab opens.
        return inflater.inflate(AppDataSingleton.getInstance().getSelectedEvent().getShowSchedule() ?
                R.layout.fragment_schedule : R.layout.coming_soon, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is absent from the coming_soon layout.
        ListView scheduleListView = getView().findViewById(R.id.scheduleListView);
        if (scheduleListView != null) {
            scheduleListView.setAdapter(new ScheduleAdapter(getActivity(), R.layout.schedule_panel_layout));
        }
    }
}
