/*
 * Loads the selected event's website into a WebView and, once its activity exists, opens the
 * system print dialog for the workshop list through WorkshopPrintDocumentAdapter.
 */
package com.syroren.salsafest.fragments;

import android.content.Context;
import android.os.Bundle;
import android.print.PrintManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syroren.salsafest.R;
import com.syroren.salsafest.utilities.AppDataSingleton;
import com.syroren.salsafest.utilities.WorkshopPrintDocumentAdapter;

/**
 * The printed workshop: the event's web page, and the workshop list handed to the print framework.
 */
public class DisplayWebContentFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_display_web_content, container, false);
        WebView webContentWebView = rootView.findViewById(R.id.webContentWebView);
        // With a client set, links load in this view instead of a browser.
        webContentWebView.setWebViewClient(new WebViewClient());
        // Needs a selected event in AppDataSingleton, because getWebsiteAddress is called on it
        // directly.
        webContentWebView.loadUrl(AppDataSingleton.getInstance().getSelectedEvent().getWebsiteAddress());
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists, so the print dialog opens each time this fragment's activity
        // is created, re-creation included.
        PrintManager printManager = (PrintManager) getActivity().getSystemService(Context.PRINT_SERVICE);
        // Null attributes leave page size and the other print settings to the framework's
        // defaults.
        printManager.print(getResources().getString(R.string.printed_workshop),
                new WorkshopPrintDocumentAdapter(getActivity()), null);
    }
}
