/*
 * Shows the workshops the user has marked as going, rebuilt from SharedPreferences each time the
 * fragment resumes. onActivityCreated finds the list, the progress bar and the empty-state text;
 * onResume shows the progress bar and calls refreshUI, which uses those views and so needs
 * onActivityCreated to have run. refreshUI recomputes every WorkshopInfo's going flag from the
 * stored preference keys and collects the marked ones into AppDataSingleton's arrayListMySchedule.
 * It then either binds a MyAgendaAdapter sorted by time or shows the empty text. The adapter
 * receives this fragment as its IReloadDataAdapter, whose reloadAdapter re-runs refreshUI.
 */
package com.syroren.salsafest.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syroren.salsafest.R;
import com.syroren.salsafest.adapters.MyAgendaAdapter;
import com.syroren.salsafest.dataObjects.WorkshopInfo;
import com.syroren.salsafest.utilities.AppDataSingleton;
import com.syroren.salsafest.utilities.IReloadDataAdapter;
import com.syroren.salsafest.utilities.OnFragmentInteractionListener;
import com.syroren.salsafest.utilities.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.Map;

public class MyScheduleFragment extends Fragment implements  IReloadDataAdapter{

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String TAG = getClass().getSimpleName();

    SharedPreferenceHelper sharedPreferenceHelper;

    private ListView listViewMySchedule = null;
    private ProgressBar myschedule_progress;
    private TextView tvYourUpcomingEvents;

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    LayoutInflater layoutInflater;
    private MyAgendaAdapter myScheduleAdapter;

    public MyScheduleFragment() {
        // Required empty public constructor
    }


    public static MyScheduleFragment newInstance(String param1, String param2) {
        MyScheduleFragment fragment = new MyScheduleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is built in onCreate so it exists before onResume calls refreshUI.
        sharedPreferenceHelper = new SharedPreferenceHelper(getActivity());


        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Looks the name up as a drawable in this package; getIdentifier returns 0 when there is none,
     * and that case maps to R.drawable.not_found, so callers always get a drawable id.
     */
    public static int getResourceString(String name, Context context) {
        int nameResourceID = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (nameResourceID == 0) {
            nameResourceID = R.drawable.not_found;
        }
        return nameResourceID;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        Log.d(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_myschedule, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.d(TAG, "onActivityCreated");

        // These lookups search the activity's whole view hierarchy, which by this point includes
        // this fragment's inflated layout.
        listViewMySchedule = getActivity().findViewById(R.id.listViewMySchedule);
        myschedule_progress = getActivity().findViewById(R.id.myschedule_progress);
        layoutInflater = getActivity().getLayoutInflater();
        tvYourUpcomingEvents = getActivity().findViewById(R.id.tvYourUpcomingEvents);


    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d(TAG, "onResume");
        // refreshUI runs synchronously on the main thread and hides the bar again at its end.
        myschedule_progress.setVisibility(View.VISIBLE);

        refreshUI();

    }



    private void refreshUI()
    {

        // Create a clean slate
        for (WorkshopInfo workshopInfo : AppDataSingleton.getInstance().arrayListWorkshopInfos){workshopInfo.setIsGoing(false);}

        for (Map.Entry<String, ?> entry : sharedPreferenceHelper.getSharedPreferences().getAll().entrySet()) {
            Log.d(TAG+ "map values", entry.getKey() + ": "
                    + entry.getValue().toString());

            // Only keys containing ID_WS count as workshop marks, and the whole key must equal a
            // workshop's event id: a stored key ID_WS7 marks the workshop whose getEventId() is
            // ID_WS7. The break stops at the first match.
            if (entry.getKey().contains("ID_WS")) {

                for (WorkshopInfo workshopInfo : AppDataSingleton.getInstance().arrayListWorkshopInfos){
                    if (workshopInfo.getEventId().equals(entry.getKey())) {
                        workshopInfo.setIsGoing(true);
                        break;
                    }
                }
            }
        }

        // A fresh list replaces the shared one on every refresh, so earlier entries never
        // accumulate.
        AppDataSingleton.getInstance().arrayListMySchedule = new ArrayList<>();

        for (WorkshopInfo workshopInfo : AppDataSingleton.getInstance().arrayListWorkshopInfos){
            if(workshopInfo.isGoing()) {
                AppDataSingleton.getInstance().arrayListMySchedule.add(workshopInfo);
            }
        }

        if (AppDataSingleton.getInstance().arrayListMySchedule.size() > 0) {

            // The adapter is rebuilt on each refresh with this fragment as its reload callback,
            // and sorted by TIME before it is bound.
            myScheduleAdapter = new MyAgendaAdapter(getActivity(), R.layout.event_panel_layout, this);
            myScheduleAdapter.sortBy("TIME");
            listViewMySchedule.setAdapter(myScheduleAdapter);

            tvYourUpcomingEvents.setVisibility(View.GONE);
            listViewMySchedule.setVisibility(View.VISIBLE);
        }
        else {

            tvYourUpcomingEvents.setVisibility(View.VISIBLE);
            listViewMySchedule.setVisibility(View.GONE);
            // Clearing the adapter for an empty schedule drops rows left from an earlier,
            // non-empty refresh.
            listViewMySchedule.setAdapter(null);
        }

        myschedule_progress.setVisibility(View.GONE);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void reloadAdapter() {

        // Called through IReloadDataAdapter; it redoes the whole rebuild from preferences rather
        // than updating a single row.
        refreshUI();

    }

    public void onButtonPressed(Uri uri) {

    }
}
