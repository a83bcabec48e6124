package com.syroren.salsafest.utilities;

import android.net.Uri;

/**
 * Implemented by activities so that their fragments can communicate
 * interactions and action bar changes to them.
 */
public interface OnFragmentInteractionListener {
    /**
     * Passes the icon and action to show plus action bar visibility in one call.
     */
    void onFragmentInteraction(Uri uri, TopLeftIcon topLeftIcon, TopRightAction topRightAction, boolean isActionBarVisible);

    /**
     * The menuItem argument is one of the MENU_ITEM constants below.
     */
    void navigateTo(int menuItem, String title, String subtitle);

    enum TopLeftIcon {
        showBackArrow,
        showCross,
        showGlobe,
        showNothing
    }

    enum TopRightAction {
        actionEdit,
        actionAdd,
        actionSave,
        showNothing
    }

    /**
     * Menu positions numbered 0 to 4. The order must match the menu that uses them.
     */
    int MENU_ITEM_ARTIST = 0;
    int MENU_ITEM_WORKSHOPS = 1;
    int MENU_ITEM_FAVORITE = 2;
    int MENU_ITEM_SCHEDULE = 3;
    int MENU_ITEM_MORE = 4;


}
