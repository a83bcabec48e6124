/*
 * Shows the selected event's workshops in a list that can be re-sorted by time, artist, room or
 * style through four toggle buttons, with a two-line sticky header that follows the section of the
 * first visible row and is pushed up as the next section scrolls in. onCreateView picks the real
 * layout or a coming-soon layout from a flag on the selected event, and onActivityCreated wires
 * the list, toggles and header only when the list and artist toggle are found. onClick drives the
 * adapter's sort and returns the list to the top. onPause rewrites the workshop entries in the
 * activity's preferences from the shared app data.
 */
package com.syroren.salsafest.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.syroren.salsafest.R;
import com.syroren.salsafest.activities.MainActivity;
import com.syroren.salsafest.adapters.WorkshopAdapter;
import com.syroren.salsafest.dataObjects.WorkshopInfo;
import com.syroren.salsafest.utilities.AppDataSingleton;
import com.syroren.salsafest.utilities.OnFragmentInteractionListener;

import java.util.Map;

public class WorkshopFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    WorkshopAdapter workshopAdapter;
    private String mParam1;
    private String mParam2;
    private ToggleButton toggleSortWorkshopByTime, toggleSortWorkshopByArtist, toggleSortWorkshopByRoom, toggleSortWorkshopByStyle;
    private TextView tvDownloadWorkshop;
    private OnFragmentInteractionListener mListener;
    private ListView listViewWorkshops;
    // Members used to display sticky header at top of ListView when scrolling
    private TextView mStickyHeader, mStickyHeader2;
    /**
     * List position whose section text is in the sticky headers now; it starts at -1 so the first
     * scroll callback always fills them, since positions are never negative.
     */
    private int mCurrentStickyHeaderSection;
    /**
     * Holds the sticky headers; hidden while sorting by artist and shown for the other sort keys.
     */
    private FrameLayout stickyHeaderContainerFrameLayout;
    private String TAG = getClass().getSimpleName();

    public WorkshopFragment() {
    }

    /**
     * Puts both strings in the arguments bundle, which onCreate reads back into mParam1 and
     * mParam2; this class reads neither field anywhere else.
     */
    public static WorkshopFragment newInstance(String param1, String param2) {
        WorkshopFragment fragment = new WorkshopFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // Arguments are null when the fragment is made with the bare constructor, in which case
        // both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // When the selected event's flag is false, coming_soon is inflated instead;
        // onActivityCreated then finds none of the workshop views and wires nothing. attachToRoot
        // is false because the fragment manager adds the returned view itself.
        return inflater.inflate(
                (AppDataSingleton.getInstance().getSelectedEvent().getShowWorkshopAndFavorite() ?
                        R.layout.fragment_workshop : R.layout.coming_soon)
                , container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.d(TAG, "onActivityCreated");
        // These lookups search the activity's whole view tree, not just this fragment's view, and
        // return null under the coming-soon layout.
        listViewWorkshops = getActivity().findViewById(R.id.listViewWorkshops);
        tvDownloadWorkshop = getActivity().findViewById(R.id.tvDownloadWorkshop);
        toggleSortWorkshopByArtist = getActivity().findViewById(R.id.toggleSortWorkshopByArtist);

        //update download schedule textview
        if (tvDownloadWorkshop != null) {
            // The download link is shown, and given a click listener, only for this one event
            // code; for every other event it is hidden.
            if (AppDataSingleton.getInstance().getSelectedEvent().getCode().equals("CN_SD_SHBF")) {
                tvDownloadWorkshop.setOnClickListener(this);
                tvDownloadWorkshop.setVisibility(View.VISIBLE);
            } else {
                tvDownloadWorkshop.setVisibility(View.GONE);
            }
        }

        // The rest of setup runs only when both views exist; otherwise the adapter, the toggle
        // listeners and the scroll listener are never set.
        if (listViewWorkshops != null && toggleSortWorkshopByArtist != null) {
            toggleSortWorkshopByTime = getActivity().findViewById(R.id.toggleSortWorkshopByTime);
            // The time toggle starts checked, marking time as the first choice among the four sort
            // keys.
            toggleSortWorkshopByTime.setChecked(true);
            toggleSortWorkshopByTime.setOnClickListener(this);
            toggleSortWorkshopByArtist.setOnClickListener(this);
            toggleSortWorkshopByRoom = getActivity().findViewById(R.id.toggleSortWorkshopByRoom);
            toggleSortWorkshopByRoom.setOnClickListener(this);
            toggleSortWorkshopByStyle = getActivity().findViewById(R.id.toggleSortWorkshopByStyle);
            toggleSortWorkshopByStyle.setOnClickListener(this);

            // Reset so the first onScroll call sets the header texts, even if it reports position
            // 0.
            mCurrentStickyHeaderSection = -1;
            // The two header text views are looked up in this fragment's own view rather than in
            // the activity.
            mStickyHeader = getView().findViewById(R.id.textview_sticky_header_section);
            mStickyHeader2 = getView().findViewById(R.id.textview_sticky_header_section_2);
            stickyHeaderContainerFrameLayout = getActivity().findViewById(R.id.stickyHeaderContainerFrameLayout);

            workshopAdapter = new WorkshopAdapter(getActivity(), R.layout.event_panel_layout);
            listViewWorkshops.setAdapter(workshopAdapter);

            // Set custom scroll listener to update sticky header
            listViewWorkshops.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Header updates wait until the adapter reports a section header list.
                    if (workshopAdapter.getSortedSectionHeaderList() != null)
                        updateStickyHeader(firstVisibleItem);
                }
            });
        }
    }

    /***
     * updates Sticky Header
     *
     * @param firstVisibleItem
     */
    private void updateStickyHeader(int firstVisibleItem) {

        // Reads the section of the first visible row and of the row just under it; when the two
        // differ, the top row is the last of its section and the header must be pushed.
        final String currentSectionData = workshopAdapter.getChildSectionDataAt(firstVisibleItem);
        final String nextSectionData = workshopAdapter.getChildSectionDataAt(firstVisibleItem + 1);
        final String nextSectionHeader = workshopAdapter.getNextHeader(currentSectionData);

        // 0 when both rows share a section, ignoring case, else -1; e.g. rows 4 and 5 in
        // "Saturday" and "Sunday" give -1.
        final int sectionChanged = currentSectionData.equalsIgnoreCase(nextSectionData) ? 0 : -1;

        // If we have moved to a new section, update header view with new section data
        if (firstVisibleItem != mCurrentStickyHeaderSection) {
            mStickyHeader.setText(currentSectionData);
            mStickyHeader2.setText(nextSectionHeader);
            mCurrentStickyHeaderSection = firstVisibleItem;
        }

        // The measured height is used on initial load and the actual height when we've been laid out.
        int sectionHeaderHeight = mStickyHeader.getHeight();

        // getHeight() is 0 before the first layout pass, so the measured height is used instead.
        if (sectionHeaderHeight == 0)
            sectionHeaderHeight = mStickyHeader.getMeasuredHeight();

        // Get top visible view of the list
        final View topChild = listViewWorkshops.getChildAt(0);

        // The following logic is for push effect of header view
        if (topChild != null && sectionChanged == -1 && topChild.getBottom() <= sectionHeaderHeight) {
            // Moves the header up by the part the top row has scrolled past it; e.g. a 60 px
            // header over a row whose bottom is at 40 px gives -20, lifting the header 20 px, with
            // the second header placed directly below it.
            final int bottom = topChild.getBottom();
            final int transVal = bottom - sectionHeaderHeight;
            mStickyHeader.setTranslationY(transVal);
            mStickyHeader2.setTranslationY(transVal + mStickyHeader.getHeight());
        } else if (sectionHeaderHeight != 0) {
            // Otherwise the headers go back to their resting places; when both heights are still 0
            // nothing is moved.
            mStickyHeader.setTranslationY(0f);
            mStickyHeader2.setTranslationY(mStickyHeader.getHeight());
        }
    }

    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast on attach if the host does not implement the listener; the stored listener is
        // not read anywhere else in this class.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Persists the going flags each time the fragment pauses, so the choices are saved before
        // the user leaves the screen.
        updateSharedPreferences();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the detached fragment does not hold on to the activity.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDownloadWorkshop:
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null) {
                    // The tag check stops a second web-content fragment being stacked when the
                    // link is tapped again; the back-stack entry lets Back remove it. The action
                    // bar title is set even when that fragment already exists.
                    if (fragmentManager.findFragmentByTag("SHOW_WEB_CONTENT_FRAGMENT") == null) {
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.containerFrameLayout, new DisplayWebContentFragment(), "SHOW_WEB_CONTENT_FRAGMENT");
                        fragmentTransaction.addToBackStack("SHOW_WEB_CONTENT_FRAGMENT");
                        fragmentTransaction.commit();
                    }
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).updateActionBarHeader("Printed Workshop");
                    }
                }
                break;
            case R.id.toggleSortWorkshopByTime:
                // Each sort case sets all four toggles, because a ToggleButton flips itself on
                // click; without this, tapping the checked one would leave none checked. Each case
                // then sorts the adapter by its key and jumps to the top with zero duration.
                toggleSortWorkshopByTime.setChecked(true);
                toggleSortWorkshopByArtist.setChecked(false);
                toggleSortWorkshopByRoom.setChecked(false);
                toggleSortWorkshopByStyle.setChecked(false);
                workshopAdapter.sortBy("TIME");
                stickyHeaderContainerFrameLayout.setVisibility(View.VISIBLE);
                listViewWorkshops.smoothScrollToPositionFromTop(0, 0, 0);
                break;
            case R.id.toggleSortWorkshopByArtist:
                toggleSortWorkshopByArtist.setChecked(true);
                toggleSortWorkshopByRoom.setChecked(false);
                toggleSortWorkshopByStyle.setChecked(false);
                toggleSortWorkshopByTime.setChecked(false);
                workshopAdapter.sortBy("ARTIST");
                stickyHeaderContainerFrameLayout.setVisibility(View.GONE);
                listViewWorkshops.smoothScrollToPositionFromTop(0, 0, 0);
                break;
            case R.id.toggleSortWorkshopByRoom:
                toggleSortWorkshopByArtist.setChecked(false);
                toggleSortWorkshopByRoom.setChecked(true);
                toggleSortWorkshopByStyle.setChecked(false);
                toggleSortWorkshopByTime.setChecked(false);
                workshopAdapter.sortBy("ROOM");
                stickyHeaderContainerFrameLayout.setVisibility(View.VISIBLE);
                listViewWorkshops.smoothScrollToPositionFromTop(0, 0, 0);
                break;
            case R.id.toggleSortWorkshopByStyle:
                toggleSortWorkshopByTime.setChecked(false);
                toggleSortWorkshopByArtist.setChecked(false);
                toggleSortWorkshopByRoom.setChecked(false);
                toggleSortWorkshopByStyle.setChecked(true);
                workshopAdapter.sortBy("STYLE");
                stickyHeaderContainerFrameLayout.setVisibility(View.VISIBLE);
                listViewWorkshops.smoothScrollToPositionFromTop(0, 0, 0);
                break;
        }

        // Runs after every click, the download link included, so the list redraws with the new
        // order.
        workshopAdapter.notifyDataSetChanged();

    }

    /**
     * Updates Shared Preferences for workshops
     * 1. Removes workshop entries from shared preferences
     * 2. Adds back to shared preference file any workshop that is marked going = true in appDataSingleton
     */
    private void updateSharedPreferences() {
        Log.d(TAG, "updateSharedPreferences");
        // getPreferences is the activity's own private preferences file, so it is shared with
        // anything else in the same activity that calls it.
        SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        Map<String, ?> allEntries = preferences.getAll();

        // traverse through shared preferences and remove all workshop entries

        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            Log.d(TAG, "updateSharedPreferences - Looping through Shared Preference Keys!");
            // Only keys with the "ID_W" prefix are cleared, so entries of other kinds survive;
            // every removal is applied before the re-adding loop below runs.
            if (entry.getKey().startsWith("ID_W")) {
                Log.d(TAG, "updateSharedPreferences - Removing starting with ID_ .. " + entry.getKey());
                editor.remove(entry.getKey());
                editor.apply();
            }
        }

        // populate shared preferences of all workshops which are going = true
        for (WorkshopInfo wi : AppDataSingleton.getInstance().arrayListWorkshopInfos) {
            // Each workshop marked going is written back under its event id with the value true;
            // workshops not going keep no entry at all.
            if (wi.isGoing()) {
                Log.d(TAG, "updateSharedPreferences - Adding Events Going - " + wi.getEventId());
                editor.putBoolean(wi.getEventId(), true);
                editor.apply();
            }
        }

    }


}
