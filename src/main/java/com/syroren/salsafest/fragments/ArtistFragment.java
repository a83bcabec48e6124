/*
 * Shows the artist list of the selected event. The layout depends on the event's show-artist flag,
 * and the first argument switches the list into search mode. In search mode the adapter gets the
 * filtered search results; otherwise the adapter builds its own list. Three toggle buttons act as
 * one exclusive choice: each click re-sorts the adapter by a key and scrolls back to the top. For
 * one event code a download link opens a web content fragment over the container. Views are looked
 * up through the activity in onActivityCreated, after onCreateView has inflated the layout.
 */
package com.syroren.salsafest.fragments;

import android.content.Context;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.syroren.salsafest.R;
import com.syroren.salsafest.activities.MainActivity;
import com.syroren.salsafest.adapters.ArtistAdapter;
import com.syroren.salsafest.utilities.AppDataSingleton;
import com.syroren.salsafest.utilities.OnFragmentInteractionListener;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link ArtistFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ArtistFragment extends Fragment implements View.OnClickListener{

    /**
     * Log tag taken from the runtime class name.
     */
    private String TAG = this.getClass().getSimpleName();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1, mParam2;

    /**
     * Set in onCreate from the arguments and read in onActivityCreated to choose the title text
     * and the adapter's data.
     */
    private boolean isThisSearch = false;

    /**
     * Host activity held between onAttach and onDetach; onAttach refuses any host that does not
     * implement the interface.
     */
    private OnFragmentInteractionListener mListener;

    //view references
    private ArtistAdapter artistAdapter;
    private ListView listViewArtists;
    private ToggleButton toggleSortByInstructor;
    private ToggleButton toggleSortByDJ;
    private ToggleButton toggleSortByTeam;
    private TextView tvListOfArtists;
    private TextView tvDownloadWorkshop;
    public ArtistFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ArtistFragment.
     */
    public static ArtistFragment newInstance(String param1, String param2) {
        // The values go into the arguments Bundle rather than fields, so a fragment the system
        // recreates gets them back in onCreate.
        ArtistFragment fragment = new ArtistFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);

            // Only a first argument equal to "true", in any case, turns on search mode. For
            // example "TRUE" enables it, while "yes" or a missing value leaves the normal list.
            if(mParam1 != null && mParam1.equalsIgnoreCase("true"))
                isThisSearch =true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The event's flag picks the real artist layout or the coming-soon layout. Every later
        // view lookup is null-checked, so the setup is skipped when the inflated layout lacks
        // those views.
        return inflater.inflate(AppDataSingleton.getInstance().getSelectedEvent().getShowArtist()?R.layout.fragment_artist :R.layout.coming_soon,
                container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here stops a host that cannot take interaction events from ever showing this
        // fragment.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.d(TAG,"onActivityCreated");

        // Activity.findViewById searches the whole window, so these lookups only work once the
        // fragment's view is attached. That is why they run here and not in onCreate.
        listViewArtists = getActivity().findViewById(R.id.listViewArtists);
        toggleSortByInstructor = getActivity().findViewById(R.id.toggleSortByInstructor);
        toggleSortByDJ = getActivity().findViewById(R.id.toggleSortByDJ);
        toggleSortByTeam = getActivity().findViewById(R.id.toggleSortByTeam);

        // With no team data, whether the list is null or empty, the team sort option is removed
        // from the layout rather than left clickable.
        if(toggleSortByTeam != null && (AppDataSingleton.getInstance().arrayListTeams == null || AppDataSingleton.getInstance().arrayListTeams.isEmpty())){
            toggleSortByTeam.setVisibility(View.GONE);
        }
        tvDownloadWorkshop = getActivity().findViewById(R.id.tvDownloadWorkshop);
        if(tvDownloadWorkshop != null){
            // The download link is shown and wired only for this one event code; for every other
            // event it is hidden.
            if(AppDataSingleton.getInstance().getSelectedEvent().getCode().equals("CN_SD_SHBF")){
                tvDownloadWorkshop.setOnClickListener(this);
                tvDownloadWorkshop.setVisibility(View.VISIBLE);
            }
            else{
                tvDownloadWorkshop.setVisibility(View.GONE);
            }
        }
        // Setup needs both the list and the instructor toggle. Instructor is checked here because
        // it is the sort the screen starts in.
        if(listViewArtists != null && toggleSortByInstructor != null){
            toggleSortByInstructor.setChecked(true);
            toggleSortByInstructor.setOnClickListener(this);
            toggleSortByDJ.setOnClickListener(this);
            toggleSortByTeam.setOnClickListener(this);

            tvListOfArtists = getActivity().findViewById(R.id.tvListOfArtists);
            if(isThisSearch){
                tvListOfArtists.setVisibility(View.VISIBLE);
                tvListOfArtists.setText(getResources().getString(R.string.your_search_results));
            }else
                tvListOfArtists.setVisibility(View.GONE);

            // Search mode hands the adapter the singleton's filtered list. The other constructor
            // passes no list, so the adapter supplies its own data.
            if(isThisSearch)
                artistAdapter = new ArtistAdapter(getActivity(),R.layout.artist_panel_layout, AppDataSingleton.getInstance().getArrayListArtistsFilteredForSearch());
            else
                artistAdapter = new ArtistAdapter(getActivity(),R.layout.artist_panel_layout);

            listViewArtists.setAdapter(artistAdapter);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG,"onResume");
    }

    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the detached fragment from holding on to the old activity.
        mListener = null;
    }

    @Override
    public void onClick(View v) {

        // Each sort case checks exactly one of the three toggles, passes its key to the adapter
        // and scrolls to position 0 with offset 0, so the re-sorted list starts from its top.
        switch (v.getId()) {
            case R.id.toggleSortByDJ:
                toggleSortByInstructor.setChecked(false);
                toggleSortByDJ.setChecked(true);
                toggleSortByTeam.setChecked(false);
                artistAdapter.sortBy("DJ");
                listViewArtists.smoothScrollToPositionFromTop(0,0,0);
                break;
            case R.id.toggleSortByInstructor:
                // The instructor branch re-sorts only when the clicked view is not in the selected
                // state.
                if(!(v.isSelected())){
                    toggleSortByInstructor.setChecked(true);
                    toggleSortByDJ.setChecked(false);
                    toggleSortByTeam.setChecked(false);
                    artistAdapter.sortBy("INSTRUCTOR");
                    listViewArtists.smoothScrollToPositionFromTop(0,0,0);
                }
                break;
            case R.id.toggleSortByTeam:
                toggleSortByInstructor.setChecked(false);
                toggleSortByDJ.setChecked(false);
                toggleSortByTeam.setChecked(true);
                artistAdapter.sortBy("TEAM");
                listViewArtists.smoothScrollToPositionFromTop(0,0,0);
                break;
            case R.id.tvDownloadWorkshop:
                FragmentManager fragmentManager = getFragmentManager();
                // Looking up the tag first stops a second web content fragment from being stacked
                // while one is already added. The back-stack entry lets Back remove it. The action
                // bar header is updated whether or not a new fragment was added.
                Fragment fragment = fragmentManager.findFragmentByTag("SHOW_WEB_CONTENT_FRAGMENT");
                if (fragment == null) {
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.add(R.id.containerFrameLayout, new DisplayWebContentFragment(), "SHOW_WEB_CONTENT_FRAGMENT");
                    ft.addToBackStack("SHOW_WEB_CONTENT_FRAGMENT");
                    ft.commit();
                }
                ((MainActivity)getActivity()).updateActionBarHeader(getResources().getString(R.string.printed_workshop));
                break;
        }
        // Runs after every handled click, including the download link, so the list redraws with
        // whatever order the adapter now holds.
        artistAdapter.notifyDataSetChanged();
    }
}
