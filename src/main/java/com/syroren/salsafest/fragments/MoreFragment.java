/*
 * Builds the menu of extra options for the event selected in AppDataSingleton and routes each tap
 * to a screen, a dialog or an external app. onCreateView inflates the layout into rootView;
 * onActivityCreated then makes this fragment the click listener of every row and hides rows whose
 * event data is empty or switched off. onClick switches on the tapped view's id: some rows swap
 * another fragment into containerFrameLayout, two add one on top with a back-stack entry and
 * retitle MainActivity's action bar, and the rest fire intents or show a web page in a dialog. The
 * two static helpers choose between the Facebook app and a web address for the event's page.
 */
package com.syroren.salsafest.fragments;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.syroren.salsafest.R;
import com.syroren.salsafest.activities.MainActivity;
import com.syroren.salsafest.utilities.AppDataSingleton;
import com.syroren.salsafest.utilities.OnFragmentInteractionListener;

/**
 * Every clickable row shares this one listener; onClick tells the rows apart by view id.
 */
public class MoreFragment extends Fragment implements View.OnClickListener{

    private OnFragmentInteractionListener mListener;
    private View rootView = null;

    /**
     * Kept as a field because both its visibility and its listener depend on the event's
     * getShowShows flag.
     */
    private Button navigation_option_shows_button;
    public MoreFragment() {
        // Required empty public constructor
    }

    /**
     * Both parameters are ignored; the fragment takes no arguments and reads what it needs from
     * AppDataSingleton.
     */
    public static MoreFragment newInstance(String param1, String param2) {
        MoreFragment fragment = new MoreFragment();
        return fragment;
    }

