/*
 * Lets a fragment pass its activity a URI, and show, hide or retitle its action bar.
 */
package com.syroren.salsafest.utilities;

import android.net.Uri;

public interface IEventsListActivityOnFragmentInteractionListener {
    void onFragmentInteraction(Uri uri);
    void updateActionBarHeader(boolean isVisible, String title);
}
