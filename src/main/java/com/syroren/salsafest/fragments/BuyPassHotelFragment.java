/*
 * Offers three buttons that open the selected event's pass, hotel and flight links in another app
 * through ACTION_VIEW intents. Each link is read from the singleton when its button is clicked, so
 * it follows the event selected at that moment. The host must implement one of two listener
 * interfaces. Only the events-list listener is told, on each resume, that this screen is showing.
 */
package com.syroren.salsafest.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syroren.salsafest.R;
import com.syroren.salsafest.utilities.AppDataSingleton;
import com.syroren.salsafest.utilities.IEventsListActivityOnFragmentInteractionListener;
import com.syroren.salsafest.utilities.OnFragmentInteractionListener;

public class BuyPassHotelFragment extends Fragment {
    /**
     * Kept from onCreateView; the button lookups below search only this inflated tree.
     */
    View rootView;  //reference to the inflated layout

    /**
     * Set only when the host implements the events-list interface; onResume checks it for null
     * before use.
     */
    private IEventsListActivityOnFragmentInteractionListener iEventsListActivityOnFragmentInteractionListener;
    private OnFragmentInteractionListener onFragmentInteractionListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_buy_pass_hotel, container, false);
        rootView.findViewById(R.id.purchasePassesButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link string is parsed into a Uri at click time, and the system picks the app
                // that views it.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(AppDataSingleton.getInstance().getSelectedEvent().getPassLink())));
            }
        });
        rootView.findViewById(R.id.reserveHotelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(AppDataSingleton.getInstance().getSelectedEvent().getHotelLink())));
            }
        });
        rootView.findViewById(R.id.reserveFlightsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(AppDataSingleton.getInstance().getSelectedEvent().getFlightLink())));
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, not just the first, so the host hears about it again after
        // returning from a launched browser. The Uri carries only a path naming this screen.
        if(iEventsListActivityOnFragmentInteractionListener != null){
            iEventsListActivityOnFragmentInteractionListener.onFragmentInteraction(new Uri.
                    Builder().path("FRAGMENT_PURCHASE_PASS_HOTEL").build());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The events-list interface is checked first. A host implementing both interfaces is
        // stored only in that field, and the generic listener stays null.
        if (context instanceof IEventsListActivityOnFragmentInteractionListener){
            iEventsListActivityOnFragmentInteractionListener = (IEventsListActivityOnFragmentInteractionListener)context;
        }else if(context instanceof OnFragmentInteractionListener){
            onFragmentInteractionListener  = (OnFragmentInteractionListener) context;
        }
        else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both references are cleared whichever one onAttach set.
        iEventsListActivityOnFragmentInteractionListener = null;
        onFragmentInteractionListener = null;
    }


}
