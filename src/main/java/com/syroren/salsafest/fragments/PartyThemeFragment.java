/*
 * Displays the Friday, Saturday and Sunday party themes of the event selected in AppDataSingleton.
 * The texts are set once, when onCreateView inflates the layout, so they show the event that was
 * selected at that moment.
 */
package com.syroren.salsafest.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syroren.salsafest.R;
import com.syroren.salsafest.utilities.AppDataSingleton;

public class PartyThemeFragment extends Fragment {


    // The root container view for the layout
    private View rootView;

    public PartyThemeFragment() {
        // Required empty public constructor
    }


    /**
     * MoreFragment opens this screen with replace and hides its menu entry when the Friday theme
     * is an empty string.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_party_theme, container, false);

        ((TextView) rootView.findViewById(R.id.tvFridayTheme)).setText(AppDataSingleton.getInstance().getSelectedEvent().getFridayTheme());
        ((TextView) rootView.findViewById(R.id.tvSaturdayTheme)).setText(AppDataSingleton.getInstance().getSelectedEvent().getSaturdayTheme());
        ((TextView) rootView.findViewById(R.id.tvSundayTheme)).setText(AppDataSingleton.getInstance().getSelectedEvent().getSundayTheme());

        return rootView;
    }

}
