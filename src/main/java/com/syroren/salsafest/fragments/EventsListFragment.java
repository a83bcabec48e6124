/*
 * Shows the cached list of dance events as a column of panels and turns taps on them into
 * navigation or notification changes. onCreateView inflates the container and calls
 * onFestListDataRetrieved, which reads AppDataSingleton's events list and builds one dedicated
 * layout per known event code, registering this fragment as the click listener for each panel's
 * logo, purchase link and notification switch. onClick then dispatches on the view id: a logo
 * stores the matching event as the selected one in AppDataSingleton and starts SplashActivity, a
 * purchase link stores it and pushes BuyPassHotelFragment, and a switch calls
 * setNotificationPreferences. That method keeps a per-event shared preference key, the Firebase
 * topic subscription and the server's copy of the choice in step, the last through the
 * TaskToSaveNotificationSelection background task. The stored keys are read back to set each
 * switch's starting state whenever the panels are rebuilt.
 */
package com.syroren.salsafest.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.syroren.salsafest.R;
import com.syroren.salsafest.activities.SplashActivity;
import com.syroren.salsafest.dataObjects.EventsListInfo;
import com.syroren.salsafest.dataObjects.UserDetailsPojo;
import com.syroren.salsafest.restAPI.HttpClient;
import com.syroren.salsafest.utilities.AppDataSingleton;
import com.syroren.salsafest.utilities.IAppConstants;
import com.syroren.salsafest.utilities.IEventsListActivityOnFragmentInteractionListener;
import com.syroren.salsafest.utilities.SharedPreferenceHelper;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gdata.util.common.base.StringUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link EventsListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EventsListFragment extends Fragment implements View.OnClickListener {


    //UI elements
    private LinearLayout eventsListContainerLinearLayout;

    //Interface to communicate with parent Activity
    private IEventsListActivityOnFragmentInteractionListener iEventsListActivityOnFragmentInteractionListener;
    /**
     * One switch field per event panel. Each is assigned only when onFestListDataRetrieved builds
     * that event's panel, and onClick reads it back to learn the switch's new state. A field is
     * reached from onClick only through a click on its own switch, so by then it holds that
     * switch. Each rebuild of the panels replaces the reference with the newly inflated switch.
     */
    private Switch receiveNotificationsSwitch_slc_sbf;
    private Switch receiveNotifications_NOLA_Switch;
    private Switch receiveNotificationsASFSwitch;
    private Switch receiveNotificationsBDFSwitch;
    private Switch receiveNotificationsCN_SBFSwitch;
    private Switch receiveNotificationsDC_ZOUKSwitch;
    private Switch receiveNotificationsATL_NYSwitch;
    private Switch receiveNotificationsLABFSSwitch;
    private Switch receiveNotificationsLABFWSwitch;
    private Switch receiveNotificationsMD_BALTSwitch;
    private Switch receiveNotificationsMSCSwitch;
    private Switch receiveNotificationsNDCSwitch;
    private Switch receiveNotificationsSDFCSwitch;
    private Switch receiveNotificationsTX_DBFSSwitch;

    /**
     * Same role as the switches above for the remaining event codes; each field pairs with exactly
     * one eventNotificationsSwitch_ case in onClick and one case in onFestListDataRetrieved, and
     * renaming one side means renaming the other.
     */
    private Switch receiveNotificationsSwitch_phoenix_sbf;
    private Switch receiveNotificationsSwitch_osc;
    private Switch receiveNotificationsSwitch_tx_sa_bsf;
    private Switch receiveNotificationsSwitch_eu_fr_pkc;
    private Switch receiveNotificationsSwitch_minnechata;
    private Switch receiveNotificationsSwitch_neo_kiz;
    private Switch receiveNotificationsSwitch_okbf;
    private Switch receiveNotificationsSwitch_des_bbb;

    /**
     * The framework recreates fragments reflectively through this no-argument constructor, for
     * example after a configuration change, so it has to stay public and empty; code should go
     * through newInstance.
     */
    public EventsListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment EventsListFragment.
     */
    public static EventsListFragment newInstance() {
        // No arguments bundle is attached because everything the fragment shows comes from
        // AppDataSingleton and shared preferences at the time its view is created.
        EventsListFragment fragment = new EventsListFragment();
        return fragment;
    }

    //region Android specific methods
    SharedPreferenceHelper sharedPreferenceHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onFestListDataRetrieved reads it for every switch; onCreate runs
        // before onCreateView, so the helper exists when panels are built, and onAttach has
        // already run, so getContext() has a context to give.
        sharedPreferenceHelper = new SharedPreferenceHelper(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View oMainView = inflater.inflate(R.layout.fragment_events_list, container, false);
        // Must be found before the next call, which empties and fills this container.
        eventsListContainerLinearLayout = oMainView.findViewById(R.id.eventsListContainerLinearLayout);
        // onCreateView runs again whenever the view is recreated, for example when the fragment
        // returns from the back stack, so panels and switch states are rebuilt each time from the
        // current singleton list and the stored keys.
        onFestListDataRetrieved();
        return oMainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the host activity which screen is showing each time the fragment resumes, using a
        // Uri whose path is the fixed string FRAGMENT_EVENTS_LIST; the null check covers the
        // period after onDetach has cleared the listener.
        if (iEventsListActivityOnFragmentInteractionListener != null) {
            iEventsListActivityOnFragmentInteractionListener.onFragmentInteraction(new Uri.Builder().path("FRAGMENT_EVENTS_LIST").build());
        }
    }

    /**
     * Sends the same fixed FRAGMENT_EVENTS_LIST Uri as onResume; the uri argument is not forwarded
     * to the activity.
     */
    public void onButtonPressed(Uri uri) {
        if (iEventsListActivityOnFragmentInteractionListener != null) {
            iEventsListActivityOnFragmentInteractionListener.onFragmentInteraction(new Uri.Builder().path("FRAGMENT_EVENTS_LIST").build());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity doubles as the callback target, so attaching to an activity that does
        // not implement the interface fails at once with a RuntimeException rather than leaving
        // the listener null.
        if (context instanceof IEventsListActivityOnFragmentInteractionListener) {
            iEventsListActivityOnFragmentInteractionListener = (IEventsListActivityOnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference lets the detached activity be collected and makes onResume and
        // onButtonPressed skip the callback until the next onAttach supplies a listener again.
        iEventsListActivityOnFragmentInteractionListener = null;
    }

    @Override
    public void onClick(View v) {
        // Every panel view shares this one listener, so the view id alone picks the action. There
        // are three families of ids: eventLogoContainerLinearLayout_ ids select the event and open
        // SplashActivity, tvPurchasePassLink_ ids select the event and open the pass screen, and
        // eventNotificationsSwitch_ ids change notifications for one event. The string in each
        // case must equal an EventsListInfo code exactly; for example a tap on
        // tvPurchasePassLink_asf selects the entry whose code is US_GA_ASF. Ids without a case
        // fall through and nothing happens.
        switch (v.getId()) {
            case R.id.eventLogoContainerLinearLayout_anydf:
                // The event is stored first, so it is already the selected event in
                // AppDataSingleton when SplashActivity is created.
                setSelectedEventInAppSingleton("US_GA_ATL_NYDF");
                showSplashActivity(true);
                break;

            case R.id.eventLogoContainerLinearLayout_nola_sbf:
                setSelectedEventInAppSingleton("US_LA_NOLA_SBF");
                showSplashActivity(true);
                break;


            case R.id.eventLogoContainerLinearLayout_slc_sbf:
                setSelectedEventInAppSingleton("US_UT_SLC_SBF");
                showSplashActivity(true);
                break;



            case R.id.eventLogoContainerLinearLayout_asf:
                setSelectedEventInAppSingleton("US_GA_ASF");
                showSplashActivity(true);
                break;

            // LABFS and LABFW are separate codes, US_CA_LABFS and US_CA_LABFW, each with its own
            // logo, link and switch ids.
            case R.id.eventLogoContainerLinearLayout_labfs:
                setSelectedEventInAppSingleton("US_CA_LABFS");
                showSplashActivity(true);
                break;

            case R.id.eventLogoContainerLinearLayout_labfw:
                setSelectedEventInAppSingleton("US_CA_LABFW");
                showSplashActivity(true);
                break;

            case R.id.eventLogoContainerLinearLayout_ndc:
                setSelectedEventInAppSingleton("US_TN_NDC");
                showSplashActivity(true);
                break;

            case R.id.eventLogoContainerLinearLayout_bdf:
                setSelectedEventInAppSingleton("US_FL_BDF");
                showSplashActivity(true);
                break;

            case R.id.eventLogoContainerLinearLayout_sdfc:
                // The sdfc ids map to the code MEX_QR_CUN, not to a code containing sdfc; the same
                // pairing is used for its purchase link and switch cases.
                setSelectedEventInAppSingleton("MEX_QR_CUN");
                showSplashActivity(true);
                break;

            case R.id.eventLogoContainerLinearLayout_shanghai_bf:
                setSelectedEventInAppSingleton("CN_SD_SHBF");
                // Passes false unlike every other logo case, but since showSplashActivity does not
                // read its argument the result is the same SplashActivity launch.
                showSplashActivity(false);
                break;

            case R.id.eventLogoContainerLinearLayout_tx_dbf:
                setSelectedEventInAppSingleton("US_TX_DBF");
                showSplashActivity(true);
                break;

            case R.id.eventLogoContainerLinearLayout_dc_zouk:
                setSelectedEventInAppSingleton("US_DC_ZOUK");
                showSplashActivity(true);
                break;

            case R.id.eventLogoContainerLinearLayout_msc:
                setSelectedEventInAppSingleton("US_FL_MSC");
                showSplashActivity(true);
                break;

            case R.id.eventLogoContainerLinearLayout_baltimore_sbf:

                setSelectedEventInAppSingleton("US_MD_BALT_SBF");
                showSplashActivity(true);
                break;



            case R.id.eventLogoContainerLinearLayout_phoenix_sbf:
                setSelectedEventInAppSingleton("US_AZ_PHX_SBF");
                showSplashActivity(true);
                break;


            case R.id.eventLogoContainerLinearLayout_tx_sa_bsf:
                setSelectedEventInAppSingleton("US_TX_SA_BIGSF");
                showSplashActivity(true);
                break;


            case R.id.eventLogoContainerLinearLayout_eu_fr_pkc:
                setSelectedEventInAppSingleton("EU_FR_PKC");
                showSplashActivity(true);
                break;

            case R.id.eventLogoContainerLinearLayout_minnechata:
                setSelectedEventInAppSingleton("US_MN_MINNECHATA");
                showSplashActivity(true);
                break;

            case R.id.eventLogoContainerLinearLayout_osc:
                setSelectedEventInAppSingleton("US_FL_OSC");
                showSplashActivity(true);
                break;

            case R.id.eventLogoContainerLinearLayout_neo_kiz:
                setSelectedEventInAppSingleton("US_TX_NEO_KIZ");
                showSplashActivity(true);
                break;

            case R.id.eventLogoContainerLinearLayout_okbf:
                // The okbf ids map to the code US_LA_NOLA_KBF, which differs from the
                // US_LA_NOLA_SBF code used by the nola_sbf ids.
                setSelectedEventInAppSingleton("US_LA_NOLA_KBF");
                showSplashActivity(true);
                break;

            case R.id.eventLogoContainerLinearLayout_des_bbb:
                setSelectedEventInAppSingleton("US_FL_DES_BBB");
                showSplashActivity(true);
                break;

            case R.id.tvPurchasePassLink_anydf:
                setSelectedEventInAppSingleton("US_GA_ATL_NYDF");
                // The selection is stored before openPassesFragment, so the pass fragment is added
                // with the new event already in the singleton; if a pass fragment is already
                // showing, only the selection changes.
                openPassesFragment();
                break;

            case R.id.tvPurchasePassLink_nola_sbf:
                setSelectedEventInAppSingleton("US_LA_NOLA_SBF");
                openPassesFragment();
                break;

            // This id has a double underscore, tvPurchasePassLink__tx_dbf, matching the id the
            // US_TX_DBF panel builder attaches the listener to.
            case R.id.tvPurchasePassLink__tx_dbf:
                setSelectedEventInAppSingleton("US_TX_DBF");
                openPassesFragment();
                break;

            case R.id.tvPurchasePassLink_slc_sbf:
                setSelectedEventInAppSingleton("US_UT_SLC_SBF");
                openPassesFragment();
                break;

            case R.id.tvPurchasePassLink_asf:
                setSelectedEventInAppSingleton("US_GA_ASF");
                openPassesFragment();
                break;

            case R.id.tvPurchasePassLink_labfs:
                setSelectedEventInAppSingleton("US_CA_LABFS");
                openPassesFragment();
                break;

            case R.id.tvPurchasePassLink_labfw:
                setSelectedEventInAppSingleton("US_CA_LABFW");
                openPassesFragment();
                break;

            case R.id.tvPurchasePassLink_ndc:
                setSelectedEventInAppSingleton("US_TN_NDC");
                openPassesFragment();
                break;

            case R.id.tvPurchasePassLink_bdf:
                setSelectedEventInAppSingleton("US_FL_BDF");
                openPassesFragment();
                break;

            case R.id.tvPurchasePassLink_sdfc:
                setSelectedEventInAppSingleton("MEX_QR_CUN");
                openPassesFragment();
                break;

            case R.id.tvPurchasePassLink_shanghai_bf:
                setSelectedEventInAppSingleton("CN_SD_SHBF");
                openPassesFragment();
                break;

            case R.id.tvPurchasePassLink_okbf:
                setSelectedEventInAppSingleton("US_LA_NOLA_KBF");
                openPassesFragment();
                break;

            case R.id.tvPurchasePassLink_minnechata:
                setSelectedEventInAppSingleton("US_MN_MINNECHATA");
                openPassesFragment();
                break;

            case R.id.tvPurchasePassLink_osc:
                setSelectedEventInAppSingleton("US_FL_OSC");
                openPassesFragment();
                break;

            case R.id.tvPurchasePassLink_neo_kiz:
                setSelectedEventInAppSingleton("US_TX_NEO_KIZ");
                openPassesFragment();
                break;

            case R.id.tvPurchasePassLink_tx_sa_bsf:
                setSelectedEventInAppSingleton("US_TX_SA_BIGSF");
                openPassesFragment();
                break;

            case R.id.tvPurchasePassLink_dc_zouk:
                setSelectedEventInAppSingleton("US_DC_ZOUK");
                openPassesFragment();
                break;

            case R.id.tvPurchasePassLink_msc:
                setSelectedEventInAppSingleton("US_FL_MSC");
                openPassesFragment();
                break;

            case R.id.tvPurchasePassLink_baltimore_sbf:
                // Same lookup as setSelectedEventInAppSingleton, written inline: every entry whose
                // code is US_MD_BALT_SBF is assigned in turn, so the last one wins, and when none
                // matches the previous selection stays in place.
                for (EventsListInfo eventsListInfo : AppDataSingleton.getInstance().getArrayEventsList()) {
                    if (eventsListInfo.getCode().equals("US_MD_BALT_SBF")) {
                        AppDataSingleton.getInstance().setSelectedEvent(eventsListInfo);
                    }
                }
                openPassesFragment();
                break;

            case R.id.tvPurchasePassLink_phoenix_sbf:
                setSelectedEventInAppSingleton("US_AZ_PHX_SBF");
                openPassesFragment();
                break;

            case R.id.tvPurchasePassLink_eu_fr_pkc:
                setSelectedEventInAppSingleton("EU_FR_PKC");
                openPassesFragment();
                break;


            case R.id.eventNotificationsSwitch_asf:
                // For a switch, CompoundButton toggles itself before calling the click listener,
                // so isChecked() already reports the position the user just chose: turning the ASF
                // switch on gives true and subscribes US_GA_ASF. Both branches therefore pass the
                // new state straight through. Each switch case must read the field saved for its
                // own panel, or the wrong switch's state would be sent.
                if (!receiveNotificationsASFSwitch.isChecked()) {
                    setNotificationPreferences("US_GA_ASF",false);
                } else {
                    setNotificationPreferences("US_GA_ASF",true);
                }
                break;


            case R.id.eventNotificationsSwitch_shanghai_bf:
                // The Shanghai switch is kept in the CN_SBF field while the event code is
                // CN_SD_SHBF; the preference key and topic are both derived from CN_SD_SHBF.
                if (!receiveNotificationsCN_SBFSwitch.isChecked()) {
                    setNotificationPreferences("CN_SD_SHBF",false);
                } else {
                    setNotificationPreferences("CN_SD_SHBF",true);
                }
                break;


            case R.id.eventNotificationsSwitch_tx_dbf:
                if (!receiveNotificationsTX_DBFSSwitch.isChecked()) {
                    setNotificationPreferences("US_TX_DBF",false);
                } else {
                    setNotificationPreferences("US_TX_DBF",true);
                }
                break;

            case R.id.eventNotificationsSwitch_labfs:
                if (!receiveNotificationsLABFSSwitch.isChecked()) {
                    setNotificationPreferences("US_CA_LABFS",false);
                } else {
                    setNotificationPreferences("US_CA_LABFS",true);
                }
                break;


            case R.id.eventNotificationsSwitch_labfw:
                if (!receiveNotificationsLABFWSwitch.isChecked()) {
                    setNotificationPreferences("US_CA_LABFW",false);
                } else {
                    setNotificationPreferences("US_CA_LABFW",true);
                }
                break;

            case R.id.eventNotificationsSwitch_ndc:
                if (!receiveNotificationsNDCSwitch.isChecked()) {
                    setNotificationPreferences("US_TN_NDC",false);
                } else {
                    setNotificationPreferences("US_TN_NDC",true);
                }
                break;

            case R.id.eventNotificationsSwitch_bdf:
                if (!receiveNotificationsBDFSwitch.isChecked()) {
                    setNotificationPreferences("US_FL_BDF",false);
                } else {
                    setNotificationPreferences("US_FL_BDF",true);
                }
                break;

            case R.id.eventNotificationsSwitch_sdfc:
                if (!receiveNotificationsSDFCSwitch.isChecked()) {
                    setNotificationPreferences("MEX_QR_CUN",false);
                } else {
                    setNotificationPreferences("MEX_QR_CUN",true);
                }
                break;

            case R.id.eventNotificationsSwitch_nola_sbf:
                if (!receiveNotifications_NOLA_Switch.isChecked()) {
                    setNotificationPreferences("US_LA_NOLA_SBF",false);
                } else {
                    setNotificationPreferences("US_LA_NOLA_SBF",true);
                }
                break;

            case R.id.eventNotificationsSwitch_slc_sbf:
                if (!receiveNotificationsSwitch_slc_sbf.isChecked()) {
                    setNotificationPreferences("US_UT_SLC_SBF",false);
                } else {
                    setNotificationPreferences("US_UT_SLC_SBF",true);
                }
                break;


            case R.id.eventNotificationsSwitch_dc_zouk:
                if (!receiveNotificationsDC_ZOUKSwitch.isChecked()) {
                    setNotificationPreferences("US_DC_ZOUK",false);
                } else {
                    setNotificationPreferences("US_DC_ZOUK",true);
                }
                break;


            case R.id.eventNotificationsSwitch_anydf:
                // The anydf switch is kept in the ATL_NY field and maps to code US_GA_ATL_NYDF.
                if (!receiveNotificationsATL_NYSwitch.isChecked()) {
                    setNotificationPreferences("US_GA_ATL_NYDF",false);
                } else {
                    setNotificationPreferences("US_GA_ATL_NYDF",true);
                }
                break;


            case R.id.eventNotificationsSwitch_neo_kiz:
                if (!receiveNotificationsSwitch_neo_kiz.isChecked()) {
                    setNotificationPreferences("US_TX_NEO_KIZ",false);
                } else {
                    setNotificationPreferences("US_TX_NEO_KIZ",true);
                }
                break;


            case R.id.eventNotificationsSwitch_minnechata:
                if (!receiveNotificationsSwitch_minnechata.isChecked()) {
                    setNotificationPreferences("US_MN_MINNECHATA",false);
                } else {
                    setNotificationPreferences("US_MN_MINNECHATA",true);
                }
                break;


            case R.id.eventNotificationsSwitch_msc:
                if (!receiveNotificationsMSCSwitch.isChecked()) {
                    setNotificationPreferences("US_FL_MSC",false);
                } else {
                    setNotificationPreferences("US_FL_MSC",true);
                }
                break;


            case R.id.eventNotificationsSwitch_okbf:
                if (!receiveNotificationsSwitch_okbf.isChecked()) {
                    setNotificationPreferences("US_LA_NOLA_KBF",false);
                } else {
                    setNotificationPreferences("US_LA_NOLA_KBF",true);
                }
                break;


            case R.id.eventNotificationsSwitch_osc:
                if (!receiveNotificationsSwitch_osc.isChecked()) {
                    setNotificationPreferences("US_FL_OSC",false);
                } else {
                    setNotificationPreferences("US_FL_OSC",true);
                }
                break;



            case R.id.eventNotificationsSwitch_phoenix_sbf:
                if (!receiveNotificationsSwitch_phoenix_sbf.isChecked()) {
                    setNotificationPreferences("US_AZ_PHX_SBF",false);
                } else {
                    setNotificationPreferences("US_AZ_PHX_SBF",true);
                }
                break;



            case R.id.eventNotificationsSwitch_tx_sa_bsf:
                // The tx_sa_bsf ids map to the code US_TX_SA_BIGSF, so its key is
                // US_TX_SA_BIGSF_SHARED_PREFERENCE_KEY and its topic is US_TX_SA_BIGSF.
                if (!receiveNotificationsSwitch_tx_sa_bsf.isChecked()) {
                    setNotificationPreferences("US_TX_SA_BIGSF",false);
                } else {
                    setNotificationPreferences("US_TX_SA_BIGSF",true);
                }
                break;



            case R.id.eventNotificationsSwitch_eu_fr_pkc:
                if (!receiveNotificationsSwitch_eu_fr_pkc.isChecked()) {
                    setNotificationPreferences("EU_FR_PKC",false);
                } else {
                    setNotificationPreferences("EU_FR_PKC",true);
                }
                break;


            case R.id.eventNotificationsSwitch_baltimore_sbf:
                if (!receiveNotificationsMD_BALTSwitch.isChecked()) {
                    setNotificationPreferences("US_MD_BALT_SBF",false);
                } else {
                    setNotificationPreferences("US_MD_BALT_SBF",true);
                }
                break;

            case R.id.eventNotificationsSwitch_des_bbb:
                if (!receiveNotificationsSwitch_des_bbb.isChecked()) {
                    setNotificationPreferences("US_FL_DES_BBB",false);
                } else {
                    setNotificationPreferences("US_FL_DES_BBB",true);
                }
                break;

            // This purchase link case sits after the switches but acts like the other
            // tvPurchasePassLink_ cases; the position of a case in the switch does not affect
            // dispatch.
            case R.id.tvPurchasePassLink_des_bbb:
                setSelectedEventInAppSingleton("US_FL_DES_BBB");
                openPassesFragment();
                break;



        }
    }

    /**
     * Scans the whole cached list without stopping at the first hit: each entry whose code equals
     * the argument is stored as selected, so with duplicate codes the last one wins, and with no
     * match the earlier selection is left as it was. The comparison is a case-sensitive
     * String.equals called on the list entry's code, so a null code in the list throws a
     * NullPointerException.
     */
    private void setSelectedEventInAppSingleton(String code) {
        for (EventsListInfo eventsListInfo : AppDataSingleton.getInstance().getArrayEventsList()) {
            if (eventsListInfo.getCode().equals(code)) {
                AppDataSingleton.getInstance().setSelectedEvent(eventsListInfo);
            }
        }
    }

    private void openPassesFragment() {
        // Uses the activity's fragment manager, not this fragment's child manager, so the pass
        // screen goes into the activity's containerFrameLayout on top of this fragment.
        // getActivity() returns the host while the fragment is attached, which is when its views
        // receive clicks.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("FRAGMENT_PURCHASE_PASS_HOTEL");
        // The tag lookup keeps a second tap from stacking another copy: while a fragment tagged
        // FRAGMENT_PURCHASE_PASS_HOTEL exists, a tap only changes the selected event.
        if (fragment == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // add rather than replace keeps this fragment and its view underneath, and
            // addToBackStack under the same name lets Back remove the pass fragment and show the
            // list again.
            fragmentTransaction.add(
                    R.id.containerFrameLayout,
                    new BuyPassHotelFragment(),
                    "FRAGMENT_PURCHASE_PASS_HOTEL");
            fragmentTransaction.addToBackStack("FRAGMENT_PURCHASE_PASS_HOTEL");
            // commit schedules the transaction to run on the main thread instead of executing it
            // immediately.
            fragmentTransaction.commit();
        }

    }

    /**
     * Keeps three things in step for one event code: a stored key named code plus
     * _SHARED_PREFERENCE_KEY, the Firebase topic named after the code, and the server's copy of
     * the choice. For example, turning US_TN_NDC on saves US_TN_NDC_SHARED_PREFERENCE_KEY,
     * subscribes to topic US_TN_NDC and posts a request whose notification flag is true. The
     * app-wide enabled flag is written before the guard, so it changes even when nothing else
     * does.
     */
    private void setNotificationPreferences(String event, boolean onOff) {
        if (onOff) {
            AppDataSingleton.getInstance().setNotificationEnabled(true);
            // All of the updates below run only when a Facebook id is present and the FCM token is
            // non-empty, since the request carries both. Without them the switch still shows its
            // new position, but no key is stored or removed, so the next rebuild of the panels
            // sets the switch from the key as it was.
            if (AppDataSingleton.getInstance().getUserInfo().getFacebookId() != null && !StringUtil.isEmpty(AppDataSingleton.getInstance().getFcmToken())) {
                UserDetailsPojo request = new UserDetailsPojo();
                request.setDevice_id(AppDataSingleton.getInstance().getFcmToken());
                request.setUserId(AppDataSingleton.getInstance().getUserInfo().getFacebookId());
                // The value read back is the one just set above, so it equals onOff; it is a
                // single app-wide flag, not one per event.
                request.setNotification(AppDataSingleton.getInstance().isNotificationEnabled());
                // This is the key onFestListDataRetrieved checks with containsKey, so writing it
                // is what makes the switch start checked on the next rebuild.
                sharedPreferenceHelper.saveInSharedPreference(event + "_SHARED_PREFERENCE_KEY");
                FirebaseMessaging.getInstance().subscribeToTopic(event);
                // A fresh task per change because an AsyncTask instance can be executed only once;
                // the post runs off the main thread after the local key and topic have already
                // been updated, so a failed post does not roll them back.
                new TaskToSaveNotificationSelection().execute(request);
            }
        } else {
            // Mirror of the on branch: the key is removed and the topic unsubscribed, so later
            // rebuilds show the switch off and messages for that topic stop arriving.
            AppDataSingleton.getInstance().setNotificationEnabled(false);
            if (AppDataSingleton.getInstance().getUserInfo().getFacebookId() != null && !StringUtil.isEmpty(AppDataSingleton.getInstance().getFcmToken())) {
                UserDetailsPojo request = new UserDetailsPojo();
                request.setDevice_id(AppDataSingleton.getInstance().getFcmToken());
                request.setUserId(AppDataSingleton.getInstance().getUserInfo().getFacebookId());
                request.setNotification(AppDataSingleton.getInstance().isNotificationEnabled());
                sharedPreferenceHelper.removeFromSharedPreference(event + "_SHARED_PREFERENCE_KEY");
                FirebaseMessaging.getInstance().unsubscribeFromTopic(event);
                new TaskToSaveNotificationSelection().execute(request);
            }
        }
    }

    // The flag is currently ignored; the splash screen is always shown
    private void showSplashActivity(boolean loginEnabled) {
        // An explicit Intent with no extras; the chosen event reaches the next screen only through
        // AppDataSingleton.
        startActivity(new Intent(getActivity(), SplashActivity.class));
    }

    /**
     * Posts one UserDetailsPojo's notification choice off the main thread and turns failures into
     * the error-code strings from IAppConstants that onPostExecute recognises. As an inner class
     * it holds a reference to this fragment, which is why onPostExecute checks getActivity()
     * before touching the UI.
     */
    private class TaskToSaveNotificationSelection extends AsyncTask<UserDetailsPojo, Void, String> {

        @Override
        protected String doInBackground(UserDetailsPojo... params) {
            // Only the first argument is used; setNotificationPreferences always executes the task
            // with exactly one request.
            HttpClient httpClient = new HttpClient();
            String response = null;
            try {
                // A null request skips the post and leaves the response null.
                if (params[0] != null) {
                    response = httpClient.postUserNotificationChoice(params[0].createNotificationOptionJson());
                    Log.d("response", response);
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                // SocketTimeoutException extends IOException, so its catch has to come before the
                // IOException one; that order gives a timeout its own error code.
                response = IAppConstants.ERROR_CODE_SOCKET_TIMEOUT_EXCEPTION;
            } catch (IOException e) {
                e.printStackTrace();
                response = IAppConstants.ERROR_CODE_IO_EXCEPTION;

            } catch (Exception e) {
                e.printStackTrace();
                // Any other failure, including runtime exceptions from the client or from building
                // the JSON, becomes the general error code, so doInBackground does not throw.
                response = IAppConstants.ERROR_CODE_GENERAL_EXCEPTION;
            }

            // The server's response text on success, one of the three error codes on failure, or
            // null when no request was passed.
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            // The "-1#", "-2#" and "-3#" codes pass silently, with no message to the user, and so
            // does every result once the fragment has left its activity. Every other result is
            // logged and confirmed with a short Snackbar.
            if(IAppConstants.ERROR_CODE_GENERAL_EXCEPTION.equals(response) || IAppConstants.ERROR_CODE_IO_EXCEPTION.equals(response) || IAppConstants.ERROR_CODE_SOCKET_TIMEOUT_EXCEPTION.equals(response) || getActivity() == null){}
            else {
                Log.d("response", response);
                // android.R.id.content is the activity's root content view, so the Snackbar
                // appears over whatever screen is on top at that moment, not necessarily this
                // fragment.
                Snackbar.make(getActivity().findViewById(android.R.id.content), "Preferences saved.", Snackbar.LENGTH_SHORT).show();

            }
        }

    }
    //endregion

    //region API specific methods


    /**
     * Builds one panel per event in the cached events list, each followed by a spacer
     */
    private void onFestListDataRetrieved() {
        // The container is emptied first so a rebuild after the view is recreated does not double
        // the panels. Every panel and spacer below is inflated with a null parent, so the root
        // layout attributes in those files are not applied and addView gives each the container's
        // default layout params.
        LayoutInflater layoutInflater = getLayoutInflater();
        // Dynamic creation of panels
        eventsListContainerLinearLayout.removeAllViews();

        // Each list entry yields at most one panel plus one spacer, in list order. The code switch
        // has no default, so an entry with an unknown code adds only a spacer, and two entries
        // with the same code add two panels, with that code's switch field ending up on the second
        // panel's switch.
        for (EventsListInfo eventsListInfo : AppDataSingleton.getInstance().getArrayEventsList()) {

            // A switch on a String compares with equals, so codes must match exactly, including
            // case, and a null code throws a NullPointerException.
            switch (eventsListInfo.getCode()) {

                case "US_GA_ASF":
                    View asfEventPanelView = layoutInflater.inflate(R.layout.generic_event_panel_asf, null);
                    // A panel's logo gets a listener only when panelTapable is exactly the string
                    // 1; any other value leaves the logo inert, while the switch and the purchase
                    // link are wired either way.
                    if (eventsListInfo.getPanelTapable().equals("1")) {
                        asfEventPanelView.findViewById(R.id.eventLogoContainerLinearLayout_asf).setOnClickListener(this);
                    }
                    ((TextView) asfEventPanelView.findViewById(R.id.eventDateLocationTextView_asf)).setText(eventsListInfo.getDateLocation());
                    //Set switch preference, onClickListener
                    receiveNotificationsASFSwitch = asfEventPanelView.findViewById(R.id.eventNotificationsSwitch_asf);
                    // The switch reacts only through its OnClickListener, which setChecked does
                    // not call, so restoring the stored state below cannot reach onClick or
                    // setNotificationPreferences; the listener is attached again right after.
                    receiveNotificationsASFSwitch.setOnClickListener(null);

                    // Checked exactly when the key written by setNotificationPreferences exists;
                    // only its presence is tested, not any stored value.
                    if (sharedPreferenceHelper.containsKey("US_GA_ASF_SHARED_PREFERENCE_KEY")) {
                        receiveNotificationsASFSwitch.setChecked(true);
                    } else {
                        receiveNotificationsASFSwitch.setChecked(false);
                    }
                    receiveNotificationsASFSwitch.setOnClickListener(this);
                    eventsListContainerLinearLayout.addView(asfEventPanelView);


                    // Attach for click listener for "Purchase Passes Link"
                    asfEventPanelView.findViewById(R.id.tvPurchasePassLink_asf).setOnClickListener(this);
                    break;

                case "CN_SD_SHBF":
                    // Same steps as the ASF case with the shanghai_bf ids and the CN_SD_SHBF key;
                    // a tap on this logo goes through the one onClick case that passes false to
                    // showSplashActivity.
                    View shanghai_bfEventPanelView = layoutInflater.inflate(R.layout.generic_event_panel_shanghai_bf, null);
                    if (eventsListInfo.getPanelTapable().equals("1")) {
                        shanghai_bfEventPanelView.findViewById(R.id.eventLogoContainerLinearLayout_shanghai_bf).setOnClickListener(this);
                    }
                    ((TextView) shanghai_bfEventPanelView.findViewById(R.id.eventDateLocationTextView_shanghai_bf)).setText(eventsListInfo.getDateLocation());
                    //Set switch preference, onClickListener
                    receiveNotificationsCN_SBFSwitch = shanghai_bfEventPanelView.findViewById(R.id.eventNotificationsSwitch_shanghai_bf);
                    receiveNotificationsCN_SBFSwitch.setOnClickListener(null);

                    if (sharedPreferenceHelper.containsKey("CN_SD_SHBF_SHARED_PREFERENCE_KEY")) {
                        receiveNotificationsCN_SBFSwitch.setChecked(true);
                    } else {
                        receiveNotificationsCN_SBFSwitch.setChecked(false);
                    }
                    receiveNotificationsCN_SBFSwitch.setOnClickListener(this);
                    eventsListContainerLinearLayout.addView(shanghai_bfEventPanelView);


                    // Attach for click listener for "Purchase Passes Link"
                    shanghai_bfEventPanelView.findViewById(R.id.tvPurchasePassLink_shanghai_bf).setOnClickListener(this);
                    break;

                case "US_LA_NOLA_SBF":
                    // Uses the nola_sbf ids and the US_LA_NOLA_SBF key, separate from the okbf
                    // panel built further down for US_LA_NOLA_KBF.
                    View nolapanelview = layoutInflater.inflate(R.layout.generic_event_panel_nola_sbf, null);
                    if (eventsListInfo.getPanelTapable().equals("1")) {
                        nolapanelview.findViewById(R.id.eventLogoContainerLinearLayout_nola_sbf).setOnClickListener(this);
                    }
                    ((TextView) nolapanelview.findViewById(R.id.eventDateLocationTextView_nola_sbf)).setText(eventsListInfo.getDateLocation());
                    //Set switch preference, onClickListener
                    receiveNotifications_NOLA_Switch = nolapanelview.findViewById(R.id.eventNotificationsSwitch_nola_sbf);
                    receiveNotifications_NOLA_Switch.setOnClickListener(null);

                    if (sharedPreferenceHelper.containsKey("US_LA_NOLA_SBF_SHARED_PREFERENCE_KEY")) {
                        receiveNotifications_NOLA_Switch.setChecked(true);
                    } else {
                        receiveNotifications_NOLA_Switch.setChecked(false);
                    }
                    receiveNotifications_NOLA_Switch.setOnClickListener(this);
                    eventsListContainerLinearLayout.addView(nolapanelview);


                    // Attach for click listener for "Purchase Passes Link"
                    nolapanelview.findViewById(R.id.tvPurchasePassLink_nola_sbf).setOnClickListener(this);
                    break;


                case "US_CA_LABFS":
                    // In this layout the date TextView id is eventDateLocationTextView_lasbs,
                    // while the logo, switch and link ids use labfs.
                    View labfsEventPanelView = layoutInflater.inflate(R.layout.generic_event_panel_labfs, null);
                    if (eventsListInfo.getPanelTapable().equals("1")) {
                        labfsEventPanelView.findViewById(R.id.eventLogoContainerLinearLayout_labfs).setOnClickListener(this);
                    }
                    ((TextView) labfsEventPanelView.findViewById(R.id.eventDateLocationTextView_lasbs)).setText(eventsListInfo.getDateLocation());
                    //Set switch preference, onClickListener
                    receiveNotificationsLABFSSwitch = labfsEventPanelView.findViewById(R.id.eventNotificationsSwitch_labfs);
                    receiveNotificationsLABFSSwitch.setOnClickListener(null);

                    if (sharedPreferenceHelper.containsKey("US_CA_LABFS_SHARED_PREFERENCE_KEY")) {
                        receiveNotificationsLABFSSwitch.setChecked(true);
                    } else {
                        receiveNotificationsLABFSSwitch.setChecked(false);
                    }
                    receiveNotificationsLABFSSwitch.setOnClickListener(this);
                    eventsListContainerLinearLayout.addView(labfsEventPanelView);


                    // Attach for click listener for "Purchase Passes Link"
                    labfsEventPanelView.findViewById(R.id.tvPurchasePassLink_labfs).setOnClickListener(this);
                    break;

                case "US_CA_LABFW":
                    // Same steps as the LABFS case but with its own labfw layout, ids and
                    // US_CA_LABFW key, so the two switches keep separate subscriptions.
                    View labfwEventPanelView = layoutInflater.inflate(R.layout.generic_event_panel_labfw, null);
                    if (eventsListInfo.getPanelTapable().equals("1")) {
                        labfwEventPanelView.findViewById(R.id.eventLogoContainerLinearLayout_labfw).setOnClickListener(this);
                    }
                    ((TextView) labfwEventPanelView.findViewById(R.id.eventDateLocationTextView_labfw)).setText(eventsListInfo.getDateLocation());
                    //Set switch preference, onClickListener
                    receiveNotificationsLABFWSwitch = labfwEventPanelView.findViewById(R.id.eventNotificationsSwitch_labfw);
                    receiveNotificationsLABFWSwitch.setOnClickListener(null);

                    if (sharedPreferenceHelper.containsKey("US_CA_LABFW_SHARED_PREFERENCE_KEY")) {
                        receiveNotificationsLABFWSwitch.setChecked(true);
                    } else {
                        receiveNotificationsLABFWSwitch.setChecked(false);
                    }
                    receiveNotificationsLABFWSwitch.setOnClickListener(this);
                    eventsListContainerLinearLayout.addView(labfwEventPanelView);


                    // Attach for click listener for "Purchase Passes Link"
                    labfwEventPanelView.findViewById(R.id.tvPurchasePassLink_labfw).setOnClickListener(this);
                    break;

                case "US_TN_NDC":
                    View ndcEventPanelView = layoutInflater.inflate(R.layout.generic_event_panel_ndc, null);
                    if (eventsListInfo.getPanelTapable().equals("1")) {
                        ndcEventPanelView.findViewById(R.id.eventLogoContainerLinearLayout_ndc).setOnClickListener(this);
                    }
                    ((TextView) ndcEventPanelView.findViewById(R.id.eventDateLocationTextView_ndc)).setText(eventsListInfo.getDateLocation());
                    //Set switch preference, onClickListener
                    receiveNotificationsNDCSwitch = ndcEventPanelView.findViewById(R.id.eventNotificationsSwitch_ndc);
                    receiveNotificationsNDCSwitch.setOnClickListener(null);

                    if (sharedPreferenceHelper.containsKey("US_TN_NDC_SHARED_PREFERENCE_KEY")) {
                        receiveNotificationsNDCSwitch.setChecked(true);
                    } else {
                        receiveNotificationsNDCSwitch.setChecked(false);
                    }
                    receiveNotificationsNDCSwitch.setOnClickListener(this);
                    eventsListContainerLinearLayout.addView(ndcEventPanelView);


                    // Attach for click listener for "Purchase Passes Link"
                    ndcEventPanelView.findViewById(R.id.tvPurchasePassLink_ndc).setOnClickListener(this);
                    break;

                case "US_UT_SLC_SBF":
                    View slcEventPanelView = layoutInflater.inflate(R.layout.generic_event_panel_slc_sbf, null);
                    if (eventsListInfo.getPanelTapable().equals("1")) {
                        slcEventPanelView.findViewById(R.id.eventLogoContainerLinearLayout_slc_sbf).setOnClickListener(this);
                    }
                    ((TextView) slcEventPanelView.findViewById(R.id.eventDateLocationTextView_slc_sbf)).setText(eventsListInfo.getDateLocation());
                    //Set switch preference, onClickListener
                    receiveNotificationsSwitch_slc_sbf = slcEventPanelView.findViewById(R.id.eventNotificationsSwitch_slc_sbf);
                    receiveNotificationsSwitch_slc_sbf.setOnClickListener(null);

                    if (sharedPreferenceHelper.containsKey("US_UT_SLC_SBF_SHARED_PREFERENCE_KEY")) {
                        receiveNotificationsSwitch_slc_sbf.setChecked(true);
                    } else {
                        receiveNotificationsSwitch_slc_sbf.setChecked(false);
                    }
                    receiveNotificationsSwitch_slc_sbf.setOnClickListener(this);
                    eventsListContainerLinearLayout.addView(slcEventPanelView);


                    // Attach for click listener for "Purchase Passes Link"
                    slcEventPanelView.findViewById(R.id.tvPurchasePassLink_slc_sbf).setOnClickListener(this);
                    break;


                case "US_GA_ATL_NYDF":
                    // The anydf ids are paired with the ATL_NY switch field and the US_GA_ATL_NYDF
                    // key.
                    View anydfEventPanelView = layoutInflater.inflate(R.layout.generic_event_panel_anydf, null);
                    if (eventsListInfo.getPanelTapable().equals("1")) {
                        anydfEventPanelView.findViewById(R.id.eventLogoContainerLinearLayout_anydf).setOnClickListener(this);
                    }
                    ((TextView) anydfEventPanelView.findViewById(R.id.eventDateLocationTextView_anydf)).setText(eventsListInfo.getDateLocation());
                    //Set switch preference, onClickListener
                    receiveNotificationsATL_NYSwitch = anydfEventPanelView.findViewById(R.id.eventNotificationsSwitch_anydf);
                    receiveNotificationsATL_NYSwitch.setOnClickListener(null);

                    if (sharedPreferenceHelper.containsKey("US_GA_ATL_NYDF_SHARED_PREFERENCE_KEY")) {
                        receiveNotificationsATL_NYSwitch.setChecked(true);
                    } else {
                        receiveNotificationsATL_NYSwitch.setChecked(false);
                    }
                    receiveNotificationsATL_NYSwitch.setOnClickListener(this);
                    eventsListContainerLinearLayout.addView(anydfEventPanelView);


                    // Attach for click listener for "Purchase Passes Link"
                    anydfEventPanelView.findViewById(R.id.tvPurchasePassLink_anydf).setOnClickListener(this);
                    break;


                case "US_FL_BDF":
                    View bdfEventPanelView = layoutInflater.inflate(R.layout.generic_event_panel_bdf, null);
                    if (eventsListInfo.getPanelTapable().equals("1")) {
                        bdfEventPanelView.findViewById(R.id.eventLogoContainerLinearLayout_bdf).setOnClickListener(this);
                    }
                    ((TextView) bdfEventPanelView.findViewById(R.id.eventDateLocationTextView_bdf)).setText(eventsListInfo.getDateLocation());
                    //Set switch preference, onClickListener
                    receiveNotificationsBDFSwitch = bdfEventPanelView.findViewById(R.id.eventNotificationsSwitch_bdf);
                    receiveNotificationsBDFSwitch.setOnClickListener(null);

                    if (sharedPreferenceHelper.containsKey("US_FL_BDF_SHARED_PREFERENCE_KEY")) {
                        receiveNotificationsBDFSwitch.setChecked(true);
                    } else {
                        receiveNotificationsBDFSwitch.setChecked(false);
                    }
                    receiveNotificationsBDFSwitch.setOnClickListener(this);
                    eventsListContainerLinearLayout.addView(bdfEventPanelView);


                    // Attach for click listener for "Purchase Passes Link"
                    bdfEventPanelView.findViewById(R.id.tvPurchasePassLink_bdf).setOnClickListener(this);
                    break;

                case "MEX_QR_CUN":
                    // The sdfc layout and ids serve the code MEX_QR_CUN, whose key is
                    // MEX_QR_CUN_SHARED_PREFERENCE_KEY.
                    View sdfcEventPanelView = layoutInflater.inflate(R.layout.generic_event_panel_sdfc, null);
                    if (eventsListInfo.getPanelTapable().equals("1")) {
                        sdfcEventPanelView.findViewById(R.id.eventLogoContainerLinearLayout_sdfc).setOnClickListener(this);
                    }
                    ((TextView) sdfcEventPanelView.findViewById(R.id.eventDateLocationTextView_sdfc)).setText(eventsListInfo.getDateLocation());
                    //Set switch preference, onClickListener
                    receiveNotificationsSDFCSwitch = sdfcEventPanelView.findViewById(R.id.eventNotificationsSwitch_sdfc);
                    receiveNotificationsSDFCSwitch.setOnClickListener(null);

                    if (sharedPreferenceHelper.containsKey("MEX_QR_CUN_SHARED_PREFERENCE_KEY")) {
                        receiveNotificationsSDFCSwitch.setChecked(true);
                    } else {
                        receiveNotificationsSDFCSwitch.setChecked(false);
                    }
                    receiveNotificationsSDFCSwitch.setOnClickListener(this);
                    eventsListContainerLinearLayout.addView(sdfcEventPanelView);


                    // Attach for click listener for "Purchase Passes Link"
                    sdfcEventPanelView.findViewById(R.id.tvPurchasePassLink_sdfc).setOnClickListener(this);
                    break;


                case "US_TX_DBF":
                    View dbfEventPanelView = layoutInflater.inflate(R.layout.generic_event_panel_tx_dbf, null);
                    if (eventsListInfo.getPanelTapable().equals("1")) {
                        dbfEventPanelView.findViewById(R.id.eventLogoContainerLinearLayout_tx_dbf).setOnClickListener(this);
                    }
                    ((TextView) dbfEventPanelView.findViewById(R.id.eventDateLocationTextView_tx_dbf)).setText(eventsListInfo.getDateLocation());
                    //Set switch preference, onClickListener
                    receiveNotificationsTX_DBFSSwitch = dbfEventPanelView.findViewById(R.id.eventNotificationsSwitch_tx_dbf);
                    receiveNotificationsTX_DBFSSwitch.setOnClickListener(null);

                    if (sharedPreferenceHelper.containsKey("US_TX_DBF_SHARED_PREFERENCE_KEY")) {
                        receiveNotificationsTX_DBFSSwitch.setChecked(true);
                    } else {
                        receiveNotificationsTX_DBFSSwitch.setChecked(false);
                    }
                    receiveNotificationsTX_DBFSSwitch.setOnClickListener(this);
                    eventsListContainerLinearLayout.addView(dbfEventPanelView);
                    // The link id here has a double underscore, tvPurchasePassLink__tx_dbf, and
                    // the onClick case uses the same id.
                    dbfEventPanelView.findViewById(R.id.tvPurchasePassLink__tx_dbf).setOnClickListener(this);
                    break;


                case "US_DC_ZOUK":
                    View dc_zoukEventPanelView = layoutInflater.inflate(R.layout.generic_event_panel_dc_zouk, null);
                    if (eventsListInfo.getPanelTapable().equals("1")) {
                        dc_zoukEventPanelView.findViewById(R.id.eventLogoContainerLinearLayout_dc_zouk).setOnClickListener(this);
                    }
                    ((TextView) dc_zoukEventPanelView.findViewById(R.id.eventDateLocationTextView_dc_zouk)).setText(eventsListInfo.getDateLocation());
                    //Set switch preference, onClickListener
                    receiveNotificationsDC_ZOUKSwitch = dc_zoukEventPanelView.findViewById(R.id.eventNotificationsSwitch_dc_zouk);
                    receiveNotificationsDC_ZOUKSwitch.setOnClickListener(null);

                    if (sharedPreferenceHelper.containsKey("US_DC_ZOUK_SHARED_PREFERENCE_KEY")) {
                        receiveNotificationsDC_ZOUKSwitch.setChecked(true);
                    } else {
                        receiveNotificationsDC_ZOUKSwitch.setChecked(false);
                    }
                    receiveNotificationsDC_ZOUKSwitch.setOnClickListener(this);
                    eventsListContainerLinearLayout.addView(dc_zoukEventPanelView);


                    // Attach for click listener for "Purchase Passes Link"
                    dc_zoukEventPanelView.findViewById(R.id.tvPurchasePassLink_dc_zouk).setOnClickListener(this);
                    break;

                case "US_FL_MSC":
                    View mscEventPanelView = layoutInflater.inflate(R.layout.generic_event_panel_msc, null);
                    if (eventsListInfo.getPanelTapable().equals("1")) {
                        mscEventPanelView.findViewById(R.id.eventLogoContainerLinearLayout_msc).setOnClickListener(this);
                    }
                    ((TextView) mscEventPanelView.findViewById(R.id.eventDateLocationTextView_msc)).setText(eventsListInfo.getDateLocation());
                    //Set switch preference, onClickListener
                    receiveNotificationsMSCSwitch = mscEventPanelView.findViewById(R.id.eventNotificationsSwitch_msc);
                    receiveNotificationsMSCSwitch.setOnClickListener(null);

                    if (sharedPreferenceHelper.containsKey("US_FL_MSC_SHARED_PREFERENCE_KEY")) {
                        receiveNotificationsMSCSwitch.setChecked(true);
                    } else {
                        receiveNotificationsMSCSwitch.setChecked(false);
                    }
                    receiveNotificationsMSCSwitch.setOnClickListener(this);
                    eventsListContainerLinearLayout.addView(mscEventPanelView);


                    // Attach for click listener for "Purchase Passes Link"
                    mscEventPanelView.findViewById(R.id.tvPurchasePassLink_msc).setOnClickListener(this);
                    break;


                case "US_MD_BALT_SBF":
                    // The purchase link of this panel is handled in onClick by the inline lookup
                    // for US_MD_BALT_SBF rather than by setSelectedEventInAppSingleton, with the
                    // same result.
                    View baltimoreEventPanelView = layoutInflater.inflate(R.layout.generic_event_panel_baltimore_sbf, null);
                    if (eventsListInfo.getPanelTapable().equals("1")) {
                        baltimoreEventPanelView.findViewById(R.id.eventLogoContainerLinearLayout_baltimore_sbf).setOnClickListener(this);
                    }
                    ((TextView) baltimoreEventPanelView.findViewById(R.id.eventDateLocationTextView_baltimore_sbf)).setText(eventsListInfo.getDateLocation());
                    //Set switch preference, onClickListener
                    receiveNotificationsMD_BALTSwitch = baltimoreEventPanelView.findViewById(R.id.eventNotificationsSwitch_baltimore_sbf);
                    receiveNotificationsMD_BALTSwitch.setOnClickListener(null);

                    if (sharedPreferenceHelper.containsKey("US_MD_BALT_SBF_SHARED_PREFERENCE_KEY")) {
                        receiveNotificationsMD_BALTSwitch.setChecked(true);
                    } else {
                        receiveNotificationsMD_BALTSwitch.setChecked(false);
                    }
                    receiveNotificationsMD_BALTSwitch.setOnClickListener(this);
                    eventsListContainerLinearLayout.addView(baltimoreEventPanelView);


                    // Attach for click listener for "Purchase Passes Link"
                    baltimoreEventPanelView.findViewById(R.id.tvPurchasePassLink_baltimore_sbf).setOnClickListener(this);
                    break;


                case "US_AZ_PHX_SBF":
                    View phoenixEventPanelView = layoutInflater.inflate(R.layout.generic_event_panel_phoenix_sbf, null);
                    if (eventsListInfo.getPanelTapable().equals("1")) {
                        phoenixEventPanelView.findViewById(R.id.eventLogoContainerLinearLayout_phoenix_sbf).setOnClickListener(this);
                    }
                    ((TextView) phoenixEventPanelView.findViewById(R.id.eventDateLocationTextView_phoenix_sbf)).setText(eventsListInfo.getDateLocation());
                    //Set switch preference, onClickListener
                    receiveNotificationsSwitch_phoenix_sbf = phoenixEventPanelView.findViewById(R.id.eventNotificationsSwitch_phoenix_sbf);
                    receiveNotificationsSwitch_phoenix_sbf.setOnClickListener(null);

                    if (sharedPreferenceHelper.containsKey("US_AZ_PHX_SBF_SHARED_PREFERENCE_KEY")) {
                        receiveNotificationsSwitch_phoenix_sbf.setChecked(true);
                    } else {
                        receiveNotificationsSwitch_phoenix_sbf.setChecked(false);
                    }
                    receiveNotificationsSwitch_phoenix_sbf.setOnClickListener(this);
                    eventsListContainerLinearLayout.addView(phoenixEventPanelView);


                    // Attach for click listener for "Purchase Passes Link"
                    phoenixEventPanelView.findViewById(R.id.tvPurchasePassLink_phoenix_sbf).setOnClickListener(this);
                    break;


                case "US_TX_SA_BIGSF":
                    // The layout and ids use tx_sa_bsf while the code and key use US_TX_SA_BIGSF.
                    View tx_sa_bigsfEventPanelView = layoutInflater.inflate(R.layout.generic_event_panel_tx_sa_bsf, null);
                    if (eventsListInfo.getPanelTapable().equals("1")) {
                        tx_sa_bigsfEventPanelView.findViewById(R.id.eventLogoContainerLinearLayout_tx_sa_bsf).setOnClickListener(this);
                    }
                    ((TextView) tx_sa_bigsfEventPanelView.findViewById(R.id.eventDateLocationTextView_tx_sa_bsf)).setText(eventsListInfo.getDateLocation());
                    //Set switch preference, onClickListener
                    receiveNotificationsSwitch_tx_sa_bsf = tx_sa_bigsfEventPanelView.findViewById(R.id.eventNotificationsSwitch_tx_sa_bsf);
                    receiveNotificationsSwitch_tx_sa_bsf.setOnClickListener(null);

                    if (sharedPreferenceHelper.containsKey("US_TX_SA_BIGSF_SHARED_PREFERENCE_KEY")) {
                        receiveNotificationsSwitch_tx_sa_bsf.setChecked(true);
                    } else {
                        receiveNotificationsSwitch_tx_sa_bsf.setChecked(false);
                    }
                    receiveNotificationsSwitch_tx_sa_bsf.setOnClickListener(this);
                    eventsListContainerLinearLayout.addView(tx_sa_bigsfEventPanelView);


                    // Attach for click listener for "Purchase Passes Link"
                    tx_sa_bigsfEventPanelView.findViewById(R.id.tvPurchasePassLink_tx_sa_bsf).setOnClickListener(this);
                    break;


                case "EU_FR_PKC":
                    View eu_fr_pkcEventPanelView = layoutInflater.inflate(R.layout.generic_event_panel_eu_fr_pkc, null);
                    if (eventsListInfo.getPanelTapable().equals("1")) {
                        eu_fr_pkcEventPanelView.findViewById(R.id.eventLogoContainerLinearLayout_eu_fr_pkc).setOnClickListener(this);
                    }
                    ((TextView) eu_fr_pkcEventPanelView.findViewById(R.id.eventDateLocationTextView_eu_fr_pkc)).setText(eventsListInfo.getDateLocation());
                    //Set switch preference, onClickListener
                    receiveNotificationsSwitch_eu_fr_pkc = eu_fr_pkcEventPanelView.findViewById(R.id.eventNotificationsSwitch_eu_fr_pkc);
                    receiveNotificationsSwitch_eu_fr_pkc.setOnClickListener(null);

                    if (sharedPreferenceHelper.containsKey("EU_FR_PKC_SHARED_PREFERENCE_KEY")) {
                        receiveNotificationsSwitch_eu_fr_pkc.setChecked(true);
                    } else {
                        receiveNotificationsSwitch_eu_fr_pkc.setChecked(false);
                    }
                    receiveNotificationsSwitch_eu_fr_pkc.setOnClickListener(this);
                    eventsListContainerLinearLayout.addView(eu_fr_pkcEventPanelView);


                    // Attach for click listener for "Purchase Passes Link"
                    eu_fr_pkcEventPanelView.findViewById(R.id.tvPurchasePassLink_eu_fr_pkc).setOnClickListener(this);
                    break;


                case "US_MN_MINNECHATA":
                    View minnechataEventPanelView = layoutInflater.inflate(R.layout.generic_event_panel_minnechata, null);
                    if (eventsListInfo.getPanelTapable().equals("1")) {
                        minnechataEventPanelView.findViewById(R.id.eventLogoContainerLinearLayout_minnechata).setOnClickListener(this);
                    }
                    ((TextView) minnechataEventPanelView.findViewById(R.id.eventDateLocationTextView_minnechata)).setText(eventsListInfo.getDateLocation());
                    //Set switch preference, onClickListener
                    receiveNotificationsSwitch_minnechata = minnechataEventPanelView.findViewById(R.id.eventNotificationsSwitch_minnechata);
                    receiveNotificationsSwitch_minnechata.setOnClickListener(null);

                    if (sharedPreferenceHelper.containsKey("US_MN_MINNECHATA_SHARED_PREFERENCE_KEY")) {
                        receiveNotificationsSwitch_minnechata.setChecked(true);
                    } else {
                        receiveNotificationsSwitch_minnechata.setChecked(false);
                    }
                    receiveNotificationsSwitch_minnechata.setOnClickListener(this);
                    eventsListContainerLinearLayout.addView(minnechataEventPanelView);


                    // Attach for click listener for "Purchase Passes Link"
                    minnechataEventPanelView.findViewById(R.id.tvPurchasePassLink_minnechata).setOnClickListener(this);
                    break;


                case "US_FL_OSC":
                    View oscEventPanelView = layoutInflater.inflate(R.layout.generic_event_panel_osc, null);
                    if (eventsListInfo.getPanelTapable().equals("1")) {
                        oscEventPanelView.findViewById(R.id.eventLogoContainerLinearLayout_osc).setOnClickListener(this);
                    }
                    ((TextView) oscEventPanelView.findViewById(R.id.eventDateLocationTextView_osc)).setText(eventsListInfo.getDateLocation());
                    //Set switch preference, onClickListener
                    receiveNotificationsSwitch_osc = oscEventPanelView.findViewById(R.id.eventNotificationsSwitch_osc);
                    receiveNotificationsSwitch_osc.setOnClickListener(null);

                    if (sharedPreferenceHelper.containsKey("US_FL_OSC_SHARED_PREFERENCE_KEY")) {
                        receiveNotificationsSwitch_osc.setChecked(true);
                    } else {
                        receiveNotificationsSwitch_osc.setChecked(false);
                    }
                    receiveNotificationsSwitch_osc.setOnClickListener(this);
                    eventsListContainerLinearLayout.addView(oscEventPanelView);


                    // Attach for click listener for "Purchase Passes Link"
                    oscEventPanelView.findViewById(R.id.tvPurchasePassLink_osc).setOnClickListener(this);
                    break;


                case "US_TX_NEO_KIZ":
                    View neo_kizEventPanelView = layoutInflater.inflate(R.layout.generic_event_panel_neo_kiz, null);
                    if (eventsListInfo.getPanelTapable().equals("1")) {
                        neo_kizEventPanelView.findViewById(R.id.eventLogoContainerLinearLayout_neo_kiz).setOnClickListener(this);
                    }
                    ((TextView) neo_kizEventPanelView.findViewById(R.id.eventDateLocationTextView_neo_kiz)).setText(eventsListInfo.getDateLocation());
                    //Set switch preference, onClickListener
                    receiveNotificationsSwitch_neo_kiz = neo_kizEventPanelView.findViewById(R.id.eventNotificationsSwitch_neo_kiz);
                    receiveNotificationsSwitch_neo_kiz.setOnClickListener(null);

                    if (sharedPreferenceHelper.containsKey("US_TX_NEO_KIZ_SHARED_PREFERENCE_KEY")) {
                        receiveNotificationsSwitch_neo_kiz.setChecked(true);
                    } else {
                        receiveNotificationsSwitch_neo_kiz.setChecked(false);
                    }
                    receiveNotificationsSwitch_neo_kiz.setOnClickListener(this);
                    eventsListContainerLinearLayout.addView(neo_kizEventPanelView);


                    // Attach for click listener for "Purchase Passes Link"
                    neo_kizEventPanelView.findViewById(R.id.tvPurchasePassLink_neo_kiz).setOnClickListener(this);
                    break;



                case "US_LA_NOLA_KBF":
                    // The layout name here is generic_event_panel_obkf while the view ids inside
                    // it use okbf, so lookups below go by the okbf ids.
                    View okbfEventPanelView = layoutInflater.inflate(R.layout.generic_event_panel_obkf, null);
                    if (eventsListInfo.getPanelTapable().equals("1")) {
                        okbfEventPanelView.findViewById(R.id.eventLogoContainerLinearLayout_okbf).setOnClickListener(this);
                    }
                    ((TextView) okbfEventPanelView.findViewById(R.id.eventDateLocationTextView_okbf)).setText(eventsListInfo.getDateLocation());
                    //Set switch preference, onClickListener
                    receiveNotificationsSwitch_okbf = okbfEventPanelView.findViewById(R.id.eventNotificationsSwitch_okbf);
                    receiveNotificationsSwitch_okbf.setOnClickListener(null);

                    if (sharedPreferenceHelper.containsKey("US_LA_NOLA_KBF_SHARED_PREFERENCE_KEY")) {
                        receiveNotificationsSwitch_okbf.setChecked(true);
                    } else {
                        receiveNotificationsSwitch_okbf.setChecked(false);
                    }
                    receiveNotificationsSwitch_okbf.setOnClickListener(this);
                    eventsListContainerLinearLayout.addView(okbfEventPanelView);


                    // Attach for click listener for "Purchase Passes Link"
                    okbfEventPanelView.findViewById(R.id.tvPurchasePassLink_okbf).setOnClickListener(this);
                    break;


                case "US_FL_DES_BBB":
                    // Same steps as the other panels for US_FL_DES_BBB; its purchase link case is
                    // the last case in onClick.
                    View des_bbbEventPanelView = layoutInflater.inflate(R.layout.generic_event_panel_des_bbb, null);
                    if (eventsListInfo.getPanelTapable().equals("1")) {
                        des_bbbEventPanelView.findViewById(R.id.eventLogoContainerLinearLayout_des_bbb).setOnClickListener(this);
                    }
                    ((TextView) des_bbbEventPanelView.findViewById(R.id.eventDateLocationTextView_des_bbb)).setText(eventsListInfo.getDateLocation());
                    //Set switch preference, onClickListener
                    receiveNotificationsSwitch_des_bbb = des_bbbEventPanelView.findViewById(R.id.eventNotificationsSwitch_des_bbb);
                    receiveNotificationsSwitch_des_bbb.setOnClickListener(null);

                    if (sharedPreferenceHelper.containsKey("US_FL_DES_BBB_SHARED_PREFERENCE_KEY")) {
                        receiveNotificationsSwitch_des_bbb.setChecked(true);
                    } else {
                        receiveNotificationsSwitch_des_bbb.setChecked(false);
                    }
                    receiveNotificationsSwitch_des_bbb.setOnClickListener(this);
                    eventsListContainerLinearLayout.addView(des_bbbEventPanelView);


                    // Attach for click listener for "Purchase Passes Link"
                    des_bbbEventPanelView.findViewById(R.id.tvPurchasePassLink_des_bbb).setOnClickListener(this);
                    break;

            }

            // Add empty space on the list
            View vSpace = layoutInflater.inflate(R.layout.generic_event_panel_space, null);
            // A spacer follows every entry, including the last and any with an unknown code; for
            // example three entries with known codes give the container six children.
            eventsListContainerLinearLayout.addView(vSpace);
        }
    }
    //endregion

}
