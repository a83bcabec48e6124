/*
 * Shows a fixed about page by inflating its layout; the fragment keeps no state.
 */
package com.syroren.salsafest.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syroren.salsafest.R;

/**
 * A page of text about the app.
 */
public class AboutUsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false leaves attaching to the fragment manager, which adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_about_us, container, false);
    }
}