    /**
     * getPackageInfo throws when the Facebook package is absent, and the broad catch then returns
     * the page-name URL; a successful lookup returns the page-ID URL. Any other exception on the
     * first path, for example while formatting the string, also ends in the page-name fallback.
     */
    public static Intent getOpenFacebookIntent(Context context) {

        try {
            context.getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0); //Checks if FB is even installed.
            return new Intent(Intent.ACTION_VIEW,
                    Uri.parse(String.format(context.getResources().getString(R.string.facebookPageIdNavigationUrl), AppDataSingleton.getInstance().getSelectedEvent().getFacebookPageID()))); //Trys to make intent with FB's URI
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW,
                    Uri.parse(String.format(context.getResources().getString(R.string.facebookPageNameNavigationUrl), AppDataSingleton.getInstance().getSelectedEvent().getFacebookPageName()))); //catches and opens a url to the desired page
        }

    }
    /**
     * Starts from the caller's URL and replaces it with the page-ID URL only when the Facebook app
     * is installed and enabled; a disabled app or a missing one (NameNotFoundException) keeps the
     * URL that was passed in.
     */
    public static Intent newFacebookIntent(Context context, PackageManager pm, String url) {
        Uri uri = Uri.parse(url);
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo("com.facebook.katana", 0);
            if (applicationInfo.enabled) {
                uri = Uri.parse(String.format(context.getResources().getString(R.string.facebookPageIdNavigationUrl), AppDataSingleton.getInstance().getSelectedEvent().getFacebookPageID()));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_more, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        navigation_option_shows_button = rootView.findViewById(R.id.navigation_option_shows_button);
        // Without the flag the row is GONE and gets no listener, so it can neither be seen nor
        // tapped.
        if(AppDataSingleton.getInstance().getSelectedEvent().getShowShows())
        {
            navigation_option_shows_button.setVisibility(View.VISIBLE);
            navigation_option_shows_button.setOnClickListener(this);
        }
        else{
            navigation_option_shows_button.setVisibility(View.GONE);
        }

        // Each row sends its clicks to onClick; rows hidden just below still get a listener but
        // cannot be tapped while GONE.
        rootView.findViewById(R.id.navigation_option_theme_parties_button).setOnClickListener(this);
        rootView.findViewById(R.id.navigation_option_pass_button).setOnClickListener(this);
        rootView.findViewById(R.id.navigation_option_festival_feedback_button).setOnClickListener(this);
        rootView.findViewById(R.id.navigation_option_share_button).setOnClickListener(this);
        rootView.findViewById(R.id.navigation_option_about_button).setOnClickListener(this);
        rootView.findViewById(R.id.navigation_option_email_developers_button).setOnClickListener(this);
        rootView.findViewById(R.id.navigation_option_appstore_button).setOnClickListener(this);
        rootView.findViewById(R.id.navigation_option_tnc_button).setOnClickListener(this);
        rootView.findViewById(R.id.navigation_option_privacy_button).setOnClickListener(this);
        rootView.findViewById(R.id.navigation_option_facebook_event_page_button).setOnClickListener(this);
        rootView.findViewById(R.id.navigation_option_navigate_venue_button).setOnClickListener(this);

        // An empty venue address or Facebook page name hides the matching row, because its intent
        // would have nothing to point at.
        if (AppDataSingleton.getInstance().getSelectedEvent().getVenueAddress().equals("")) {rootView.findViewById(R.id.navigation_option_navigate_venue_button).setVisibility(View.GONE);}
        if (AppDataSingleton.getInstance().getSelectedEvent().getFacebookPageName().equals("")) {rootView.findViewById(R.id.navigation_option_facebook_event_page_button).setVisibility(View.GONE);}
        // With the literal on the left, a null Friday theme leaves the party-themes row visible
        // instead of throwing; only an empty string hides it.
        if ("".equals(AppDataSingleton.getInstance().getSelectedEvent().getFridayTheme())) {rootView.findViewById(R.id.navigation_option_theme_parties_button).setVisibility(View.GONE);}

        TextView appVersion = rootView.findViewById(R.id.appVersion);
        // The version shown is the label resource followed by a string fixed in code, not a value
        // read from the installed package.
        appVersion.setText(getResources().getString(R.string.navigation_app_version) + " 4.1910.111");
    }

    public void onButtonPressed(Uri uri) {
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
    public void onClick(View v) {

        // A tap that arrives while the fragment has no activity does nothing, since every branch
        // needs the activity or its fragment manager.
        if (this.getActivity() != null) {

            FragmentManager fragmentManager = this.getActivity().getSupportFragmentManager();

            switch (v.getId()) {
                case R.id.navigation_option_theme_parties_button:

                    // The tag lookup stops a repeated tap from stacking a duplicate. replace with
                    // no back-stack entry swaps out what is in the container, so Back does not
                    // bring this menu back.
                    if (fragmentManager.findFragmentByTag("PARTY_THEMES_FRAGMENT") == null) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.containerFrameLayout, new PartyThemeFragment(), "PARTY_THEMES_FRAGMENT");
                        transaction.commit();

                    }
                    break;
                case R.id.navigation_option_shows_button:

                    // Unlike the replace branches, add plus addToBackStack keeps this menu
                    // underneath the new fragment, so Back pops the new one and shows the menu
                    // again.
                    if (fragmentManager.findFragmentByTag("PERFORMANCE_FRAGMENT") == null) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.add(R.id.containerFrameLayout, new ShowsFragment(), "PERFORMANCE_FRAGMENT");
                        transaction.addToBackStack("PERFORMANCE_FRAGMENT");
                        transaction.commit();
                    }
                    ((MainActivity)this.getActivity()).updateActionBarHeader(getResources().getString(R.string.performances_header));
                    break;

                case R.id.navigation_option_pass_button:

                    if (fragmentManager.findFragmentByTag("FRAGMENT_PURCHASE_PASS_HOTEL") == null) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.containerFrameLayout, new BuyPassHotelFragment(), "FRAGMENT_PURCHASE_PASS_HOTEL");
                        transaction.commit();
                    }

                    break;

                case R.id.navigation_option_festival_feedback_button:

                    if (fragmentManager.findFragmentByTag("EVENT_FEEDBACK_FRAGMENT") == null) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.add(R.id.containerFrameLayout, new FestFeedbackFragment(), "EVENT_FEEDBACK_FRAGMENT");
                        transaction.addToBackStack("EVENT_FEEDBACK_FRAGMENT");
                        transaction.commit();
                    }
                    ((MainActivity)this.getActivity()).updateActionBarHeader(getResources().getString(R.string.navigation_option_festivalfeedback));
                    break;


                case R.id.navigation_option_share_button:

                    // ACTION_SEND with text/plain offers the share message to any app that accepts
                    // plain text.
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.share_app_intent));
                    sharingIntent.setType("text/plain");
                    startActivity(sharingIntent);
                    break;

                case R.id.navigation_option_about_button:

                    if (fragmentManager.findFragmentByTag("ABOUT_US_FRAGMENT") == null) {

                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.containerFrameLayout, new AboutUsFragment(), "ABOUT_US_FRAGMENT");
                        transaction.commit();
                    }
                    break;

                case R.id.navigation_option_email_developers_button:

                    // SENDTO with a mailto: address limits the handlers to mail apps; the
                    // resolveActivity check below skips the launch when none is installed.
                    Intent feedbackIntent = new Intent(Intent.ACTION_SENDTO);
                    feedbackIntent.setType("text/plain");
                    feedbackIntent.setData(Uri.parse("mailto:"));
                    feedbackIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@mailbox.example"});
                    feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.feedback_email_subject));

                    if (feedbackIntent.resolveActivity(this.getActivity().getPackageManager()) != null) {
                        startActivity(feedbackIntent);
                    }
                    break;

                case R.id.navigation_option_appstore_button:


                    Intent appStoreIntent = new Intent(Intent.ACTION_VIEW);
                    appStoreIntent.setData(Uri.parse("market://details?id=" + this.getActivity().getPackageName()));
                    // A device without a market handler throws ActivityNotFoundException: then
                    // there is nothing to open.
                    try {
                        startActivity(appStoreIntent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                    break;

                case R.id.navigation_option_tnc_button:

                    // Cancelable lets Back or a touch outside close the dialog, as well as the OK
                    // button.
                    AlertDialog.Builder termsPopup = new AlertDialog.Builder(this.getActivity());
                    termsPopup.setCancelable(true);
                    termsPopup.setPositiveButton(R.string.generic_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    // The terms page loads into a WebView that becomes the dialog's content view.
                    WebView tncUrlview = new WebView(this.getActivity());
                    tncUrlview.loadUrl(this.getActivity().getResources().getString(R.string.eula_url));

                    // Loading the link in the same view and returning true keeps navigation inside
                    // the dialog instead of handing the link to a browser.
                    tncUrlview.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }
                    });


                    termsPopup.setView(tncUrlview);
                    AlertDialog showInfo = termsPopup.create();
                    showInfo.show();

                    break;

                case R.id.navigation_option_privacy_button:

                    // Same construction as the terms dialog, with the privacy page's URL.
                    AlertDialog.Builder privacyPopup = new AlertDialog.Builder(this.getActivity());
                    privacyPopup.setCancelable(true);
                    privacyPopup.setPositiveButton(R.string.generic_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    WebView privacyUrlview = new WebView(this.getActivity());
                    privacyUrlview.loadUrl(this.getActivity().getResources().getString(R.string.privacy_url));

                    privacyUrlview.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }
                    });


                    privacyPopup.setView(privacyUrlview);
                    AlertDialog showPrivacyInfo = privacyPopup.create();
                    showPrivacyInfo.show();

                    break;


                case R.id.navigation_option_facebook_event_page_button:
                    // The web page-name URL is passed as the fallback; newFacebookIntent swaps in
                    // the page-ID URL when the Facebook app is installed and enabled.
                    getActivity().startActivity(newFacebookIntent(getActivity(), getActivity().getPackageManager(), String.format(getActivity().getResources().getString(R.string.facebookPageNameNavigationUrl), AppDataSingleton.getInstance().getSelectedEvent().getFacebookPageName())));
                    break;


                case R.id.navigation_option_navigate_venue_button:

                    // The venue address is URI-encoded, so a '#' or '&' in it stays in the maps query.
                    String venueLocationUri = String.format(this.getResources().getString(R.string.navigateToVenueMaps), Uri.encode(AppDataSingleton.getInstance().getSelectedEvent().getVenueAddress()));
                    Intent openMaps = new Intent(Intent.ACTION_VIEW, Uri.parse(venueLocationUri));
                    this.getActivity().startActivity(openMaps);

                    break;

                // Ids without a case fall through here and have no effect.
                default:
                    break;

            }
        }

    }
}
