/*
 * Lists the festival's shows through ShowsAdapter. A row tap lays the feedback form for that show
 * over the list, inside the activity's shared container.
 */
package com.syroren.salsafest.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syroren.salsafest.R;
import com.syroren.salsafest.adapters.ShowsAdapter;

/**
 * The festival's performances; tapping one opens its feedback form.
 */
public class ShowsFragment extends Fragment {

    /**
     * Kept in a field so the click listener can look up the tapped show by its position.
     */
    private ShowsAdapter showsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shows, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ListView showsListView = getView().findViewById(R.id.showsListView);
        // Built in onActivityCreated because getView returns the view only after onCreateView has
        // returned.
        showsAdapter = new ShowsAdapter(getActivity(), R.layout.show_panel_layout);
        showsListView.setAdapter(showsAdapter);
        showsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Added over this list with a back stack entry, as the workshop rows do, so Back
                // returns here.
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Using add rather than replace keeps this list and its view alive beneath the
                // form. The tag and the back stack name are both DETAIL_VIEW_FRAGMENT.
                fragmentTransaction.add(R.id.containerFrameLayout, EventsFeedbackFragment.newInstance(showsAdapter.getItem(position), 3), "DETAIL_VIEW_FRAGMENT");
                fragmentTransaction.addToBackStack("DETAIL_VIEW_FRAGMENT");
                fragmentTransaction.commit();
            }
        });
    }
}
